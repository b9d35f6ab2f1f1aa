/*
 * Binds the evaluation screen's views into an EvaluationActivity and returns an Unbinder that
 * clears them later. bind looks up each required view by id in source, casts it into the matching
 * target field, and gives the comment and add views debounced click listeners that forward to
 * target.onClick. The unbinder keeps those two views so unbind can detach their listeners. unbind
 * can run only once, after bind.
 */
package cn.fennorix.pioneer.activity.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class EvaluationActivity$$ViewBinder<T extends EvaluationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so the two click views can be stored on it as they are found.
    EvaluationUnbinder unbinder = createUnbinder(target);

    View view;
    // findRequiredView fails with an exception when the id is missing from source, and the quoted
    // text names the field in that error message.
    view = finder.findRequiredView(source, R.id.rb_shop, "field 'rbShop'");
    target.rbShop = finder.castView(view, R.id.rb_shop, "field 'rbShop'");
    view = finder.findRequiredView(source, R.id.rb_package, "field 'rbPackage'");
    target.rbPackage = finder.castView(view, R.id.rb_package, "field 'rbPackage'");
    view = finder.findRequiredView(source, R.id.rb_speed, "field 'rbSpeed'");
    target.rbSpeed = finder.castView(view, R.id.rb_speed, "field 'rbSpeed'");
    view = finder.findRequiredView(source, R.id.rb_service, "field 'rbService'");
    target.rbService = finder.castView(view, R.id.rb_service, "field 'rbService'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.image_detail, "field 'imageDetail'");
    target.imageDetail = finder.castView(view, R.id.image_detail, "field 'imageDetail'");
    view = finder.findRequiredView(source, R.id.rcv_image, "field 'rcvImage'");
    target.rcvImage = finder.castView(view, R.id.rcv_image, "field 'rcvImage'");
    // Both click views call the same target.onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.text_comment, "method 'onClick'");
    unbinder.commentView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap sends only one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_add, "method 'onClick'");
    unbinder.addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    return unbinder;
  }

  /**
   * This factory can be overridden, so a subclass binder can return its own unbinder subclass.
   */
  protected EvaluationUnbinder<T> createUnbinder(T target) {
    return new EvaluationUnbinder<T>(target);
  }

  protected static class EvaluationUnbinder<T extends EvaluationActivity> implements Unbinder {
    private T target;

    /**
     * These two views are kept only so unbindViews can remove their click listeners.
     */
    View commentView;
    View addView;

    protected EvaluationUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call throws instead of clearing
      // the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Clears every field that bind set and removes both listeners, so the views no longer call
     * into the activity.
     */
    protected void unbindViews(T target) {
      target.rbShop = null;
      target.rbPackage = null;
      target.rbSpeed = null;
      target.rbService = null;
      target.etComment = null;
      target.imageDetail = null;
      target.rcvImage = null;
      commentView.setOnClickListener(null);
      addView.setOnClickListener(null);
    }
  }
}
