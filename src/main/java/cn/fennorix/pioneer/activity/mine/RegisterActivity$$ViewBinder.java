/*
 * Binds the registration screen's phone and code inputs, captcha image, agreement checkbox image
 * and next button into the activity. It sends clicks from five views to onClick(View): the captcha
 * image, checkbox, next button, agreement text and call text. The unbinder keeps each of the five
 * clickable views so unbind can remove their listeners and null the fields. Calling unbind twice
 * throws.
 */
package cn.fennorix.pioneer.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    RegisterActivity$$ViewBinder.RegisterUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.etPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
    // The captcha image is both a field and a click target, so one lookup serves the cast, the
    // unbinder and the listener.
    view = finder.findRequiredView(source, R.id.image_verify_code, "field 'imageVerifyCode' and method 'onClick'");
    target.imageVerifyCode = finder.castView(view, R.id.image_verify_code, "field 'imageVerifyCode'");
    unbinder.verifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCode = finder.castView(finder.findRequiredView(source, R.id.et_code, "field 'etCode'"), R.id.et_code, "field 'etCode'");
    // The agreement checkbox image follows the same field-plus-click pattern.
    view = finder.findRequiredView(source, R.id.image_check, "field 'imageCheck' and method 'onClick'");
    target.imageCheck = finder.castView(view, R.id.image_check, "field 'imageCheck'");
    unbinder.checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next button follows the same field-plus-click pattern.
    view = finder.findRequiredView(source, R.id.btn_reg_next, "field 'btnRegNext' and method 'onClick'");
    target.btnRegNext = finder.castView(view, R.id.btn_reg_next, "field 'btnRegNext'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // text_agreement and text_call have no fields, so the unbinder is the only holder of these
    // views.
    view = finder.findRequiredView(source, R.id.text_agreement, "method 'onClick'");
    unbinder.agreementView = view;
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

  protected RegisterUnbinder<T> createUnbinder(T target) {
    return new RegisterUnbinder<>(target);
  }

  protected static class RegisterUnbinder<T extends RegisterActivity> implements Unbinder {
    private T target;

    View verifyView;

    View checkView;

    View nextView;

    View agreementView;

    View callView;

    protected RegisterUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target serves as the bound flag and is set to null after clearing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Nulls the five fields and detaches the five listeners. It requires that bind stored all five
     * clickable views.
     */
    protected void clearViews(T target) {
      target.etPhone = null;
      this.verifyView.setOnClickListener(null);
      target.imageVerifyCode = null;
      target.etCode = null;
      this.checkView.setOnClickListener(null);
      target.imageCheck = null;
      this.nextView.setOnClickListener(null);
      target.btnRegNext = null;
      this.agreementView.setOnClickListener(null);
      this.callView.setOnClickListener(null);
    }
  }
}
