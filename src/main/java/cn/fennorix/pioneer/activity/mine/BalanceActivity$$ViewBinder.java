/*
 * Binds the balance screen's views to the activity's fields and routes taps on three views to its
 * onClick. bind looks up each view by id, casts it to the field's type and assigns it, and
 * attaches a debounced listener to each clickable view. The returned unbinder keeps those three
 * clickable views so that unbind can later null the fields and detach the listeners. ButterKnife's
 * findRequiredView throws if an id is absent from the layout, so the layout must contain every id
 * used here.
 */
package cn.fennorix.pioneer.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.widget.MineRecyclerView;

public class BalanceActivity$$ViewBinder<T extends cn.fennorix.pioneer.activity.mine.BalanceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that it can record each clickable view as that view is
    // found.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.tvBalanceLeft = finder.castView(finder.findRequiredView(source, R.id.tv_balance_left, "field 'tvBalanceLeft'"), R.id.tv_balance_left, "field 'tvBalanceLeft'");
    target.rcvBalance = finder.castView(finder.findRequiredView(source, R.id.rcv_balance, "field 'rcvBalance'"), R.id.rcv_balance, "field 'rcvBalance'");
    target.tvStartTime = finder.castView(finder.findRequiredView(source, R.id.tv_startTime, "field 'tvStartTime'"), R.id.tv_startTime, "field 'tvStartTime'");
    target.tvEndTime = finder.castView(finder.findRequiredView(source, R.id.tv_endTime, "field 'tvEndTime'"), R.id.tv_endTime, "field 'tvEndTime'");
    // The text_recharge view is both a field and a click target, so the raw view is kept for the
    // listener and cast separately for the field.
    view = finder.findRequiredView(source, R.id.text_recharge, "field 'textRecharge' and method 'onClick'");
    target.textRecharge = finder.castView(view, R.id.text_recharge, "field 'textRecharge'");
    // Kept so that unbindFields can remove this listener later.
    unbinder.clearViews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ll_startTime and ll_endTime views are click targets only, with no field, and the
    // unbinder holds them just to clear their listeners.
    unbinder.startTimeView = view = finder.findRequiredView(source, R.id.ll_startTime, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.endTimeView = view = finder.findRequiredView(source, R.id.ll_endTime, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends cn.fennorix.pioneer.activity.mine.BalanceActivity> implements Unbinder {
    private T target;

    View clearViews;

    View startTimeView;

    View endTimeView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so a second call throws instead of working on
      // fields that were already cleared.
      if (this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbindFields(target);
      target = null;
    }

    /**
     * Nulls the five view fields and detaches all three listeners, so the views no longer call
     * back into the activity.
     */
    protected void unbindFields(T target) {
      target.tvBalanceLeft = null;
      target.rcvBalance = null;
      target.tvStartTime = null;
      target.tvEndTime = null;
      clearViews.setOnClickListener(null);
      target.textRecharge = null;
      startTimeView.setOnClickListener(null);
      endTimeView.setOnClickListener(null);
    }
  }
}
