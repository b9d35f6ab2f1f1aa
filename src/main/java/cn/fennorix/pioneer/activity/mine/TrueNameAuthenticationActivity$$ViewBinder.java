/*
 * Binds the verification screen's views into the activity's fields and routes clicks on three of
 * them to the activity's single onClick, returning an unbinder that undoes all of it. bind looks
 * up each view by id through the Finder, casts it to the field's type and assigns it. The three
 * clickable views are also kept on the unbinder, because two of them have no field on the
 * activity. unbind may run only once: it clears the fields and listeners, then drops the target so
 * a second call throws.
 */
package cn.fennorix.pioneer.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class TrueNameAuthenticationActivity$$ViewBinder<T extends TrueNameAuthenticationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found.
    UnbinderImpl<T> unbinder = createUnbinder(target);
    target.etTruename = finder.castView(finder.findRequiredView(source, R.id.et_truename, "field 'etTruename'"), R.id.et_truename, "field 'etTruename'");
    target.etIdcard = finder.castView(finder.findRequiredView(source, R.id.et_idcard, "field 'etIdcard'"), R.id.et_idcard, "field 'etIdcard'");
    View view;
    // One lookup serves both the field and the click handler; the description string names both
    // and is used in the error when the required view is missing.
    view = finder.findRequiredView(source, R.id.tv_bank_select, "field 'tvBankSelect' and method 'onClick'");
    target.tvBankSelect = finder.castView(view, R.id.tv_bank_select, "field 'tvBankSelect'");
    // Kept so unbindViews can detach this view's listener after the activity's field has been
    // nulled.
    unbinder.bankSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etBankcart = finder.castView(finder.findRequiredView(source, R.id.et_bankcart, "field 'etBankcart'"), R.id.et_bankcart, "field 'etBankcart'");
    target.tvTruename = finder.castView(finder.findRequiredView(source, R.id.tv_truename, "field 'tvTruename'"), R.id.tv_truename, "field 'tvTruename'");
    target.llNotAuth = finder.castView(finder.findRequiredView(source, R.id.ll_not_auth, "field 'llNotAuth'"), R.id.ll_not_auth, "field 'llNotAuth'");
    target.llAuth = finder.castView(finder.findRequiredView(source, R.id.ll_auth, "field 'llAuth'"), R.id.ll_auth, "field 'llAuth'");
    // btn_auth has no field on the activity, so the unbinder holds the only reference to it.
    view = finder.findRequiredView(source, R.id.btn_auth, "method 'onClick'");
    unbinder.authButton = view;
    // Butter Knife's debouncing listener filters rapid repeat clicks before doClick forwards to
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_bankcart, "method 'onClick'");
    unbinder.addBankcartButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass of this binder can supply its own unbinder subclass.
   */
  protected UnbinderImpl<T> createUnbinder(T target) {
    return new UnbinderImpl<T>(target);
  }

  protected static class UnbinderImpl<T extends TrueNameAuthenticationActivity> implements Unbinder {
    private T target;

    View bankSelectView;

    View authButton;

    View addBankcartButton;

    protected UnbinderImpl(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran; the guard turns a second call into an error
      // instead of a null dereference.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      this.target = null;
    }

    /**
     * Listeners are removed through the stored views because the activity keeps no field for the
     * two buttons.
     */
    protected void unbindViews(T target) {
      target.etTruename = null;
      target.etIdcard = null;
      bankSelectView.setOnClickListener(null);
      target.tvBankSelect = null;
      target.etBankcart = null;
      target.tvTruename = null;
      target.llNotAuth = null;
      target.llAuth = null;
      authButton.setOnClickListener(null);
      addBankcartButton.setOnClickListener(null);
    }
  }
}
