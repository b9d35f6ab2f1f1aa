/*
 * Connects an AddrNewActivity to its layout: bind looks up six required views by id, casts them
 * into the activity's spinner and text fields, and routes clicks on the save button to the
 * activity's onClick through a debouncing listener. The returned unbinder keeps the save button so
 * that unbind can detach that listener and null the six fields. Unbinding works once; a second
 * call finds the target already cleared and throws.
 */
package cn.fennorix.pioneer.activity.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

import com.rey.material.widget.Spinner;

public class AddrNewActivity$$ViewBinder<T extends AddrNewActivity> implements ViewBinder<T> {

    /**
     * Holds the bound activity and the save button so the bindings can be undone; clearFields is
     * protected and can be overridden by a subclass unbinder.
     */
    protected static class AddrNewActivityUnbinder<T extends AddrNewActivity> implements Unbinder {

        private T target;

        /**
         * Only a click listener, not a field, is bound for the save button, so the view is kept
         * here for clearFields to reach it.
         */
        View btnSave;

        protected AddrNewActivityUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target is how a finished unbind is recorded, which is why it is nulled only
            // after clearFields.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearFields(target);
            this.target = null;
        }

        protected void clearFields(T target) {
            target.spinnerProvince = null;
            target.spinnerCity = null;
            target.spinnerDistrict = null;
            target.etName = null;
            target.etPhone = null;
            target.etDetailAddr = null;

            // Removing the listener drops the anonymous listener that holds the activity, so the
            // button no longer reaches a torn-down screen.
            btnSave.setOnClickListener(null);
        }
    }

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        AddrNewActivityUnbinder<T> unbinder = createUnbinder(target);
        // The description string names the field in the error raised when the id is absent from
        // the layout; the cast then checks the view's type against the field.
        target.spinnerProvince = (Spinner) finder.castView(finder.findRequiredView(source, R.id.spinner_province, "field 'spinnerProvince'"), R.id.spinner_province, "field 'spinnerProvince'");
        target.spinnerCity = (Spinner) finder.castView(finder.findRequiredView(source, R.id.spinner_city, "field 'spinnerCity'"), R.id.spinner_city, "field 'spinnerCity'");
        target.spinnerDistrict = (Spinner) finder.castView(finder.findRequiredView(source, R.id.spinner_district, "field 'spinnerDistrict'"), R.id.spinner_district, "field 'spinnerDistrict'");
        target.etName = (EditText) finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'");
        target.etPhone = (EditText) finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
        target.etDetailAddr = (EditText) finder.castView(finder.findRequiredView(source, R.id.et_detail_addr, "field 'etDetailAddr'"), R.id.et_detail_addr, "field 'etDetailAddr'");
        // The save button is found but not stored on the activity; only its click is bound.
        unbinder.btnSave = finder.findRequiredView(source, R.id.btn_save, "method 'onClick'");
        // The debouncing listener filters rapid repeat clicks before calling the activity's
        // onClick, which limits duplicate save requests.
        unbinder.btnSave.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        return unbinder;
    }

    /**
     * Protected factory, so a subclass binder can supply its own unbinder type.
     */
    protected AddrNewActivityUnbinder<T> createUnbinder(T target) {
        return new AddrNewActivityUnbinder<T>(target);
    }
}
