/*
 * ButterKnife-style binder for LoginDialog. It stores the login container, the account field and
 * the submit button in the dialog, and sends clicks on the close view to its onClick. The close
 * view has no field on the dialog, so only the unbinder keeps it, for removing the listener later.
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

public class LoginDialog$$ViewBinder<T extends LoginDialog> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so that closeView can be stored on it while binding.
        LoginUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.ll_login, "field 'llLogin'");
        target.llLogin = finder.castView(view, R.id.ll_login, "field 'llLogin'");
        view = finder.findRequiredView(source, R.id.etAccount, "field 'etAccount'");
        target.etAccount = finder.castView(view, R.id.etAccount, "field 'etAccount'");
        view = finder.findRequiredView(source, R.id.lb_operate, "field 'lbOperate'");
        target.lbOperate = finder.castView(view, R.id.lb_operate, "field 'lbOperate'");
        // Required like the others, but it is only wired for clicks and never stored on the
        // dialog.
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

    protected LoginUnbinder<T> createUnbinder(T target) {
        return new LoginUnbinder<T>(target);
    }

    protected static class LoginUnbinder<T extends LoginDialog> implements Unbinder {
        private T target;

        View closeView;

        protected LoginUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws because target is nulled at the end of the first.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            this.target = null;
        }

        protected void releaseViews(T target) {
            target.llLogin = null;

            target.etAccount = null;

            target.lbOperate = null;

            // The listener that setUiBeforShow puts on lbOperate is not removed here; only the
            // close view's listener is.
            closeView.setOnClickListener(null);
        }
    }
}
