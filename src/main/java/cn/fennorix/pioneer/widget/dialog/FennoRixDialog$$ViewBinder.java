/*
 * Connects FennoRixDialog to its inflated layout. bind looks up each view in source, casts it into
 * the matching dialog field, and hooks the cancel and confirm views to the dialog's onClick
 * through debouncing listeners. The returned unbinder keeps those two clickable views so that
 * unbind can detach their listeners after the fields are nulled. unbind may run only once per
 * bind.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

/**
 * Binds four fields and two click targets. Every id is required, so dialog_fennorix must contain
 * each of them.
 */
public class FennoRixDialog$$ViewBinder<T extends FennoRixDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded in it as soon as
    // it is found.
    FennoRixDialogUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_cancel, "field 'textCancel' and method 'onClick'");
    target.textCancel = finder.castView(view, R.id.text_cancel, "field 'textCancel'");
    // Kept here because clearViews still has to reach this view after target.textCancel has been
    // set to null.
    unbinder.cancelView = view;
    // The debouncing listener drops a repeat click that arrives before the next frame, so a quick
    // double tap cannot call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_confirm, "field 'textConfirm' and method 'onClick'");
    target.textConfirm = finder.castView(view, R.id.text_confirm, "field 'textConfirm'");
    unbinder.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
    target.flContent = finder.castView(view, R.id.fl_content, "field 'flContent'");
    return unbinder;
  }

  /**
   * Protected so that a binder for a subclass of the dialog can return its own unbinder, which can
   * also clear that subclass's views.
   */
  protected FennoRixDialogUnbinder<T> createUnbinder(T target) {
    return new FennoRixDialogUnbinder<>(target);
  }

  protected static class FennoRixDialogUnbinder<T extends FennoRixDialog> implements Unbinder {
    View cancelView;

    View confirmView;

    private T target;

    protected FennoRixDialogUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call fails here instead of
      // touching views that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target); target = null;
    }

    /**
     * Listeners are removed and the fields set to null. After this, setUiBeforShow() or onClick would hit null
     * views.
     */
    protected void clearViews(T target) {
      target.textTitle = null;
      this.cancelView.setOnClickListener(null);
      target.textCancel = null;
      this.confirmView.setOnClickListener(null);
      target.textConfirm = null;
      target.flContent = null;
    }
  }
}
