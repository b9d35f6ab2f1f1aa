/*
 * Binds the views of PwdModDialog's inflated layout into the dialog's fields and makes the
 * count-down text a click target. It then returns an unbinder that reverses this. bind looks up
 * each required view by id and casts it into the matching field. It also keeps the count-down view
 * in the unbinder so that view's listener can still be removed after the fields are nulled.
 */
package cn.fennorix.pioneer.widget.dialog.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.widget.LoadingButton;

public class PwdModDialog$$ViewBinder<T extends PwdModDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    PwdModDialog$$ViewBinder.PwdModUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ll_rect, "field 'llRect'");
    target.llRect = finder.castView(view, R.id.ll_rect, "field 'llRect'");
    view = finder.findRequiredView(source, R.id.text_count_down, "field 'textCountDown' and method 'onClick'");
    target.textCountDown = finder.castView(view, R.id.text_count_down, "field 'textCountDown'");
    unbinder.countDownView = view;
    // Clicks go through Butter Knife's DebouncingOnClickListener before reaching the dialog's
    // onClick, which then dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.lb_operate, "field 'lbOperate'");
    target.lbOperate = finder.castView(view, R.id.lb_operate, "field 'lbOperate'");
    return unbinder;
  }

  /**
   * A subclass binder can override this factory to supply its own unbinder type.
   */
  protected PwdModDialog$$ViewBinder.PwdModUnbinder<T> createUnbinder(T target) {
    return new PwdModDialog$$ViewBinder.PwdModUnbinder<T>(target);
  }

  protected static class PwdModUnbinder<T extends PwdModDialog> implements Unbinder {
    private T target;

    View countDownView;

    protected PwdModUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind nulls target, so a second call lands here and throws; each unbinder can
      // be used only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * The listener is cleared through the unbinder's own reference because textCountDown is nulled
     * in the same pass.
     */
    protected void releaseViews(T target) {
      target.llRect = null;
      countDownView.setOnClickListener(null);
      target.textCountDown = null;
      target.etCode = null;
      target.lbOperate = null;
    }
  }
}
