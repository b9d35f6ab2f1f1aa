/*
 * Binds RegisterVerificationActivity's views and clicks. bind looks up four views by id and casts
 * them onto the target's fields, then puts debounced click listeners on the resend, next and call
 * views, and each listener forwards to target.onClick. The returned ViewUnbinder keeps the target
 * and the three clicked views, so unbind can null the fields and remove the listeners. A second
 * unbind throws, because the target is cleared after the first.
 */
package cn.fennorix.pioneer.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class RegisterVerificationActivity$$ViewBinder<T extends RegisterVerificationActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clicked view can be recorded on it as it is found;
    // unbindViews later relies on all three of them being set.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_smsid, "field 'tvSmsid'");
    target.tvSmsid = finder.castView(view, R.id.tv_smsid, "field 'tvSmsid'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    // The description names both the field and the click method, so a lookup failure here mentions
    // both uses of the view.
    view = finder.findRequiredView(source, R.id.btn_resend, "field 'btnResend' and method 'onClick'");
    target.btnResend = finder.castView(view, R.id.btn_resend, "field 'btnResend'");
    unbinder.resendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next and call views have no field on the target; only the unbinder holds them, so their
    // listeners can be removed later.
    view = finder.findRequiredView(source, R.id.btn_reg_next, "method 'onClick'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_call, "method 'onClick'");
    unbinder.callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Kept as an overridable factory so a subclass binder can supply an unbinder that clears extra
   * bindings.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends RegisterVerificationActivity> implements Unbinder {
    private T target;

    View resendView;

    View nextView;

    View callView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target also serves as the bound flag: it is null after the first unbind, so a repeated
      // call fails here instead of touching views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.tvPhone = null;
      target.tvSmsid = null;
      target.etCode = null;
      target.btnResend = null;

      resendView.setOnClickListener(null);
      nextView.setOnClickListener(null);
      callView.setOnClickListener(null);
    }
  }
}
