/*
 * Connects OrderDetailActivity's view fields and click handler to the views of its layout, and
 * later undoes that link. bind looks up each required view by id in source and casts it into the
 * matching field of target. It hooks three views (return-to-cart, modify-address, confirm) to
 * target.onClick through debouncing listeners, and keeps those views on the BindingUnbinder it
 * returns. Calling unbind on that unbinder nulls the fields and detaches those listeners, and the
 * unbinder works only once.
 */
package cn.fennorix.pioneer.activity.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each view given a click listener can be stored on it
    // as soon as it is found. createUnbinder is the hook a subclass can override to supply its own
    // unbinder.
    BindingUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.rvcOperate = finder.castView(finder.findRequiredView(source, R.id.rvc_operate, "field 'rvcOperate'"), R.id.rvc_operate, "field 'rvcOperate'");
    // This view is looked up once and serves both as a field and as a click source, so the lookup
    // message names both. findRequiredView fails with that message if the id is not present in
    // source.
    view = finder.findRequiredView(source, R.id.text_return_cart, "field 'textReturnCart' and method 'onClick'");
    target.textReturnCart = finder.castView(view, R.id.text_return_cart, "field 'textReturnCart'");
    unbinder.returnCartView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // dispatched, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textSub = finder.castView(finder.findRequiredView(source, R.id.text_sub, "field 'textSub'"), R.id.text_sub, "field 'textSub'");
    target.textDeposit = finder.castView(finder.findRequiredView(source, R.id.text_deposit, "field 'textDeposit'"), R.id.text_deposit, "field 'textDeposit'");
    target.llDeposit = finder.castView(finder.findRequiredView(source, R.id.ll_deposit, "field 'llDeposit'"), R.id.ll_deposit, "field 'llDeposit'");
    target.textOrderName = finder.castView(finder.findRequiredView(source, R.id.text_order_name, "field 'textOrderName'"), R.id.text_order_name, "field 'textOrderName'");
    target.textName = finder.castView(finder.findRequiredView(source, R.id.text_name, "field 'textName'"), R.id.text_name, "field 'textName'");
    target.textPhone = finder.castView(finder.findRequiredView(source, R.id.text_phone, "field 'textPhone'"), R.id.text_phone, "field 'textPhone'");
    target.textAddr = finder.castView(finder.findRequiredView(source, R.id.text_addr, "field 'textAddr'"), R.id.text_addr, "field 'textAddr'");
    target.textOrderId = finder.castView(finder.findRequiredView(source, R.id.text_orderId, "field 'textOrderId'"), R.id.text_orderId, "field 'textOrderId'");
    target.textShop = finder.castView(finder.findRequiredView(source, R.id.text_shop, "field 'textShop'"), R.id.text_shop, "field 'textShop'");
    target.textOrder = finder.castView(finder.findRequiredView(source, R.id.text_order, "field 'textOrder'"), R.id.text_order, "field 'textOrder'");
    target.textTimeLeft = finder.castView(finder.findRequiredView(source, R.id.text_time_left, "field 'textTimeLeft'"), R.id.text_time_left, "field 'textTimeLeft'");
    target.rvcOrder = finder.castView(finder.findRequiredView(source, R.id.rvc_order, "field 'rvcOrder'"), R.id.rvc_order, "field 'rvcOrder'");
    // ll_modify_addr and btn_comfirm have no field in the activity. They are looked up only to
    // attach onClick, and are stored on the unbinder so their listeners can be removed later.
    view = finder.findRequiredView(source, R.id.ll_modify_addr, "method 'onClick'");
    unbinder.modifyAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_comfirm, "method 'onClick'");
    unbinder.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  /**
   * Returns a fresh unbinder holding target. A subclass may override this to return its own
   * unbinder that clears more state in unbindViews.
   */
  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<T>(target);
  }

  /**
   * Holds the bound target and the three clickable views until unbind is called.
   */
  protected static class BindingUnbinder<T extends OrderDetailActivity> implements Unbinder {
    private T target;

    View returnCartView;

    View modifyAddrView;

    View confirmView;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of touching the
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Clears every field that bind set on target and removes the three click listeners, so the
     * views no longer keep handlers that reach back to the activity. It relies on bind having
     * filled the three stored view fields.
     */
    protected void unbindViews(T target) {
      target.rvcOperate = null;
      returnCartView.setOnClickListener(null);
      target.textReturnCart = null;
      target.textSub = null;
      target.textDeposit = null;
      target.llDeposit = null;
      target.textOrderName = null;
      target.textName = null;
      target.textPhone = null;
      target.textAddr = null;
      target.textOrderId = null;
      target.textShop = null;
      target.textOrder = null;
      target.textTimeLeft = null;
      target.rvcOrder = null;
      modifyAddrView.setOnClickListener(null);
      confirmView.setOnClickListener(null);
    }
  }
}
