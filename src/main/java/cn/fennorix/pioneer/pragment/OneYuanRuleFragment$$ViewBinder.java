/*
 * Binds OneYuanRuleFragment's web view. bind finds the required view by id in the source, casts it
 * and stores it in webViewRule, then returns an unbinder holding the fragment. unbind nulls the
 * field and releases the fragment, so a second call throws IllegalStateException.
 */
package cn.fennorix.pioneer.pragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class OneYuanRuleFragment$$ViewBinder<T extends OneYuanRuleFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    RuleViewUnbinder<T> unbinder = createUnbinder(target);
    target.webViewRule = finder.castView(finder.findRequiredView(source, R.id.webView_rule, "field 'webViewRule'"), R.id.webView_rule, "field 'webViewRule'");
    return unbinder;
  }

  protected RuleViewUnbinder<T> createUnbinder(T target) {
    return new RuleViewUnbinder<>(target);
  }

  protected static class RuleViewUnbinder<T extends OneYuanRuleFragment> implements Unbinder {
    private T target;

    protected RuleViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.webViewRule = null;
    }
  }
}
