/*
 * Wires the face-balance screen to a MineFaceActivity. bind stores the list and the two date
 * labels in the target's fields and gives four views click listeners: the two date rows and the
 * recharge and spend buttons. All four listeners forward the tapped view to the single
 * onClick(View) handler, which tells them apart by id. The returned unbinder keeps those four
 * views only so it can detach their listeners later, since the activity holds no fields for them.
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

/**
 * 我的面子
 */

public class MineFaceActivity$$ViewBinder<T extends MineFaceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    MineFaceUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.rcvBalance = finder.castView(finder.findRequiredView(source, R.id.rcv_balance, "field 'rcvBalance'"), R.id.rcv_balance, "field 'rcvBalance'");
    target.tvStartTime = finder.castView(finder.findRequiredView(source, R.id.tv_startTime, "field 'tvStartTime'"), R.id.tv_startTime, "field 'tvStartTime'");
    target.tvEndTime = finder.castView(finder.findRequiredView(source, R.id.tv_endTime, "field 'tvEndTime'"), R.id.tv_endTime, "field 'tvEndTime'");
    // Views that only carry a click handler are not assigned to the target, so the unbinder's
    // reference is the only place they are kept.
    view = finder.findRequiredView(source, R.id.ll_startTime, "method 'onClick'");
    unbinder.startTimeView = view;
    // Each listener passes its own view along so the shared handler can switch on its id.
    // Debouncing drops taps that arrive before an earlier one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_endTime, "method 'onClick'");
    unbinder.endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_recharge, "method 'onClick'");
    unbinder.rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_spend, "method 'onClick'");
    unbinder.spendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected MineFaceUnbinder<T> createUnbinder(T target) {
    return new MineFaceUnbinder<>(target);
  }

  protected static class MineFaceUnbinder<T extends MineFaceActivity> implements Unbinder {
    private T target;

    View startTimeView;
    View endTimeView;
    View rechargeView;
    View spendView;

    protected MineFaceUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice fails here because the first call cleared the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.rcvBalance = null;
      target.tvStartTime = null;
      target.tvEndTime = null;
      // Listeners are removed through the stored views, since the target holds no field for these
      // four.
      startTimeView.setOnClickListener(null);
      endTimeView.setOnClickListener(null);
      rechargeView.setOnClickListener(null);
      spendView.setOnClickListener(null);
    }
  }
}
