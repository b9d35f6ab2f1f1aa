/*
 * Binds OneYuanPastFragment's list view. bind looks up the required view by id in the source,
 * casts it and stores it in rcvPast, and returns an unbinder that holds the fragment. unbind nulls
 * that field and then drops the fragment, so calling it a second time throws
 * IllegalStateException.
 */
package cn.fennorix.pioneer.pragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class OneYuanPastFragment$$ViewBinder<T extends OneYuanPastFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    PastViewUnbinder<T> unbinder = createUnbinder(target);
    target.rcvPast = finder.castView(finder.findRequiredView(source, R.id.rcv_past, "field 'rcvPast'"), R.id.rcv_past, "field 'rcvPast'");
    return unbinder;
  }

  protected PastViewUnbinder<T> createUnbinder(T target) {
    return new PastViewUnbinder<>(target);
  }

  protected static class PastViewUnbinder<T extends OneYuanPastFragment> implements Unbinder {
    private T target;

    protected PastViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.rcvPast = null;
    }
  }
}
