/*
 * Binds ShareSmsDialog's phone and content fields from dialog_share_sms and routes the share
 * button to the dialog's no-argument onClick. The unbinder keeps only the share button, so that it
 * can detach that button's listener. When unbind runs, it also nulls both fields, and it may run
 * only once.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class ShareSmsDialog$$ViewBinder<T extends ShareSmsDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ShareSmsDialogUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    // The share button is stored only in the unbinder, not in the dialog. Its click passes no view
    // because onClick takes no parameter.
    view = finder.findRequiredView(source, R.id.text_share, "method 'onClick'");
    unbinder.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected ShareSmsDialogUnbinder<T> createUnbinder(T target) {
    return new ShareSmsDialogUnbinder<>(target);
  }

  protected static class ShareSmsDialogUnbinder<T extends ShareSmsDialog> implements Unbinder {
    View shareView;

    private T target;

    protected ShareSmsDialogUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target); target = null;
    }

    protected void clearViews(T target) {
      // After unbind both EditText fields are null, so setUiBeforShow() and onClick must not run afterwards.
      target.etPhone = null;
      target.etContent = null;
      this.shareView.setOnClickListener(null);
    }
  }
}
