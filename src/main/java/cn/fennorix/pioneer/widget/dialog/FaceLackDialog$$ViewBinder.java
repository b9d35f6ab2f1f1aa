/*
 * Connects a FaceLackDialog to its layout: bind stores the three balance and price text views in
 * the dialog. The confirm button serves both as the btnComfirm field and as the source of
 * debounced clicks to the dialog's onClick. The unbinder keeps that button so unbind can null all
 * four fields and detach its listener. A second unbind call throws because the target has already
 * been cleared.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class FaceLackDialog$$ViewBinder<T extends FaceLackDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    FaceLackDialogUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.textAbleFace = finder.castView(finder.findRequiredView(source, R.id.text_able_face, "field 'textAbleFace'"), R.id.text_able_face, "field 'textAbleFace'");
    target.textAbleBalance = finder.castView(finder.findRequiredView(source, R.id.text_able_balance, "field 'textAbleBalance'"), R.id.text_able_balance, "field 'textAbleBalance'");
    target.textNeedFace = finder.castView(finder.findRequiredView(source, R.id.text_need_face, "field 'textNeedFace'"), R.id.text_need_face, "field 'textNeedFace'");
    // One lookup covers both uses, so the same view is cast into the field and also given the
    // click listener.
    view = finder.findRequiredView(source, R.id.btn_comfirm, "field 'btnComfirm' and method 'onClick'");
    target.btnComfirm = finder.castView(view, R.id.btn_comfirm, "field 'btnComfirm'");
    unbinder.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected FaceLackDialogUnbinder<T> createUnbinder(T target) {
    return new FaceLackDialogUnbinder<>(target);
  }

  protected static class FaceLackDialogUnbinder<T extends FaceLackDialog> implements Unbinder {
    private T target;

    View confirmView;

    protected FaceLackDialogUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.textAbleFace = null;
      target.textAbleBalance = null;
      target.textNeedFace = null;

      // Uses the unbinder's own reference to the button, which stays valid regardless of the
      // dialog field nulled on the next line.
      confirmView.setOnClickListener(null);
      target.btnComfirm = null;
    }
  }
}
