/*
 * Binds the three view fields of a LiveInputTextDialog to views looked up by id in a source, and
 * returns an unbinder that later clears them. bind() finds each view with findRequiredView and
 * casts it to the field's type. The returned LiveInputTextUnbinder keeps the dialog until its
 * single allowed unbind() call, which nulls the fields.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class LiveInputTextDialog$$ViewBinder<T extends LiveInputTextDialog> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        // Made first so a subclass that overrides createUnbinder supplies its own unbinder type
        // before any view is assigned.
        Unbinder unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
        target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
        view = finder.findRequiredView(source, R.id.text_send, "field 'textSend'");
        target.textSend = finder.castView(view, R.id.text_send, "field 'textSend'");
        view = finder.findRequiredView(source, R.id.ll_comment, "field 'llComment'");
        target.llComment = finder.castView(view, R.id.ll_comment, "field 'llComment'");
        return unbinder;
    }

    protected LiveInputTextUnbinder<T> createUnbinder(T target) {
        return new LiveInputTextUnbinder<T>(target);
    }

    protected static class LiveInputTextUnbinder<T extends LiveInputTextDialog> implements Unbinder {
        private T target;

        protected LiveInputTextUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // target is nulled after the first unbind(), so a second call always throws rather
            // than releasing twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            target = null;
        }

        /**
         * Only the fields are cleared, because this dialog has no click listeners to detach.
         */
        protected void releaseViews(T target) {
            target.etComment = null;
            target.textSend = null;
            target.llComment = null;
        }
    }
}
