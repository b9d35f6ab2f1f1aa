/*
 * Connects the rule-tip dialog's views to its fields and its single click handler, and returns an
 * unbinder that reverses the wiring. bind() finds each view by id in source and casts it into the
 * target. The check icon, confirm, cancel and rule link also get a debouncing listener that
 * forwards to target.onClick, and those four views are kept on the unbinder. unbind() may run only
 * once: it clears all seven fields and the four listeners, then drops the target, so a repeat call
 * throws.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class RuleTipDialog$$ViewBinder<T extends cn.fennorix.pioneer.widget.dialog.RuleTipDialog>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    RuleTipDialogUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id fails here, and the description string names the field in the resulting error.
    view = finder.findRequiredView(source, R.id.text_content, "field 'textContent'");
    target.textContent = finder.castView(view, R.id.text_content, "field 'textContent'");
    view = finder.findRequiredView(source, R.id.image_check, "field 'imageCheck' and method 'onClick'");
    target.imageCheck = finder.castView(view, R.id.image_check, "field 'imageCheck'");
    unbinder.checkView = view;
    // The debouncing wrapper ignores further clicks until the current one has been handled, which
    // keeps a quick double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_confirm, "field 'textConfirm' and method 'onClick'");
    target.textConfirm = finder.castView(view, R.id.text_confirm, "field 'textConfirm'");
    unbinder.confirmView = view;
    // Setting a click listener makes the view clickable, so any setClickable(false) the dialog
    // applies must come after this binding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_cancel, "field 'textCancel' and method 'onClick'");
    target.textCancel = finder.castView(view, R.id.text_cancel, "field 'textCancel'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Title and list are display-only, so nothing for them is kept on the unbinder.
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_rule, "field 'textRule' and method 'onClick'");
    target.textRule = finder.castView(view, R.id.text_rule, "field 'textRule'");
    unbinder.ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rcv_pair, "field 'rcvPair'");
    target.rcvPair = finder.castView(view, R.id.rcv_pair, "field 'rcvPair'");
    return unbinder;
  }

  /**
   * Protected hook so a subclass binder can return a different unbinder.
   */
  protected RuleTipDialogUnbinder<T> createUnbinder(T target) {
    return new RuleTipDialogUnbinder<T>(target);
  }

  protected static class RuleTipDialogUnbinder<T extends cn.fennorix.pioneer.widget.dialog.RuleTipDialog> implements Unbinder {
    private T target;

    View checkView;

    View confirmView;

    View cancelView;

    View ruleView;

    protected RuleTipDialogUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled after clearing, this check is the double-unbind guard.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
        clearViews(target);
        target = null;
    }

    protected void clearViews(T target) {
      target.textContent = null;
      // Listeners are detached as fields are cleared, since each listener holds the target through
      // its closure.
      checkView.setOnClickListener(null);
      target.imageCheck = null;
      confirmView.setOnClickListener(null);
      target.textConfirm = null;
      cancelView.setOnClickListener(null);
      target.textCancel = null;
      target.textTitle = null;
      ruleView.setOnClickListener(null);
      target.textRule = null;
      target.rcvPair = null;
    }
  }
}
