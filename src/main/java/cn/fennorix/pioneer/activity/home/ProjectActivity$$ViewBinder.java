/*
 * Extends the parent activity binder so a ProjectActivity also gets its list, empty-state layout
 * and pull-to-refresh frame looked up by id, and has those three fields cleared again when
 * unbound. The parent's bindings run first in bind, and the parent's clearing runs first on
 * unbind.
 */
package cn.fennorix.pioneer.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.AnimBaseActivity$$ViewBinder;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ProjectActivity$$ViewBinder<T extends ProjectActivity> extends AnimBaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The cast holds only when the parent returns the unbinder made by createUnbinder below; any
    // other Unbinder type would throw ClassCastException here.
    ClickUnbinder unbinder = (ClickUnbinder) super.bind(finder, target, source);

    // View resources
    target.rcv = finder.castView(finder.findRequiredView(source, R.id.rcv, "field 'rcv'"), R.id.rcv, "field 'rcv'");
    target.viewEmpty = finder.castView(finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'"), R.id.view_empty, "field 'viewEmpty'");
    target.frame = finder.castView(finder.findRequiredView(source, R.id.ptr_frame, "field 'frame'"), R.id.ptr_frame, "field 'frame'");

    return unbinder;
  }

  /**
   * Overridden so the unbinder is this file's subclass, whose clearing also nulls the three fields
   * bound here.
   */
  @Override protected ClickUnbinder<T> createUnbinder(T target) {
    return new ClickUnbinder<>(target);
  }

  protected static class ClickUnbinder<T extends ProjectActivity> extends AnimBaseActivity$$ViewBinder.ClickUnbinder<T> {
    protected ClickUnbinder(T target) {
      super(target);
    }

    @Override protected void clearClickListeners(T target) {
      super.clearClickListeners(target);

      // From View
      target.rcv = null;

      target.viewEmpty = null;

      target.frame = null;
    }
  }
}
