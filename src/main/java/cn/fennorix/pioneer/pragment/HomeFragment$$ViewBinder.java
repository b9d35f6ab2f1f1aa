/*
 * Looks up the RecyclerView and the pull-to-refresh frame in a view hierarchy and stores them into
 * a HomeFragment's rcvDisplay and frame fields. bind returns an unbinder that later sets both
 * fields back to null.
 */
package cn.fennorix.pioneer.pragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
  /**
   * Each view is fetched as a required view and then cast to the field's type; the quoted field
   * name is only used in the error text if the view is absent or has the wrong type.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rcv_display, "field 'rcvDisplay'");
    target.rcvDisplay = (RecyclerView) finder.castView(view, R.id.rcv_display, "field 'rcvDisplay'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'frame'");
    target.frame = (PtrFrameLayout) finder.castView(view, R.id.ptr_frame, "field 'frame'");
    return unbinder;
  }

  /**
   * This is a protected hook, so a subclass binder can return its own unbinder that overrides
   * releaseFields to clear more fields.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  protected static class FragmentUnbinder<T extends HomeFragment> implements Unbinder {
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // unbind nulls its target after the first call, so calling it a second time throws instead
      // of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }

    protected void releaseFields(T target) {
      target.rcvDisplay = null;
      target.frame = null;
    }
  }
}
