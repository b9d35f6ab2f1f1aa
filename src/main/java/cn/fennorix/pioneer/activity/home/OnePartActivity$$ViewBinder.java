/*
 * Binds the list and refresh frame of an OnePartActivity to its fields and returns an unbinder
 * that releases them.
 */
package cn.fennorix.pioneer.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class OnePartActivity$$ViewBinder<T extends OnePartActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    OnePartUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Both lookups are required; a missing id makes bind fail with the quoted field name.
    view = finder.findRequiredView(source, R.id.rcv_part, "field 'rcvPart'");
    target.rcvPart = finder.castView(view, R.id.rcv_part, "field 'rcvPart'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'frame'");
    target.frame = finder.castView(view, R.id.ptr_frame, "field 'frame'");
    return unbinder;
  }

  protected OnePartUnbinder<T> createUnbinder(T target) {
    return new OnePartUnbinder<>(target);
  }

  protected static class OnePartUnbinder<T extends OnePartActivity> implements Unbinder {
    private T target;

    protected OnePartUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clearing happens once: target is nulled afterwards, so a repeated unbind throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    /**
     * Mirrors bind, nulling the same two fields.
     */
    protected void clearBindings(T target) {
      target.rcvPart = null;
      target.frame = null;
    }
  }
}
