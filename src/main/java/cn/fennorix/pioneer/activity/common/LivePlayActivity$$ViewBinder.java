/*
 * Wires LivePlayActivity's views and click handlers to its layout, and undoes that wiring later.
 * bind looks up each required view by ID and casts it into the matching target field. It attaches
 * debounced click listeners that all call target.onClick. The three clickable views are handed to
 * LivePlayUnbinder, which later nulls the fields and removes those listeners. unbind must come
 * after bind and works only once.
 */
package cn.fennorix.pioneer.activity.common;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class LivePlayActivity$$ViewBinder<T extends LivePlayActivity> implements ViewBinder<T> {
  @CallSuper @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // found.
    LivePlayUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.loading = finder.castView(finder.findRequiredView(source, R.id.loading, "field 'loading'"), R.id.loading, "field 'loading'");
    target.rlControl = finder.castView(finder.findRequiredView(source, R.id.rlControl, "field 'rlControl'"), R.id.rlControl, "field 'rlControl'");
    target.root = finder.castView(finder.findRequiredView(source, R.id.root, "field 'root'"), R.id.root, "field 'root'");
    // The orientation button is both a bound field and a click source, so one lookup serves both
    // and the raw view is kept for unbinding.
    view = finder.findRequiredView(source, R.id.btn_orientation, "field 'btnOrientation' and method 'onClick'");
    target.btnOrientation = finder.castView(view, R.id.btn_orientation, "field 'btnOrientation'");
    unbinder.orientationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.videoView = finder.castView(finder.findRequiredView(source, R.id.video_view, "field 'videoView'"), R.id.video_view, "field 'videoView'");
    target.rootNetFail = finder.castView(finder.findRequiredView(source, R.id.root_net_fail, "field 'rootNetFail'"), R.id.root_net_fail, "field 'rootNetFail'");
    target.textFailMsg = finder.castView(finder.findRequiredView(source, R.id.text_fail_msg, "field 'textFailMsg'"), R.id.text_fail_msg, "field 'textFailMsg'");
    // Close and reload have no field on the target; they are bound only as click sources, and the
    // unbinder reference is the only handle used to detach them.
    view = finder.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_reLoad, "method 'onClick'");
    unbinder.reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected hook so a subclass binder can supply its own unbinder subclass.
   */
  protected LivePlayUnbinder<T> createUnbinder(T target) {
    return new LivePlayUnbinder<T>(target);
  }

  protected static class LivePlayUnbinder<T extends LivePlayActivity> implements Unbinder {
    private T target;

    View orientationButtonView;

    View closeView;

    View reloadView;

    protected LivePlayUnbinder(T target) {
      this.target = target;
    }

    @CallSuper @Override
    public final void unbind() {
      // Because target is set to null below, a second unbind call fails here instead of touching
      // an already released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Clears every field that bind set and detaches the three click listeners, so the views no
     * longer call back into the activity.
     */
    protected void unbindViews(T target) {
      target.loading = null;
      target.rlControl = null;
      target.root = null;
      orientationButtonView.setOnClickListener(null);
      target.btnOrientation = null;
      target.videoView = null;
      target.rootNetFail = null;
      target.textFailMsg = null;
      closeView.setOnClickListener(null);
      reloadView.setOnClickListener(null);
    }
  }
}
