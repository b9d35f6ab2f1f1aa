/*
 * Assigns the list, search box, app bar and refresh frame from views found by id in the source. It
 * then gives the search button a debounced click handler that passes the clicked view to the
 * fragment's onClick(View). The unbinder keeps the button so that it can remove that handler
 * later.
 */
package cn.fennorix.pioneer.pragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class FansFragment$$ViewBinder<T extends cn.fennorix.pioneer.pragment.FansFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    FansUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
    target.rcv = finder.castView(view, R.id.rcv, "field 'rcv'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.app_bar, "field 'appBar'");
    target.appBar = finder.castView(view, R.id.app_bar, "field 'appBar'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'frame'");
    target.frame = finder.castView(view, R.id.ptr_frame, "field 'frame'");
    // findRequiredView reports a missing id as an error instead of returning null, so each of
    // these ids must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.btn_search, "method 'onClick'");
    unbinder.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected FansUnbinder<T> createUnbinder(T target) {
    return new FansUnbinder<T>(target);
  }

  protected static class FansUnbinder<T extends cn.fennorix.pioneer.pragment.FansFragment>
      implements Unbinder {
    private T target;

    View searchView;

    protected FansUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after release, so a second unbind throws instead of nulling the fields
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }

    protected void releaseFields(T target) {
      target.rcv = null;
      target.etSearch = null;
      target.appBar = null;
      target.frame = null;

      // Removing the listener drops the anonymous handler's reference to the fragment.
      searchView.setOnClickListener(null);
    }
  }
}
