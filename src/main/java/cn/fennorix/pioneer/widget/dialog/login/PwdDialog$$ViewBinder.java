/*
 * ButterKnife-style binder for PwdDialog. It stores the password field, the container, the forget
 * link and the submit button in the dialog. It sends clicks on the forget link and the close view
 * to the dialog's onClick. The unbinder keeps both clickable views so that unbind can detach their
 * listeners.
 */
package cn.fennorix.pioneer.widget.dialog.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.widget.EditTextWithDel;
import cn.fennorix.pioneer.widget.LoadingButton;

public class PwdDialog$$ViewBinder<T extends PwdDialog> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        PwdUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Required like every other id here, so dialog_pwd must contain etPwd.
        view = finder.findRequiredView(source, R.id.etPwd, "");
        target.etPwd = finder.castView(view, R.id.etPwd, "");
        view = finder.findRequiredView(source, R.id.ll_rect, "field 'llRect'");
        target.llRect = finder.castView(view, R.id.ll_rect, "field 'llRect'");
        // The forget link is both a field and a click target. Its view is also kept on the
        // unbinder as forgetView.
        view = finder.findRequiredView(source, R.id.text_forget, "field 'textForget' and method 'onClick'");
        target.textForget = finder.castView(view, R.id.text_forget, "field 'textForget'");
        unbinder.forgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lb_operate, "field 'lbOperate'");
        target.lbOperate = finder.castView(view, R.id.lb_operate, "field 'lbOperate'");
        // The close view is only a click target with no dialog field. The unbinder is its only
        // holder.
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

    protected PwdUnbinder<T> createUnbinder(T target) {
        return new PwdUnbinder<T>(target);
    }

    protected static class PwdUnbinder<T extends PwdDialog> implements Unbinder {
        private T target;

        View forgetView;

        View closeView;

        protected PwdUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws, because target is cleared after the first release.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            this.target = null;
        }

        /**
         * Removes the listeners set by bind. The listener that setUiBeforShow puts on lbOperate is
         * left in place.
         */
        protected void releaseViews(T target) {
            target.etPwd = null;

            target.llRect = null;

            forgetView.setOnClickListener(null);
            target.textForget = null;

            target.lbOperate = null;

            closeView.setOnClickListener(null);
        }
    }
}
