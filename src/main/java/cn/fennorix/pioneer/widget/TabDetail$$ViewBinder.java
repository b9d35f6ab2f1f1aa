/*
 * Wires TabDetail's annotated fields to views in its inflated layout and sends clicks on the three
 * tab labels to its onClick. bind looks up each required view by id and casts it into the matching
 * field. It attaches a debouncing click listener to each label and records the labels in an
 * unbinder. Calling unbind removes those listeners and nulls every bound field, and calling it
 * again throws.
 */
package cn.fennorix.pioneer.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class TabDetail$$ViewBinder<T extends TabDetail> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        TabDetail$$ViewBinder.TabDetailUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails if the id is missing from the source; the description names the
        // field and method for that error message.
        view = finder.findRequiredView(source, R.id.text_one, "field 'textOne' and method 'onClick'");
        target.textOne = finder.castView(view, R.id.text_one, "field 'textOne'");
        // Kept so releaseViews can remove the listener without going through the target's fields.
        unbinder.textOneView = view;
        // ButterKnife's debouncing listener drops further clicks that arrive in quick succession,
        // so one tap yields a single onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The underline views are only assigned to fields; they get no click listener.
        target.underline1 = finder.castView(finder.findRequiredView(source, R.id.underline1, "field 'underline1'"), R.id.underline1, "field 'underline1'");
        view = finder.findRequiredView(source, R.id.text_two, "field 'textTwo' and method 'onClick'");
        target.textTwo = finder.castView(view, R.id.text_two, "field 'textTwo'");
        unbinder.textTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Same field-only binding as underline1.
        target.underline2 = finder.castView(finder.findRequiredView(source, R.id.underline2, "field 'underline2'"), R.id.underline2, "field 'underline2'");
        view = finder.findRequiredView(source, R.id.text_three, "field 'textThree' and method 'onClick'");
        target.textThree = finder.castView(view, R.id.text_three, "field 'textThree'");
        unbinder.textThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Same field-only binding as underline1.
        target.underline3 = finder.castView(finder.findRequiredView(source, R.id.underline3, "field 'underline3'"), R.id.underline3, "field 'underline3'");
        return unbinder;
    }

    /**
     * Overridable hook that lets a subclass binder supply its own unbinder.
     */
    protected TabDetail$$ViewBinder.TabDetailUnbinder<T> createUnbinder(T target) {
        return new TabDetail$$ViewBinder.TabDetailUnbinder<T>(target);
    }

    protected static class TabDetailUnbinder<T extends TabDetail> implements Unbinder {
        /**
         * Set to null once unbound, which also marks the bindings as cleared.
         */
        private T target;

        View textOneView;

        View textTwoView;

        View textThreeView;

        protected TabDetailUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind fails here rather than touching fields that are already null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);

            target = null;
        }

        /**
         * For each tab, removes the label's listener and then nulls the label and underline
         * fields, so the target no longer refers to those views.
         */
        protected void releaseViews(T target) {
            textOneView.setOnClickListener(null);
            target.textOne = null;
            target.underline1 = null;
            textTwoView.setOnClickListener(null);
            target.textTwo = null;
            target.underline2 = null;
            textThreeView.setOnClickListener(null);
            target.textThree = null;
            target.underline3 = null;
        }
    }

}
