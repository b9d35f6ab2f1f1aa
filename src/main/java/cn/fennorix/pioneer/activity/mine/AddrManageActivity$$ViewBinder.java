/*
 * Binds AddrManageActivity's address list and empty-list notice, and routes debounced clicks on
 * the new-address button to the activity's onClick(). Unbinding nulls both fields, removes that
 * listener, and throws if repeated.
 */
package cn.fennorix.pioneer.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class AddrManageActivity$$ViewBinder<T extends AddrManageActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ViewUnbinder unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.rcv_addr, "field 'rcvAddr'");
    target.rcvAddr = finder.castView(view, R.id.rcv_addr, "field 'rcvAddr'");
    view = finder.findRequiredView(source, R.id.tv_noaddr, "field 'tvNoaddr'");
    target.tvNoaddr = finder.castView(view, R.id.tv_noaddr, "field 'tvNoaddr'");
    // The button has no activity field; only the unbinder keeps it, so its listener can be removed
    // later.
    view = finder.findRequiredView(source, R.id.btn_new_addr, "method 'onClick'");
    unbinder.newAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // onClick takes no arguments, so the clicked view is not passed on.
        target.onClick();
      }
    });

    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends AddrManageActivity> implements Unbinder {
    private T target;

    /**
     * The new-address button, kept only so unbindViews can remove its listener.
     */
    View newAddrView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws on a second unbind, since the target reference is cleared after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.rcvAddr = null;
      target.tvNoaddr = null;
      newAddrView.setOnClickListener(null);
    }
  }
}
