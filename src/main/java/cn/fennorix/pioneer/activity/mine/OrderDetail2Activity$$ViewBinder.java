/*
 * Wires an OrderDetail2Activity's views after its layout is set: bind looks up each required view
 * in the source, casts it into the matching target field, and routes the address row's clicks to
 * the target's onClick. It returns an unbinder that holds the target and that clickable row. Its
 * unbind removes the listener and nulls every bound field, and it may run only once per bind.
 */
package cn.fennorix.pioneer.activity.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class OrderDetail2Activity$$ViewBinder<T extends OrderDetail2Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so the clickable row can be recorded on it as soon
    // as it is found.
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.rvcOperate = finder.castView(finder.findRequiredView(source, R.id.rvc_operate, "field 'rvcOperate'"), R.id.rvc_operate, "field 'rvcOperate'");
    // The row is fetched once into view because it is used three times: it is cast into the field,
    // stored on the unbinder and given the listener. The description names both the field and the
    // method, so a missing view reports both.
    view = finder.findRequiredView(source, R.id.ll_modify_addr, "field 'llModifyAddr' and method 'onClick'");
    target.llModifyAddr = finder.castView(view, R.id.ll_modify_addr, "field 'llModifyAddr'");
    unbinder.modifyAddrView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so rapid taps
    // reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textLine = finder.castView(finder.findRequiredView(source, R.id.text_line, "field 'textLine'"), R.id.text_line, "field 'textLine'");
    target.textSub = finder.castView(finder.findRequiredView(source, R.id.text_sub, "field 'textSub'"), R.id.text_sub, "field 'textSub'");
    target.textOrderName = finder.castView(finder.findRequiredView(source, R.id.text_order_name, "field 'textOrderName'"), R.id.text_order_name, "field 'textOrderName'");
    target.textName = finder.castView(finder.findRequiredView(source, R.id.text_name, "field 'textName'"), R.id.text_name, "field 'textName'");
    target.textPhone = finder.castView(finder.findRequiredView(source, R.id.text_phone, "field 'textPhone'"), R.id.text_phone, "field 'textPhone'");
    target.textAddr = finder.castView(finder.findRequiredView(source, R.id.text_addr, "field 'textAddr'"), R.id.text_addr, "field 'textAddr'");
    target.textOrderId = finder.castView(finder.findRequiredView(source, R.id.text_orderId, "field 'textOrderId'"), R.id.text_orderId, "field 'textOrderId'");
    target.textShop = finder.castView(finder.findRequiredView(source, R.id.text_shop, "field 'textShop'"), R.id.text_shop, "field 'textShop'");
    target.textOrder = finder.castView(finder.findRequiredView(source, R.id.text_order, "field 'textOrder'"), R.id.text_order, "field 'textOrder'");
    target.rvcOrder = finder.castView(finder.findRequiredView(source, R.id.rvc_order, "field 'rvcOrder'"), R.id.rvc_order, "field 'rvcOrder'");
    return unbinder;
  }

  /**
   * Protected factory so a subclass binder can supply its own unbinder type with extra views to
   * clear.
   */
  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<T>(target);
  }

  protected static class ViewBinderUnbinder<T extends OrderDetail2Activity> implements Unbinder {
    /**
     * Set to null by unbind; a null value is what marks the bindings as already cleared.
     */
    private T target;

    /**
     * Kept only so clearViews can detach the click listener; the activity's own field is nulled
     * separately.
     */
    View modifyAddrView;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails fast instead of touching a target that was already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Detaching the listener drops the anonymous class's link to the target, which it captured in
     * bind.
     */
    protected void clearViews(T target) {
      target.rvcOperate = null;
      modifyAddrView.setOnClickListener(null);
      target.llModifyAddr = null;
      target.textLine = null;
      target.textSub = null;
      target.textOrderName = null;
      target.textName = null;
      target.textPhone = null;
      target.textAddr = null;
      target.textOrderId = null;
      target.textShop = null;
      target.textOrder = null;
      target.rvcOrder = null;
    }
  }
}
