/*
 * Binds AccountSecurityActivity's bank-card list, no-card notice and phone text, and hooks four
 * clickable rows to the activity's single onClick(View), which branches on the clicked view's id.
 * Each clickable view is also stored in the unbinder so that unbind can remove its listener later.
 * Unbinding nulls the three fields, detaches all four listeners, and can be done only once.
 */
package cn.fennorix.pioneer.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class AccountSecurityActivity$$ViewBinder<T extends AccountSecurityActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ViewUnbinder unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.rcv_bank, "field 'rcvBank'");
    target.rcvBank = finder.castView(view, R.id.rcv_bank, "field 'rcvBank'");
    view = finder.findRequiredView(source, R.id.tv_nobank, "field 'tvNobank'");
    target.tvNobank = finder.castView(view, R.id.tv_nobank, "field 'tvNobank'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    // This row has no activity field; only the unbinder keeps it, for detaching the listener
    // later. The description names the method in the error if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.ll_login_pwd, "method 'onClick'");
    unbinder.loginPwdView = view;
    // The clicked view is passed through so onClick can tell the four rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_phone, "method 'onClick'");
    unbinder.phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pay_pwd, "method 'onClick'");
    unbinder.payPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_bankcart, "method 'onClick'");
    unbinder.addBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });

    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the target until unbind, plus the four click views whose listeners it clears.
   */
  protected static class ViewUnbinder<T extends AccountSecurityActivity> implements Unbinder {
    private T target;

    View loginPwdView;
    View phoneView;
    View payPwdView;
    View addBankView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, since target is null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Nulls the three view fields, then detaches the listener from each of the four clickable
     * views.
     */
    protected void unbindViews(T target) {
      target.rcvBank = null;
      target.tvNobank = null;
      target.tvPhone = null;
      loginPwdView.setOnClickListener(null);
      phoneView.setOnClickListener(null);
      payPwdView.setOnClickListener(null);
      addBankView.setOnClickListener(null);
    }
  }
}
