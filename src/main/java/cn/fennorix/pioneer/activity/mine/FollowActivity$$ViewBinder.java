/*
 * Binds the RecyclerView, the pull-to-refresh frame and the empty view into a FollowActivity by id
 * and returns an Unbinder that sets those fields back to null. bind fails if any of the three ids
 * is missing from source. unbind throws if it is called a second time.
 */
package cn.fennorix.pioneer.activity.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class FollowActivity$$ViewBinder<T extends FollowActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder only needs the target, because this screen has no click listeners to detach.
    FollowUnbinder unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
    target.rcv = finder.castView(view, R.id.rcv, "field 'rcv'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'frame'");
    target.frame = finder.castView(view, R.id.ptr_frame, "field 'frame'");
    view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewEmpty = finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
    return unbinder;
  }

  protected FollowUnbinder<T> createUnbinder(T target) {
    return new FollowUnbinder<T>(target);
  }

  protected static class FollowUnbinder<T extends FollowActivity> implements Unbinder {
    private T target;

    protected FollowUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, so a repeat call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.rcv = null;
      target.frame = null;
      target.viewEmpty = null;
    }
  }
}
