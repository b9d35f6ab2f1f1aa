/*
 * Binds the rcv RecyclerView of a VideoCommentFragment from an inflated view, and returns an
 * unbinder that later clears it. bind finds the view by id through the Finder, casts it and stores
 * it on the target. The unbinder keeps the target until unbind nulls the field and drops its
 * reference, so a second unbind throws.
 */
package cn.fennorix.pioneer.mvp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class VideoCommentFragment$$ViewBinder<T extends VideoCommentFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    VideoCommentFragment$$ViewBinder.VideoCommentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
    target.rcv = (RecyclerView) finder.castView(view, R.id.rcv, "field 'rcv'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass can return an unbinder whose clearFields resets more fields.
   */
  protected VideoCommentFragment$$ViewBinder.VideoCommentUnbinder<T> createUnbinder( T target) {
    return new VideoCommentFragment$$ViewBinder.VideoCommentUnbinder<>(target);
  }

  protected static class VideoCommentUnbinder<T extends VideoCommentFragment> implements Unbinder {
    private T target;

    protected VideoCommentUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.rcv = null;
    }
  }
}
