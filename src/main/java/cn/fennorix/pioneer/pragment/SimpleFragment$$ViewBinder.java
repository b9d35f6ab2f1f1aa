/*
 * Binds SimpleFragment's text view. bind finds the required view by id in the source, casts it and
 * stores it in textContent, then returns an unbinder holding the fragment. unbind nulls the field
 * and releases the fragment, so a second call throws IllegalStateException.
 */
package cn.fennorix.pioneer.pragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class SimpleFragment$$ViewBinder<T extends SimpleFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    SimpleViewUnbinder<T> unbinder = createUnbinder(target);
    target.textContent = finder.castView(finder.findRequiredView(source, R.id.text_content, "field 'textContent'"), R.id.text_content, "field 'textContent'");
    return unbinder;
  }

  protected SimpleViewUnbinder<T> createUnbinder(T target) {
    return new SimpleViewUnbinder<>(target);
  }

  protected static class SimpleViewUnbinder<T extends SimpleFragment> implements Unbinder {
    private T target;

    protected SimpleViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.textContent = null;
    }
  }
}
