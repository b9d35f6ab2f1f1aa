/*
 * Binds ShoppingCartActivity's cart views and sends clicks on the checkout text and the select-all
 * row to the activity's onClick, each through ButterKnife's debouncing listener. The returned
 * unbinder keeps references to those two clickable views, so unbind can detach their listeners as
 * well as null the fields. It can be used once: a second unbind throws.
 */
package cn.fennorix.pioneer.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class ShoppingCartActivity$$ViewBinder<T extends ShoppingCartActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so the clickable views can be recorded on it as they are found.
    ShoppingCartUnbinder<T> unbinder = createUnbinder(target);

    // View resources
    target.llCart = finder.castView(finder.findRequiredView(source, R.id.ll_cart, "field 'llCart'"), R.id.ll_cart, "field 'llCart'");
    target.rcvCart = finder.castView(finder.findRequiredView(source, R.id.rcv_cart, "field 'rcvCart'"), R.id.rcv_cart, "field 'rcvCart'");
    target.imageCheck = finder.castView(finder.findRequiredView(source, R.id.image_check, "field 'imageCheck'"), R.id.image_check, "field 'imageCheck'");
    target.textTotal = finder.castView(finder.findRequiredView(source, R.id.text_total, "field 'textTotal'"), R.id.text_total, "field 'textTotal'");
    View view;
    // Click listener bindings
    view = finder.findRequiredView(source, R.id.text_to_order, "field 'textToOrder' and method 'onClick'");
    target.textToOrder = finder.castView(view, R.id.text_to_order, "field 'textToOrder'");
    unbinder.textToOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The select-all row is bound for its click only, so the unbinder's reference is the only
    // handle kept to it.
    view = finder.findRequiredView(source, R.id.ll_all_select, "method 'onClick'");
    unbinder.selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    return unbinder;
  }

  /**
   * Overridable factory, so a subclass can return an unbinder that clears more fields.
   */
  protected ShoppingCartUnbinder<T> createUnbinder(T target) {
    return new ShoppingCartUnbinder<T>(target);
  }

  protected static class ShoppingCartUnbinder<T extends ShoppingCartActivity> implements Unbinder {
    private T target;
    View textToOrderView;
    View selectAllView;

    protected ShoppingCartUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Guards against a double unbind: target is nulled after clearing, so a second call throws
      // here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.llCart = null;
      target.rcvCart = null;
      target.imageCheck = null;
      target.textTotal = null;
      // Listeners are detached so that clicks after unbind no longer reach target.onClick.
      textToOrderView.setOnClickListener(null);
      target.textToOrder = null;

      selectAllView.setOnClickListener(null);
    }
  }
}
