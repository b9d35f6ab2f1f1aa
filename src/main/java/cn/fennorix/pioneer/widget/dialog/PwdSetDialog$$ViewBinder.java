/*
 * Looks up the password field and the confirm view in the inflated layout and routes confirm
 * clicks to the dialog's onClick. It returns an unbinder that clears both fields and removes the
 * listener once.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class PwdSetDialog$$ViewBinder<T extends PwdSetDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    PwdUnbinder<T> unbinder = createUnbinder(target);
    target.etPwd = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'"), R.id.et_pwd, "field 'etPwd'");
    View view;
    // One lookup serves both the confirm field and its click handler. The view is also kept on the
    // unbinder so its listener can be removed later.
    view = (View) finder.findRequiredView(source, R.id.text_confirm, "field 'textConfirm' and method 'onClick'");
    target.textConfirm = (TextView) finder.castView(view, R.id.text_confirm, "field 'textConfirm'");
    unbinder.textConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected PwdUnbinder<T> createUnbinder(T target) {
    return new PwdUnbinder<>(target);
  }

  protected static class PwdUnbinder<T extends PwdSetDialog> implements Unbinder {
    View textConfirmView;

    private T target;

    protected PwdUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind again after the first call throws, because the target was already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.etPwd = null;

      // The listener is removed before the field is cleared so the captured dialog is released.
      textConfirmView.setOnClickListener(null);
      target.textConfirm = null;
    }
  }
}
