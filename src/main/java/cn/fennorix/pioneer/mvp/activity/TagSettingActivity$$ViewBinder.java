/*
 * Binds the TagSettingActivity's required RecyclerView field from the layout and returns an
 * unbinder that later clears it. bind must run before the field is read, and each returned
 * unbinder can clear its binding once.
 */
package cn.fennorix.pioneer.mvp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class TagSettingActivity$$ViewBinder<T extends TagSettingActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        TagSettingUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails with the quoted field description if the layout lacks this id, so
        // the field is never left silently unset.
        view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
        target.rcv = finder.castView(view, R.id.rcv, "field 'rcv'");
        return unbinder;
    }

    /**
     * Subclasses may override this to supply an unbinder that also clears fields of their own.
     */
    protected TagSettingUnbinder<T> createUnbinder(T target) {
        return new TagSettingUnbinder<T>(target);
    }

    protected static class TagSettingUnbinder<T extends TagSettingActivity> implements Unbinder {
        private T target;

        protected TagSettingUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A repeated unbind finds target already nulled by the first call and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindFields(target);
            target = null;
        }

        protected void unbindFields(T target) {
            target.rcv = null;
        }
    }
}
