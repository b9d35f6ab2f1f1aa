/*
 * Binds the fragment's list and pull-to-refresh frame to views found by id in the source. It also
 * gives the search header a debounced click handler that calls the fragment's no-argument onClick.
 * The returned unbinder keeps the header view so that unbind can null the fields and remove the
 * handler.
 */
package cn.fennorix.pioneer.pragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class Fans2Fragment$$ViewBinder<T extends cn.fennorix.pioneer.pragment.Fans2Fragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    Fans2Unbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
    target.rcv = finder.castView(view, R.id.rcv, "field 'rcv'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'frame'");
    target.frame = finder.castView(view, R.id.ptr_frame, "field 'frame'");
    // The header is only used for its click, so it is stored on the unbinder rather than on the
    // fragment; releaseFields needs it to remove the listener.
    view = finder.findRequiredView(source, R.id.search_head, "method 'onClick'");
    unbinder.searchHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected Fans2Unbinder<T> createUnbinder(T target) {
    return new Fans2Unbinder<T>(target);
  }

  protected static class Fans2Unbinder<T extends cn.fennorix.pioneer.pragment.Fans2Fragment>
      implements Unbinder {
    private T target;

    View searchHead;

    protected Fans2Unbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbind may run only once; target is null after the first call, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }

    protected void releaseFields(T target) {
      target.rcv = null;
      target.frame = null;

      searchHead.setOnClickListener(null);
    }
  }
}
