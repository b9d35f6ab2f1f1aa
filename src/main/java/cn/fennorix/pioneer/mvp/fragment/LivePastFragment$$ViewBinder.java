/*
 * Binds LivePastFragment's RecyclerView and its empty-state layout by id, and returns an unbinder
 * that nulls both fields.
 */
package cn.fennorix.pioneer.mvp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class LivePastFragment$$ViewBinder<T extends LivePastFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    PastUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Both views are required; findRequiredView is handed each field's description to report a
    // missing id.
    view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
    target.rcv = finder.castView(view, R.id.rcv, "field 'rcv'");
    view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewEmpty = finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
    return unbinder;
  }

  protected PastUnbinder<T> createUnbinder(T target) {
    return new PastUnbinder<T>(target);
  }

  protected static class PastUnbinder<T extends LivePastFragment> implements Unbinder {
    private T target;

    protected PastUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works once: target is nulled afterwards and a repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.rcv = null;
      target.viewEmpty = null;
    }
  }
}
