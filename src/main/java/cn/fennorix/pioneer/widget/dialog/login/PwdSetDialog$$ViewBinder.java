/*
 * Binds PwdSetDialog's password field, container and operate button from its layout, and forwards
 * clicks on the close view to the dialog's onClick. The returned unbinder keeps the close view so
 * its listener can be detached when the bindings are released.
 */
package cn.fennorix.pioneer.widget.dialog.login;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.widget.EditTextWithDel;
import cn.fennorix.pioneer.widget.LoadingButton;

public class PwdSetDialog$$ViewBinder<T extends PwdSetDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    PwdSetDialog$$ViewBinder.PwdSetUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.etPwd, "");
    target.etPwd = finder.castView(view, R.id.etPwd, "");
    view = finder.findRequiredView(source, R.id.ll_rect, "field 'llRect'");
    target.llRect = finder.castView(view, R.id.ll_rect, "field 'llRect'");
    view = finder.findRequiredView(source, R.id.lb_operate, "field 'lbOperate'");
    target.lbOperate = finder.castView(view, R.id.lb_operate, "field 'lbOperate'");
    // The dialog has no field for the close view, so the unbinder's reference is the only way back
    // to it.
    view = finder.findRequiredView(source, R.id.close, "method 'onClick'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected PwdSetDialog$$ViewBinder.PwdSetUnbinder<T> createUnbinder(T target) {
    return new PwdSetDialog$$ViewBinder.PwdSetUnbinder<T>(target);
  }

  protected static class PwdSetUnbinder<T extends PwdSetDialog> implements Unbinder {
    private T target;

    View closeView;

    protected PwdSetUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeated call throws instead of touching
      // views a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Nulls each bound field of the dialog and detaches the close view's listener.
     */
    protected void releaseViews(T target) {
      target.etPwd = null;
      target.llRect = null;
      target.lbOperate = null;
      closeView.setOnClickListener(null);
    }
  }
}
