/*
 * Wires the logistics screen's views to a LogisticsActivity. bind looks up each required view by
 * id in the source, casts it and stores it in the matching field of the target, and gives the
 * operate button a click listener that calls the activity's onClick. It returns an unbinder that
 * keeps the button view, so that on unbind the listener can be removed and every bound field set
 * back to null.
 */
package cn.fennorix.pioneer.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

/**
 * 物流查询
 */

public class LogisticsActivity$$ViewBinder<T extends LogisticsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    LogisticsUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.rcvLogistics = finder.castView(finder.findRequiredView(source, R.id.rcv_logistics, "field 'rcvLogistics'"), R.id.rcv_logistics, "field 'rcvLogistics'");
    target.textName = finder.castView(finder.findRequiredView(source, R.id.text_name, "field 'textName'"), R.id.text_name, "field 'textName'");
    target.textId = finder.castView(finder.findRequiredView(source, R.id.text_id, "field 'textId'"), R.id.text_id, "field 'textId'");
    // The operate view is fetched once and kept in a local because it serves three uses: the
    // target's field, the unbinder's reference and the click listener.
    view = finder.findRequiredView(source, R.id.text_operate, "field 'textOperate' and method 'onClick'");
    target.textOperate = finder.castView(view, R.id.text_operate, "field 'textOperate'");
    unbinder.textOperateView = view;
    // The debouncing listener drops taps that arrive before an earlier tap has been handled, so a
    // quick burst reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.textExpress = finder.castView(finder.findRequiredView(source, R.id.text_express, "field 'textExpress'"), R.id.text_express, "field 'textExpress'");
    target.textStatus = finder.castView(finder.findRequiredView(source, R.id.text_status, "field 'textStatus'"), R.id.text_status, "field 'textStatus'");
    target.imageShop = finder.castView(finder.findRequiredView(source, R.id.image_shop, "field 'imageShop'"), R.id.image_shop, "field 'imageShop'");
    return unbinder;
  }

  protected LogisticsUnbinder<T> createUnbinder(T target) {
    return new LogisticsUnbinder<>(target);
  }

  protected static class LogisticsUnbinder<T extends LogisticsActivity> implements Unbinder {
    private T target;

    View textOperateView;

    protected LogisticsUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A cleared target means the bindings were already released, so a second unbind fails here
      // instead of touching views that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.rcvLogistics = null;
      target.textName = null;
      target.textId = null;
      // The listener is detached through the stored view, because the target's field for the same
      // view is nulled on the next line.
      textOperateView.setOnClickListener(null);
      target.textOperate = null;
      target.textExpress = null;
      target.textStatus = null;
      target.imageShop = null;
    }
  }
}
