/*
 * ButterKnife-style binder for UpdateProgressDialog. bind finds the download view and the two
 * buttons in the inflated layout, stores them in the dialog's fields, and sends both buttons'
 * clicks to the dialog's onClick. The returned unbinder keeps the two clickable views so that
 * unbind can remove their listeners and null the dialog's fields.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.widget.FreshDownloadView;

public class UpdateProgressDialog$$ViewBinder<T extends UpdateProgressDialog> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        UpdateProgressUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails with the given description when the id is not in the layout, so
        // dialog_update_progress must contain all three ids.
        view = finder.findRequiredView(source, R.id.down_view, "field 'downView'");
        target.downView = finder.castView(view, R.id.down_view, "field 'downView'");
        view = finder.findRequiredView(source, R.id.force_not, "field 'forceNot' and method 'onClick'");
        target.forceNot = finder.castView(view, R.id.force_not, "field 'forceNot'");
        unbinder.forceNotView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.force, "field 'force' and method 'onClick'");
        target.force = finder.castView(view, R.id.force, "field 'force'");
        unbinder.forceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    protected UpdateProgressUnbinder<T> createUnbinder(T target) {
        return new UpdateProgressUnbinder<T>(target);
    }

    protected static class UpdateProgressUnbinder<T extends UpdateProgressDialog> implements Unbinder {
        private T target;

        View forceNotView;

        View forceView;

        protected UpdateProgressUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Calling unbind a second time throws, because the first call clears target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            this.target = null;
        }

        protected void releaseViews(T target) {
            target.downView = null;

            // Listeners are removed through the views held by the unbinder, because the dialog's
            // own fields are nulled in the same pass.
            forceNotView.setOnClickListener(null);
            target.forceNot = null;

            forceView.setOnClickListener(null);
            target.force = null;
        }
    }
}
