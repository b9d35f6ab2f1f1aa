/*
 * Looks up the dialog's views by id in the inflated layout and stores them in its fields, then
 * sends clicks on the add and bug views to its onClick. It returns an unbinder that empties those
 * fields and removes both click listeners. The unbinder can do this only once.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class ParamsSelectDialog$$ViewBinder<T extends ParamsSelectDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made first because it has to hold the two click views, which the dialog has
    // no fields for, so they can be detached later.
    ParamsUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup fails if the id is missing from the layout, and each cast fails if the view has
    // the wrong type; the quoted string names the field in the error.
    target.rcvSize = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_size, "field 'rcvSize'"), R.id.rcv_size, "field 'rcvSize'");
    target.rcvColor = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_color, "field 'rcvColor'"), R.id.rcv_color, "field 'rcvColor'");
    target.rcvCrowd = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_crowd, "field 'rcvCrowd'"), R.id.rcv_crowd, "field 'rcvCrowd'");
    target.llSize = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_size, "field 'llSize'"), R.id.ll_size, "field 'llSize'");
    target.llColor = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_color, "field 'llColor'"), R.id.ll_color, "field 'llColor'");
    target.llCrowd = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_crowd, "field 'llCrowd'"), R.id.ll_crowd, "field 'llCrowd'");
    target.textNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_num, "field 'textNum'"), R.id.text_num, "field 'textNum'");
    target.rcvOther = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_other, "field 'rcvOther'"), R.id.rcv_other, "field 'rcvOther'");
    target.llOther = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_other, "field 'llOther'"), R.id.ll_other, "field 'llOther'");
    // The add and bug views are kept only on the unbinder, and both share the dialog's single
    // onClick, which tells them apart by view id.
    unbinder.addButton = (View) finder.findRequiredView(source, R.id.text_add, "method 'onClick'");
    // A debouncing listener ignores a second click that arrives in quick succession, so one tap
    // cannot start two cancels.
    unbinder.addButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.bugButton = (View) finder.findRequiredView(source, R.id.text_bug, "method 'onClick'");
    unbinder.bugButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected ParamsUnbinder<T> createUnbinder(T target) {
    return new ParamsUnbinder<>(target);
  }

  /**
   * Holds the dialog until unbind so its fields can be cleared; the target reference is set to
   * null afterwards to mark it as used.
   */
  protected static class ParamsUnbinder<T extends ParamsSelectDialog> implements Unbinder {
    View addButton;

    View bugButton;

    private T target;

    protected ParamsUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.rcvSize = null;
      target.rcvColor = null;
      target.rcvCrowd = null;
      target.llSize = null;
      target.llColor = null;
      target.llCrowd = null;
      target.textNum = null;
      target.rcvOther = null;
      target.llOther = null;

      // Removing the listeners drops the anonymous classes that capture the dialog, so the views
      // no longer keep it reachable.
      addButton.setOnClickListener(null);
      bugButton.setOnClickListener(null);
    }
  }
}
