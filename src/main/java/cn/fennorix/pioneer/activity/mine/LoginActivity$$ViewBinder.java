/*
 * Binds LoginActivity's views and click handlers. bind looks up each required view in source by
 * id, casts it into the matching target field, and attaches debouncing listeners to the login
 * button, the register text and the find-password text. Each listener forwards to target.onClick.
 * The returned LoginActivityUnbinder keeps those three clickable views so unbind can later detach
 * their listeners and null the activity fields. bind must run after the layout is set, because
 * findRequiredView fails when an id is absent.
 */
package cn.fennorix.pioneer.activity.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    LoginActivityUnbinder<T> unbinder = createUnbinder(target);
    target.etPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
    target.etPwd = finder.castView(finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'"), R.id.et_pwd, "field 'etPwd'");
    target.checkboxPhone = finder.castView(finder.findRequiredView(source, R.id.checkbox_phone, "field 'checkboxPhone'"), R.id.checkbox_phone, "field 'checkboxPhone'");
    target.checkboxPwd = finder.castView(finder.findRequiredView(source, R.id.checkbox_pwd, "field 'checkboxPwd'"), R.id.checkbox_pwd, "field 'checkboxPwd'");
    // The login button is looked up once and used twice, as the btnLogin field and as a click
    // source, so its description names both roles for the missing-view error.
    View view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    unbinder.loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The register and find-password texts have no field on the activity, so only their view is
    // kept, in the unbinder, for removing the listener later.
    view = finder.findRequiredView(source, R.id.text_register, "method 'onClick'");
    unbinder.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_find_pwd, "method 'onClick'");
    unbinder.findPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply its own unbinder, for example one whose
   * clearBindings also clears extra fields.
   */
  protected LoginActivityUnbinder<T> createUnbinder(T target) {
    return new LoginActivityUnbinder<>(target);
  }

  protected static class LoginActivityUnbinder<T extends LoginActivity> implements Unbinder {
    private T activity;

    View loginButtonView;

    View registerView;

    View findPwdView;

    protected LoginActivityUnbinder(T activity) {
      this.activity = activity;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails fast, because activity is nulled after the first clearing.
      if (activity == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(activity);
      activity = null;
    }

    protected void clearBindings(T activity) {
      activity.etPhone = null;
      activity.etPwd = null;
      activity.checkboxPhone = null;
      activity.checkboxPwd = null;
      loginButtonView.setOnClickListener(null);
      activity.btnLogin = null;
      registerView.setOnClickListener(null);
      findPwdView.setOnClickListener(null);
    }
  }
}
