/*
 * Wires the four clickable views linear1 to linear4 of an AnimBaseActivity to that activity's
 * onClick method and returns an Unbinder that later removes those listeners. bind looks up each
 * view through the Finder, stores it in a field of the ClickUnbinder, and attaches a debouncing
 * listener that forwards the click to the target. Subclasses can supply their own unbinder through
 * createUnbinder. unbind may run only once: it clears all four listeners and then drops the target
 * reference.
 */
package cn.fennorix.pioneer.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class AnimBaseActivity$$ViewBinder<T extends AnimBaseActivity> implements ViewBinder<T> {


    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Built through the overridable factory so a subclass binder can return a ClickUnbinder
        // subclass that clears more views.
        ClickUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description string is what the Finder reports in its error when the required view is
        // missing from the layout.
        view = (View) finder.findRequiredView(source, R.id.linear1, "method 'onClick'");
        // The view is kept on the unbinder so unbind can reach it again to detach the listener.
        unbinder.firstLinear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.linear2, "method 'onClick'");
        unbinder.secondLinear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.linear3, "method 'onClick'");
        unbinder.thirdLinear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.linear4, "method 'onClick'");
        unbinder.fourthLinear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        // All four fields are set by this point, which clearClickListeners relies on.
        return unbinder;
    }

    protected ClickUnbinder<T> createUnbinder(T target) {
        return new ClickUnbinder<>(target);
    }

    /**
     * Holds the target and the four bound views between bind and unbind.
     */
    public static class ClickUnbinder<T extends AnimBaseActivity> implements Unbinder {
        private T target;

        View firstLinear;
        View secondLinear;
        View thirdLinear;
        View fourthLinear;

        protected ClickUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran, so a second call fails instead of clearing
            // twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            clearClickListeners(target);
            // Nulling the target marks the bindings as cleared and releases the activity.
            this.target = null;
        }

        protected void clearClickListeners(T target) {
            firstLinear.setOnClickListener(null);
            secondLinear.setOnClickListener(null);
            thirdLinear.setOnClickListener(null);
            fourthLinear.setOnClickListener(null);
        }
    }
}
