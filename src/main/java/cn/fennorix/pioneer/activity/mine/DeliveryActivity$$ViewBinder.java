/*
 * Connects DeliveryActivity to its layout: bind looks up each required view by id, casts it into
 * the matching activity field, and gives five of them click listeners that all forward to the
 * activity's onClick. The views holding listeners are kept on a ViewUnbinder, which bind returns.
 * Calling unbind on that object reverses the work by nulling the activity's view fields and
 * removing the listeners. bind is expected once per layout and unbind at most once after it.
 */
package cn.fennorix.pioneer.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.img.anim.PhotoView;

import com.rey.material.widget.Spinner;

public class DeliveryActivity$$ViewBinder<T extends DeliveryActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView call passes a description naming the field or method, so that a layout
   * missing the id fails at bind time with a message saying which binding could not be made. It
   * does not fail later as a null view.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.text_shopCode, "field 'textShopCode'");
    target.textShopCode = (TextView) finder.castView(view, R.id.text_shopCode, "field 'textShopCode'");
    view = finder.findRequiredView(source, R.id.text_shopNo, "field 'textShopNo'");
    target.textShopNo = (TextView) finder.castView(view, R.id.text_shopNo, "field 'textShopNo'");
    view = finder.findRequiredView(source, R.id.text_shopName, "field 'textShopName'");
    target.textShopName = (TextView) finder.castView(view, R.id.text_shopName, "field 'textShopName'");
    view = finder.findRequiredView(source, R.id.text_deliveryName, "field 'textDeliveryName'");
    target.textDeliveryName = (TextView) finder.castView(view, R.id.text_deliveryName, "field 'textDeliveryName'");
    view = finder.findRequiredView(source, R.id.text_mobile, "field 'textMobile'");
    target.textMobile = (TextView) finder.castView(view, R.id.text_mobile, "field 'textMobile'");
    view = finder.findRequiredView(source, R.id.text_address, "field 'textAddress'");
    target.textAddress = (TextView) finder.castView(view, R.id.text_address, "field 'textAddress'");
    view = finder.findRequiredView(source, R.id.text_rest, "field 'textRest'");
    target.textRest = (TextView) finder.castView(view, R.id.text_rest, "field 'textRest'");
    view = finder.findRequiredView(source, R.id.text_proxyName, "field 'textProxyName'");
    target.textProxyName = (TextView) finder.castView(view, R.id.text_proxyName, "field 'textProxyName'");
    view = finder.findRequiredView(source, R.id.text_shop_detail, "field 'textShopDetail'");
    target.textShopDetail = (TextView) finder.castView(view, R.id.text_shop_detail, "field 'textShopDetail'");
    view = finder.findRequiredView(source, R.id.spinner_express, "field 'spinnerExpress'");
    target.spinnerExpress = (Spinner) finder.castView(view, R.id.spinner_express, "field 'spinnerExpress'");
    view = finder.findRequiredView(source, R.id.et_expressCode, "field 'etExpressCode'");
    target.etExpressCode = (EditText) finder.castView(view, R.id.et_expressCode, "field 'etExpressCode'");
    // This view is both a field and a click target, so its lookup description names both. The raw
    // view is saved on the unbinder so that unbind can detach its listener.
    view = finder.findRequiredView(source, R.id.text_delivery, "field 'textDelivery' and method 'onClick'");
    target.textDelivery = (com.rey.material.widget.TextView) finder.castView(view, R.id.text_delivery, "field 'textDelivery'");
    unbinder.deliverButton = view;
    // DebouncingOnClickListener, from ButterKnife, drops a second click that arrives before the
    // first has been handled. A quick double tap on this control reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_account, "field 'textAccount'");
    target.textAccount = (TextView) finder.castView(view, R.id.text_account, "field 'textAccount'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onClick'");
    target.imageView = (PhotoView) finder.castView(view, R.id.imageView, "field 'imageView'");
    unbinder.imageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id and the ones after it only get a listener and fill no activity field. The unbinder's
    // reference is the only one kept to the view.
    view = finder.findRequiredView(source, R.id.image_scan, "method 'onClick'");
    unbinder.scanButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_pic, "method 'onClick'");
    unbinder.picButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_to_proxy, "method 'onClick'");
    unbinder.proxyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * This is a protected factory, so a subclass binder can supply its own ViewUnbinder subclass
   * that clears extra bindings.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the bound activity and the five views that received click listeners. These are the views
   * whose listeners must be cleared when unbinding.
   */
  protected static class ViewUnbinder<T extends DeliveryActivity> implements Unbinder {
    private T target;

    View deliverButton;

    View imageButton;

    View scanButton;

    View picButton;

    View proxyButton;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * target is set to null after the first call. A second unbind therefore throws
     * IllegalStateException rather than touching the released activity again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * This clears every field that bind assigned, then removes the five click listeners so that no
     * view keeps the activity reachable through them. It does not null the five View fields
     * themselves.
     */
    protected void unbindViews(T target) {
      target.textShopCode = null;
      target.textShopNo = null;
      target.textShopName = null;
      target.textDeliveryName = null;
      target.textMobile = null;
      target.textAddress = null;
      target.textRest = null;
      target.textProxyName = null;
      target.textShopDetail = null;
      target.spinnerExpress = null;
      target.etExpressCode = null;
      target.textDelivery = null;
      target.textAccount = null;
      target.imageView = null;

      deliverButton.setOnClickListener(null);
      imageButton.setOnClickListener(null);
      scanButton.setOnClickListener(null);
      picButton.setOnClickListener(null);
      proxyButton.setOnClickListener(null);
    }
  }
}
