/*
 * Binds the views of a VideoUpdateActivity layout to the activity's fields, and sends clicks on
 * seven of them to the activity's single onClick method. bind finds each view by id through the
 * Finder and casts it into the matching field. For each clickable view it also stores the view on
 * the unbinder and attaches a debouncing listener. The returned unbinder keeps the target until
 * unbind is called. unbind removes those listeners and nulls every bound field, and it can succeed
 * only once.
 */
package cn.fennorix.pioneer.mvp.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class VideoUpdateActivity$$ViewBinder<T extends VideoUpdateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as it is found; unbindViews needs those references to remove the listeners later.
    VideoUpdateActivity$$ViewBinder.ViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // The description string is what ButterKnife reports if the id is missing from the layout, so
    // a missing required view stops binding here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.image_pic, "field 'imagePic' and method 'onClick'");
    target.imagePic = finder.castView(view, R.id.image_pic, "field 'imagePic'");
    viewBinding.imagePicView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been released, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_add_pic, "field 'textAddPic' and method 'onClick'");
    target.textAddPic = finder.castView(view, R.id.text_add_pic, "field 'textAddPic'");
    viewBinding.textAddPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_add_video, "field 'textAddVideo' and method 'onClick'");
    target.textAddVideo = finder.castView(view, R.id.text_add_video, "field 'textAddVideo'");
    viewBinding.textAddVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two edit texts are bound as fields only, with no listener, so they are not recorded on
    // the unbinder.
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.et_introduction, "field 'etIntroduction'");
    target.etIntroduction = finder.castView(view, R.id.et_introduction, "field 'etIntroduction'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    viewBinding.btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_video, "field 'imageVideo' and method 'onClick'");
    target.imageVideo = finder.castView(view, R.id.image_video, "field 'imageVideo'");
    viewBinding.imageVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The play icon and duration text are also bound as fields only.
    view = finder.findRequiredView(source, R.id.image_play, "field 'imagePlay'");
    target.imagePlay = finder.castView(view, R.id.image_play, "field 'imagePlay'");
    view = finder.findRequiredView(source, R.id.text_duration, "field 'textDuration'");
    target.textDuration = finder.castView(view, R.id.text_duration, "field 'textDuration'");
    view = finder.findRequiredView(source, R.id.video_provider, "field 'videoProvider' and method 'onClick'");
    target.videoProvider = finder.castView(view, R.id.video_provider, "field 'videoProvider'");
    viewBinding.videoProviderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.name_delete, "field 'nameDelete' and method 'onClick'");
    target.nameDelete = finder.castView(view, R.id.name_delete, "field 'nameDelete'");
    viewBinding.nameDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return viewBinding;
  }

  /**
   * This is a protected factory, so a subclass binder can supply its own unbinder type.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  /**
   * Holds the target and the seven views that carry click listeners, which are the only views
   * whose listeners must be cleared.
   */
  protected static class ViewUnbinder<T extends VideoUpdateActivity> implements Unbinder {
    private T target;

    View imagePicView;
    View textAddPicView;
    View textAddVideoView;
    View btnSubmitView;
    View imageVideoView;
    View videoProviderView;
    View nameDeleteView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first successful unbind, so a second call reaches this
      // check and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * For each clickable view the listener is removed before its field is cleared; views without a
     * listener only have their field set to null.
     */
    protected void unbindViews(T target) {
      this.imagePicView.setOnClickListener(null);
      target.imagePic = null;
      this.textAddPicView.setOnClickListener(null);
      target.textAddPic = null;
      this.textAddVideoView.setOnClickListener(null);
      target.textAddVideo = null;
      target.etTitle = null;
      target.etIntroduction = null;
      this.btnSubmitView.setOnClickListener(null);
      target.btnSubmit = null;
      this.imageVideoView.setOnClickListener(null);
      target.imageVideo = null;
      target.imagePlay = null;
      target.textDuration = null;
      this.videoProviderView.setOnClickListener(null);
      target.videoProvider = null;
      this.nameDeleteView.setOnClickListener(null);
      target.nameDelete = null;
    }
  }
}
