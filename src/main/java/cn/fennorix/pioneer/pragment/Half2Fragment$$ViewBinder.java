/*
 * Connects a Half2Fragment to its layout by finding three required views by id, casting each one
 * and storing it in the fragment's rcv, frame and searchCircle fields. The search view also gets a
 * debounced click handler that calls the fragment's onClick. The returned unbinder keeps the
 * fragment and the search view, so that unbind can later null the fields and detach the handler.
 * Unbind works only once for each bind.
 */
package cn.fennorix.pioneer.pragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class Half2Fragment$$ViewBinder<T extends Half2Fragment> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Half2Unbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
    target.rcv = (RecyclerView) finder.castView(view, R.id.rcv, "field 'rcv'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'frame'");
    target.frame = (PtrFrameLayout) finder.castView(view, R.id.ptr_frame, "field 'frame'");
    view = finder.findRequiredView(source, R.id.search_circle, "field 'searchCircle' and method 'onClick'");
    target.searchCircle = (LinearLayout) finder.castView(view, R.id.search_circle, "field 'searchCircle'");
    // The unbinder keeps its own reference to this view so that unbindViews can remove the click
    // listener without going through the fragment field it clears.
    unbinder.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected Half2Unbinder<T> createUnbinder(T target) {
    return new Half2Unbinder<>(target);
  }

  protected static class Half2Unbinder<T extends Half2Fragment> implements Unbinder {
    private T target;

    View searchView;

    protected Half2Unbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so a second call throws here instead of
      // touching the fragment again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.rcv = null;
      target.frame = null;
      searchView.setOnClickListener(null);
      target.searchCircle = null;
    }
  }
}
