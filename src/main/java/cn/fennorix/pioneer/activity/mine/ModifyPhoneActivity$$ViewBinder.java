/*
 * Attaches ModifyPhoneActivity's view fields to the views with matching ids in the given source,
 * and routes clicks on five of those views to the activity's single onClick method. bind looks up
 * each required view through the Finder, casts it to the field's type and stores it on the target.
 * For each clickable view it also records the view in a BindingUnbinder, so the listener can be
 * detached later. The returned unbinder accepts exactly one unbind call, which nulls every bound
 * field and removes every listener.
 */
package cn.fennorix.pioneer.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class ModifyPhoneActivity$$ViewBinder<T extends ModifyPhoneActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as it is bound.
    ModifyPhoneActivity$$ViewBinder.BindingUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field in that failure message. castView checks the view against the field's declared type.
    target.llCannotReceiverSms = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_cannot_receiver_sms, "field 'llCannotReceiverSms'"), R.id.ll_cannot_receiver_sms, "field 'llCannotReceiverSms'");
    target.llSms = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_sms, "field 'llSms'"), R.id.ll_sms, "field 'llSms'");
    target.llPayPwd = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_pay_pwd, "field 'llPayPwd'"), R.id.ll_pay_pwd, "field 'llPayPwd'");
    target.llOne = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_one, "field 'llOne'"), R.id.ll_one, "field 'llOne'");
    target.llTwo = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_two, "field 'llTwo'"), R.id.ll_two, "field 'llTwo'");
    target.llThree = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_three, "field 'llThree'"), R.id.ll_three, "field 'llThree'");
    // One local is reused for every view that needs both a field and a click listener, since the
    // same view object is stored, recorded and wired.
    View view;
    view = finder.findRequiredView(source, R.id.tv_to_pay_pwd, "field 'tvToPayPwd' and method 'onClick'");
    target.tvToPayPwd = (TextView) finder.castView(view, R.id.tv_to_pay_pwd, "");
    // The view is kept on the unbinder because clearFields must reach it after the target's field
    // has been nulled.
    unbinder.payPwdView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession. Every listener
    // here forwards the clicked view to target.onClick, which tells the buttons apart by the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSmsid = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_smsid, "field 'tvSmsid'"), R.id.tv_smsid, "field 'tvSmsid'");
    target.tvPhone = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
    target.llPhone = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_phone, "field 'llPhone'"), R.id.ll_phone, "field 'llPhone'");
    view = finder.findRequiredView(source, R.id.btn_resend, "field 'btnResend' and method 'onClick'");
    target.btnResend = (Button) finder.castView(view, R.id.btn_resend, "field 'btnResend'");
    unbinder.resendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = (Button) finder.castView(view, R.id.btn_next, "field 'btnNext'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCode = (EditText) finder.castView(finder.findRequiredView(source, R.id.et_code, "field 'etCode'"), R.id.et_code, "field 'etCode'");
    target.etPhone = (EditText) finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
    target.etCode2 = (EditText) finder.castView(finder.findRequiredView(source, R.id.et_code2, "field 'etCode2'"), R.id.et_code2, "field 'etCode2'");
    view = finder.findRequiredView(source, R.id.btn_resend2, "field 'btnResend2' and method 'onClick'");
    target.btnResend2 = (Button) finder.castView(view, R.id.btn_resend2, "field 'btnResend2'");
    unbinder.resend2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPayword = (EditText) finder.castView(finder.findRequiredView(source, R.id.et_payword, "field 'etPayword'"), R.id.et_payword, "field 'etPayword'");
    // This view has no field on the target, so the unbinder's reference is the only way to detach
    // its listener later.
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
   * Subclasses of this binder can override this method to return their own unbinder type that
   * clears extra fields.
   */
  protected ModifyPhoneActivity$$ViewBinder.BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<T>(target);
  }

  /**
   * Holds the target and the five click-wired views between bind and unbind.
   */
  protected static class BindingUnbinder<T extends ModifyPhoneActivity> implements Unbinder {
    /**
     * Nulled by unbind, so a null target marks bindings that have already been cleared.
     */
    private T target;

    View payPwdView;

    View resendView;

    View nextView;

    View resend2View;

    View callView;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call finds target null and throws instead of clearing again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Nulls every field that bind assigned and sets each recorded view's listener to null. The
     * listeners capture the target, so detaching them stops the views from calling back into it.
     */
    protected void clearFields(T target) {
      target.llCannotReceiverSms = null;
      target.llSms = null;
      target.llPayPwd = null;
      target.llOne = null;
      target.llTwo = null;
      target.llThree = null;
      payPwdView.setOnClickListener(null);
      target.tvToPayPwd = null;
      target.tvSmsid = null;
      target.tvPhone = null;
      target.llPhone = null;
      resendView.setOnClickListener(null);
      target.btnResend = null;
      nextView.setOnClickListener(null);
      target.btnNext = null;
      target.etCode = null;
      target.etPhone = null;
      target.etCode2 = null;
      resend2View.setOnClickListener(null);
      target.btnResend2 = null;
      target.etPayword = null;
      // This view only had a listener, so there is no field to null for it.
      callView.setOnClickListener(null);
    }
  }
}
