/*
 * Binds the nickname field of a ModifyNicknameDialog and routes clicks on its cancel and confirm
 * views to the dialog's onClick. bind() stores both clickable views on the returned
 * ModifyNicknameUnbinder. Its unbind() then nulls the field and detaches both listeners, and it
 * may be called only once.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class ModifyNicknameDialog$$ViewBinder<T extends ModifyNicknameDialog> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        // Held as the concrete unbinder type so the clickable views can be stored on it for
        // release later.
        ModifyNicknameUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.et_nickname, "field 'etNickname'");
        target.etNickname = finder.castView(view, R.id.et_nickname, "field 'etNickname'");
        // Only a click handler is bound here, so no dialog field receives this view; the unbinder
        // reference is the only handle to it.
        view = finder.findRequiredView(source, R.id.text_cancel, "method 'onClick'");
        unbinder.cancelView = view;
        // Both views share one handler, and the dialog's onClick tells them apart with a switch on
        // the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.text_confirm, "method 'onClick'");
        unbinder.confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        return unbinder;
    }

    protected ModifyNicknameUnbinder<T> createUnbinder(T target) {
        return new ModifyNicknameUnbinder<T>(target);
    }

    protected static class ModifyNicknameUnbinder<T extends ModifyNicknameDialog> implements Unbinder {
        private T target;
        View cancelView;
        View confirmView;

        protected ModifyNicknameUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            target = null;
        }

        protected void releaseViews(T target) {
            target.etNickname = null;

            // Uses the views saved during bind(), since the dialog keeps no fields for them.
            cancelView.setOnClickListener(null);
            confirmView.setOnClickListener(null);
        }
    }
}
