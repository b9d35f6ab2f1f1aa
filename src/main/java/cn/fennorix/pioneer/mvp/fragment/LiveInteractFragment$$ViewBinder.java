/*
 * Binds LiveInteractFragment's list and its unread text view. Clicks on the unread text go to the
 * fragment's onClick through a debouncing listener. The unbinder keeps the clicked view so it can
 * remove that listener when clearing the fields.
 */
package cn.fennorix.pioneer.mvp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class LiveInteractFragment$$ViewBinder<T extends LiveInteractFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InteractUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
    target.rcv = finder.castView(view, R.id.rcv, "field 'rcv'");
    // This view is both a field and a click target, so its description names both.
    view = finder.findRequiredView(source, R.id.text_no_read, "field 'textNoRead' and method 'onClick'");
    target.textNoRead = finder.castView(view, R.id.text_no_read, "field 'textNoRead'");
    // Kept separately because target.textNoRead is nulled on unbind, while the listener must still
    // be removed from the view.
    unbinder.clickView = view;
    // DebouncingOnClickListener forwards clicks to doClick and drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InteractUnbinder<T> createUnbinder(T target) {
    return new InteractUnbinder<T>(target);
  }

  protected static class InteractUnbinder<T extends LiveInteractFragment> implements Unbinder {
    private T target;

    View clickView;

    protected InteractUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws because target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.rcv = null;

      // Removing the listener drops the view's reference to the fragment.
      clickView.setOnClickListener(null);
      target.textNoRead = null;
    }
  }
}
