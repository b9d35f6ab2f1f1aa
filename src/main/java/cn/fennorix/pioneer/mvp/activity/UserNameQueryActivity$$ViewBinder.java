/*
 * Binds the UserNameQueryActivity's required RecyclerView and delete-capable text field from the
 * layout, and returns an unbinder that clears both. bind must complete before the activity reads
 * either field, and each returned unbinder can clear its binding once.
 */
package cn.fennorix.pioneer.mvp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.widget.EditTextWithDel;

public class UserNameQueryActivity$$ViewBinder<T extends UserNameQueryActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        UserNameUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
        target.rcv = finder.castView(view, R.id.rcv, "field 'rcv'");
        // Each required lookup fails with its quoted field description if the id is missing. A
        // missing et_name therefore stops binding even after rcv is set.
        view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
        target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
        return unbinder;
    }

    /**
     * Subclasses may override this to return an unbinder that clears further fields.
     */
    protected UserNameUnbinder<T> createUnbinder(T target) {
        return new UserNameUnbinder<T>(target);
    }

    protected static class UserNameUnbinder<T extends UserNameQueryActivity> implements Unbinder {
        private T target;

        protected UserNameUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The first unbind nulls target, so calling it a second time throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindFields(target);
            target = null;
        }

        /**
         * Subclasses can extend this to null their own fields after these two.
         */
        protected void unbindFields(T target) {
            target.rcv = null;
            target.etName = null;
        }
    }
}
