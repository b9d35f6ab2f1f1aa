/*
 * Binds SignEvaluateFragment's list view. bind finds the required view by id in the source, casts
 * it and stores it in rcvEvaluate, and returns an unbinder holding the fragment. unbind nulls that
 * field and then releases the fragment, so calling it twice throws IllegalStateException.
 */
package cn.fennorix.pioneer.pragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class SignEvaluateFragment$$ViewBinder<T extends SignEvaluateFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    EvaluateViewUnbinder<T> unbinder = createUnbinder(target);
    target.rcvEvaluate = finder.castView(finder.findRequiredView(source, R.id.rcv_evaluate, "field 'rcvEvaluate'"), R.id.rcv_evaluate, "field 'rcvEvaluate'");
    return unbinder;
  }

  protected EvaluateViewUnbinder<T> createUnbinder(T target) {
    return new EvaluateViewUnbinder<>(target);
  }

  protected static class EvaluateViewUnbinder<T extends SignEvaluateFragment> implements Unbinder {
    private T target;

    protected EvaluateViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.rcvEvaluate = null;
    }
  }
}
