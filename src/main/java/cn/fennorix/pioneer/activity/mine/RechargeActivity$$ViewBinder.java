/*
 * Binds the recharge screen's amount field and sends clicks on text_submit to the activity's
 * onClick(), returning an unbinder that clears both. unbind may run only once, because a second
 * call throws.
 */
package cn.fennorix.pioneer.activity.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    RechargeActivity$$ViewBinder.RechargeUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.etAmount = finder.castView(finder.findRequiredView(source, R.id.et_amount, "field 'etAmount'"), R.id.et_amount, "field 'etAmount'");
    view = finder.findRequiredView(source, R.id.text_submit, "method 'onClick'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The activity's handler takes no argument, so the clicked view p0 is not passed on.
        target.onClick();
      }
    });
    return unbinder;
  }

  protected RechargeUnbinder<T> createUnbinder(T target) {
    return new RechargeUnbinder<>(target);
  }

  protected static class RechargeUnbinder<T extends RechargeActivity> implements Unbinder {
    private T target;

    View submitView;

    protected RechargeUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Relies on bind having stored submitView so its listener can be removed.
     */
    protected void clearViews(T target) {
      target.etAmount = null;
      this.submitView.setOnClickListener(null);
    }
  }
}
