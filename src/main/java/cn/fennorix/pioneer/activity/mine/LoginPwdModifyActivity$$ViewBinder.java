/*
 * Binds LoginPwdModifyActivity's layouts, inputs and buttons. bind looks each view up by id in
 * source and casts it into the activity field. For the resend, next, commit and call views it also
 * attaches a debouncing listener that forwards to target.onClick, which switches on the view id.
 * The unbinder keeps those four clickable views so unbind can remove their listeners and then null
 * every bound field. Every lookup is required, so the layout must contain all of these ids before
 * bind runs.
 */
package cn.fennorix.pioneer.activity.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class LoginPwdModifyActivity$$ViewBinder<T extends LoginPwdModifyActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    LoginPwdModifyActivityUnbinder<T> unbinder = createUnbinder(target);
    target.llVerityIdentity = finder.castView(finder.findRequiredView(source, R.id.ll_verity_identity, "field 'llVerityIdentity'"), R.id.ll_verity_identity, "field 'llVerityIdentity'");
    target.llSetNewPwd = finder.castView(finder.findRequiredView(source, R.id.ll_set_new_pwd, "field 'llSetNewPwd'"), R.id.ll_set_new_pwd, "field 'llSetNewPwd'");
    target.etCode = finder.castView(finder.findRequiredView(source, R.id.et_code, "field 'etCode'"), R.id.et_code, "field 'etCode'");
    // Resend and next are both fields and click sources, so the same View reference is cast into
    // the field and also stored in the unbinder.
    View view = finder.findRequiredView(source, R.id.btn_resend, "field 'btnResend' and method 'onClick'");
    target.btnResend = finder.castView(view, R.id.btn_resend, "field 'btnResend'");
    unbinder.btnResendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain field bindings carry no listener and are cleared in clearBindings by setting the field
    // to null.
    target.tvSmsid = finder.castView(finder.findRequiredView(source, R.id.tv_smsid, "field 'tvSmsid'"), R.id.tv_smsid, "field 'tvSmsid'");
    target.llSerial = finder.castView(finder.findRequiredView(source, R.id.ll_serial, "field 'llSerial'"), R.id.ll_serial, "field 'llSerial'");
    target.textPhone = finder.castView(finder.findRequiredView(source, R.id.text_phone, "field 'textPhone'"), R.id.text_phone, "field 'textPhone'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    unbinder.btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPwd1 = finder.castView(finder.findRequiredView(source, R.id.et_pwd1, "field 'etPwd1'"), R.id.et_pwd1, "field 'etPwd1'");
    target.etPwd2 = finder.castView(finder.findRequiredView(source, R.id.et_pwd2, "field 'etPwd2'"), R.id.et_pwd2, "field 'etPwd2'");
    target.llModify = finder.castView(finder.findRequiredView(source, R.id.ll_modify, "field 'llModify'"), R.id.ll_modify, "field 'llModify'");
    target.etPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
    // Commit and call have listeners only; no activity field receives them, so the unbinder's
    // reference is the only handle left for clearing.
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    unbinder.btnCommitView = view;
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
   * Protected, so a subclass binder can return an unbinder whose clearBindings clears more.
   */
  protected LoginPwdModifyActivityUnbinder<T> createUnbinder(T target) {
    return new LoginPwdModifyActivityUnbinder<>(target);
  }

  protected static class LoginPwdModifyActivityUnbinder<T extends LoginPwdModifyActivity> implements Unbinder {
    private T activity;

    /**
     * Held only so clearBindings can detach the listener; nothing else shown reads these view
     * references.
     */
    View btnResendView;

    View btnNextView;

    View btnCommitView;

    View callView;

    protected LoginPwdModifyActivityUnbinder(T activity) {
      this.activity = activity;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws instead of clearing again, because the activity reference is
      // dropped after the first pass.
      if (activity == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(activity);
      activity = null;
    }

    /**
     * Listeners are detached through the stored views rather than the activity fields, which is
     * why commit and call, having no fields, can still be cleared.
     */
    protected void clearBindings(T activity) {
      activity.llVerityIdentity = null;
      activity.llSetNewPwd = null;
      activity.etCode = null;
      btnResendView.setOnClickListener(null);
      activity.btnResend = null;
      activity.tvSmsid = null;
      activity.llSerial = null;
      activity.textPhone = null;
      btnNextView.setOnClickListener(null);
      activity.btnNext = null;
      activity.etPwd1 = null;
      activity.etPwd2 = null;
      activity.llModify = null;
      activity.etPhone = null;
      btnCommitView.setOnClickListener(null);
      callView.setOnClickListener(null);
    }
  }
}
