/*
 * Binds ScanActivity's scanner view and routes taps on the album text to the no-argument onClick
 * through a debounced listener. ScanUnbinder keeps the album view so that unbind can null
 * zxingview and remove that listener. It throws if unbind is called a second time.
 */
package cn.fennorix.pioneer.activity.common;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class ScanActivity$$ViewBinder<T extends ScanActivity> implements ViewBinder<T> {
  @CallSuper @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ScanUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.zxingview = finder.castView(finder.findRequiredView(source, R.id.zxingview, "field 'zxingview'"), R.id.zxingview, "field 'zxingview'");
    view = finder.findRequiredView(source, R.id.text_album, "method 'onClick'");
    // Stored so unbindViews can detach the listener, since the activity has no field for this
    // view.
    unbinder.albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  /**
   * Protected hook so a subclass binder can return its own unbinder.
   */
  protected ScanUnbinder<T> createUnbinder(T target) {
    return new ScanUnbinder<T>(target);
  }

  protected static class ScanUnbinder<T extends ScanActivity> implements Unbinder {
    private T target;

    View albumView;

    protected ScanUnbinder(T target) {
      this.target = target;
    }

    @CallSuper @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.zxingview = null;
      albumView.setOnClickListener(null);
    }
  }
}
