/*
 * Binds the title, content, cancel and confirm views of a MsgTipDialog and routes clicks on the
 * two buttons to its onClick. The cancel and confirm views are both stored in fields and kept on
 * the MsgTipUnbinder. Its single allowed unbind() call nulls all four fields and detaches both
 * listeners.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class MsgTipDialog$$ViewBinder<T extends MsgTipDialog> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        MsgTipUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.text_content, "field 'textContent'");
        target.textContent = finder.castView(view, R.id.text_content, "field 'textContent'");
        view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
        target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
        // This view fills a field and also takes a click handler, so it is stored both on the
        // dialog and on the unbinder.
        view = finder.findRequiredView(source, R.id.text_cancel, "field 'textCancel' and method 'onClick'");
        target.textCancel = finder.castView(view, R.id.text_cancel, "field 'textCancel'");
        // Kept on the unbinder because releaseViews nulls target.textCancel, so that field cannot
        // be used to detach the listener.
        unbinder.cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                // Both buttons forward to the same onClick, which chooses the callback by view id.
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.text_confirm, "field 'textConfirm' and method 'onClick'");
        target.textConfirm = finder.castView(view, R.id.text_confirm, "field 'textConfirm'");
        unbinder.confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        return unbinder;
    }

    protected MsgTipUnbinder<T> createUnbinder(T target) {
        return new MsgTipUnbinder<T>(target);
    }

    protected static class MsgTipUnbinder<T extends MsgTipDialog> implements Unbinder {
        private T target;
        View cancelView;
        View confirmView;

        protected MsgTipUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            target = null;
        }

        protected void releaseViews(T target) {
            target.textContent = null;
            target.textTitle = null;

            // The listener is detached through the unbinder's own reference first, and the field
            // is cleared after.
            cancelView.setOnClickListener(null);
            target.textCancel = null;

            confirmView.setOnClickListener(null);
            target.textConfirm = null;
        }
    }
}
