/*
 * Wires a HomeSearchActivity's views and click handlers from a source and returns an unbinder that
 * undoes the wiring. bind looks up three required views and assigns them to the target's fields.
 * It then attaches click listeners on the back and search images that forward to target.onClick,
 * and keeps those two views in the unbinder. unbind may run once; it clears the fields and
 * detaches both listeners.
 */
package cn.fennorix.pioneer.mvp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class HomeSearchActivity$$ViewBinder<T extends HomeSearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // createUnbinder is the overridable factory; it captures target before any field is assigned.
    HomeSearchUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.rcv = finder.castView(finder.findRequiredView(source, R.id.rcv, "field 'rcv'"), R.id.rcv, "field 'rcv'");
    target.etSearch = finder.castView(finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");
    target.rcvHistory = finder.castView(finder.findRequiredView(source, R.id.rcv_history, "field 'rcvHistory'"), R.id.rcv_history, "field 'rcvHistory'");
    // The local view is reused for each click target, so the unbinder keeps its own reference,
    // because the target has no field for these images.
    view = finder.findRequiredView(source, R.id.image_search_back, "method 'onClick'");
    unbinder.backView = view;
    // The debouncing listener ignores a tap that follows another too closely, so a quick double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_search, "method 'onClick'");
    unbinder.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected HomeSearchUnbinder<T> createUnbinder(T target) {
    return new HomeSearchUnbinder<>(target);
  }

  /**
   * target doubles as the bound flag: unbind sets it to null, which is how a second unbind is
   * caught.
   */
  protected static class HomeSearchUnbinder<T extends HomeSearchActivity> implements Unbinder {
    private T target;

    View backView;

    View searchView;

    protected HomeSearchUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    /**
     * Overridable; it clears exactly the three fields set in bind and removes both listeners, so
     * these views no longer reach the activity.
     */
    protected void releaseViews(T target) {
      target.rcv = null;
      target.etSearch = null;
      target.rcvHistory = null;
      backView.setOnClickListener(null);
      searchView.setOnClickListener(null);
    }
  }
}
