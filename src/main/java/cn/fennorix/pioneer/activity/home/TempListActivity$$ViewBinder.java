/*
 * Binds the list activity's recycler view and pull-to-refresh frame on top of the views its base
 * binder binds, and clears those two fields again when unbinding.
 */
package cn.fennorix.pioneer.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.AnimBaseActivity$$ViewBinder;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class TempListActivity$$ViewBinder<T extends TempListActivity> extends AnimBaseActivity$$ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The base class's bindings are made first, and its unbinder is cast to this class's type and
    // returned once the two views below are added.
    ViewUnbinder unbinder = (ViewUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails if the id is absent from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
    target.rcv = finder.castView(view, R.id.rcv, "field 'rcv'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'frame'");
    target.frame = finder.castView(view, R.id.ptr_frame, "field 'frame'");

    return unbinder;
  }

  @Override
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends TempListActivity> extends AnimBaseActivity$$ViewBinder.ClickUnbinder<T> {

    protected ViewUnbinder(T target) {
      super(target);
    }

    @Override
    protected void clearClickListeners(T target) {
      // Base listeners are cleared before this activity's own view references are dropped.
      super.clearClickListeners(target);

      target.rcv = null;
      target.frame = null;
    }
  }
}
