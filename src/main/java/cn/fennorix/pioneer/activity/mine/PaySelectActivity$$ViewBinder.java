/*
 * Binds the payment-selection screen's views into the activity's fields and sends clicks on the
 * pay button and the two payment-option rows to target.onClick(View). bind fills each field and
 * attaches each listener. It returns an unbinder that keeps the three clickable views so it can
 * later null the fields and detach the listeners. The two option rows have no field on the
 * activity, so the unbinder is the only holder of those views. unbind may run only once per bind,
 * because a second call throws.
 */
package cn.fennorix.pioneer.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class PaySelectActivity$$ViewBinder<T extends PaySelectActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    PaySelectActivity$$ViewBinder.PaySelectUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.image1 = finder.castView(finder.findRequiredView(source, R.id.image1, "field 'image1'"), R.id.image1, "field 'image1'");
    target.image2 = finder.castView(finder.findRequiredView(source, R.id.image2, "field 'image2'"), R.id.image2, "field 'image2'");
    target.textMoney = finder.castView(finder.findRequiredView(source, R.id.text_money, "field 'textMoney'"), R.id.text_money, "field 'textMoney'");
    target.textMessage = finder.castView(finder.findRequiredView(source, R.id.text_message, "field 'textMessage'"), R.id.text_message, "field 'textMessage'");
    // text_pay is both a field and a click target, so the found view is held in view for the cast,
    // the unbinder and the listener.
    view = finder.findRequiredView(source, R.id.text_pay, "field 'textPay' and method 'onClick'");
    target.textPay = finder.castView(view, R.id.text_pay, "field 'textPay'");
    unbinder.payView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlFace = finder.castView(finder.findRequiredView(source, R.id.rl_face, "field 'rlFace'"), R.id.rl_face, "field 'rlFace'");
    // rl_alipay has no field on the activity, so only the unbinder keeps it, for clearing its
    // listener later.
    view = finder.findRequiredView(source, R.id.rl_alipay, "method 'onClick'");
    unbinder.alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_weiXin, "method 'onClick'");
    unbinder.wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder type.
   */
  protected PaySelectUnbinder<T> createUnbinder(T target) {
    return new PaySelectUnbinder<>(target);
  }

  protected static class PaySelectUnbinder<T extends PaySelectActivity> implements Unbinder {
    private T target;

    View payView;

    View alipayView;

    View wechatView;

    protected PaySelectUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the bound flag: it is non-null until the first unbind clears it, so a
      // second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Relies on bind having set payView, alipayView and wechatView, since each listener is removed
     * through those references.
     */
    protected void clearViews(T target) {
      target.image1 = null;
      target.image2 = null;
      target.textMoney = null;
      target.textMessage = null;
      this.payView.setOnClickListener(null);
      target.textPay = null;
      target.rlFace = null;
      this.alipayView.setOnClickListener(null);
      this.wechatView.setOnClickListener(null);
    }
  }
}
