/*
 * Binds the feedback screen's views into FeedbackActivity's fields by id, then attaches click
 * listeners to image1, image2 and feed_send that all call target.onClick. Each clickable view is
 * also stored on the returned unbinder, so it can remove those listeners later. unbind clears the
 * fields and the listeners, and then drops the activity reference; a second call throws.
 */
package cn.fennorix.pioneer.mvp.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored on it as soon as it
    // is looked up.
    FeedbackActivity$$ViewBinder.FeedbackUnbinder<T> viewBinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
    target.rcv = finder.castView(view, R.id.rcv, "field 'rcv'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_content, "field 'textContent'");
    target.textContent = finder.castView(view, R.id.text_content, "field 'textContent'");
    view = finder.findRequiredView(source, R.id.ll_image, "field 'llImage'");
    target.llImage = finder.castView(view, R.id.ll_image, "field 'llImage'");
    view = finder.findRequiredView(source, R.id.et_feedback, "field 'etFeedback'");
    target.etFeedback = finder.castView(view, R.id.et_feedback, "field 'etFeedback'");
    view = finder.findRequiredView(source, R.id.image1, "field 'image1' and method 'onClick'");
    target.image1 = finder.castView(view, R.id.image1, "field 'image1'");
    // The view is kept here as well as on the target, because clearFields nulls target.image1 but
    // still needs the view to remove its listener.
    viewBinder.imageOneView = view;
    // A DebouncingOnClickListener ignores rapid repeat clicks before it forwards a click to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image2, "field 'image2' and method 'onClick'");
    target.image2 = finder.castView(view, R.id.image2, "field 'image2'");
    viewBinder.imageTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // feed_send has no field on the activity, so the unbinder's reference is the only one kept for
    // removing its listener.
    view = finder.findRequiredView(source, R.id.feed_send, "method 'onClick'");
    viewBinder.sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return viewBinder;
  }

  /**
   * This is a protected hook, so a subclass binder can supply its own unbinder that clears extra
   * fields.
   */
  protected FeedbackActivity$$ViewBinder.FeedbackUnbinder<T> createUnbinder(T target) {
    return new FeedbackActivity$$ViewBinder.FeedbackUnbinder<T>(target);
  }

  protected static class FeedbackUnbinder<T extends FeedbackActivity> implements Unbinder {
    /**
     * A non-null value means the bindings are live; unbind sets it to null, which makes a second
     * unbind fail.
     */
    private T activityRef;

    View imageOneView;

    View imageTwoView;

    View sendView;

    protected FeedbackUnbinder(T activityRef) {
      this.activityRef = activityRef;
    }

    @Override
    public final void unbind() {
      if (activityRef == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      // The fields are cleared before the reference is dropped, because clearFields needs the
      // target.
      clearFields(activityRef);
      activityRef = null;
    }

    /**
     * Nulls every bound field and removes the three click listeners, using the views stored during
     * bind.
     */
    protected void clearFields(T target) {
      target.rcv = null;
      target.textTitle = null;
      target.textContent = null;
      target.llImage = null;
      target.etFeedback = null;
      imageOneView.setOnClickListener(null);
      target.image1 = null;
      imageTwoView.setOnClickListener(null);
      target.image2 = null;
      sendView.setOnClickListener(null);
    }
  }
}
