/*
 * Connects the banner carousel, its frame, the web view and the pull-zoom container of an
 * IndianaDetailActivity to its fields, and returns an unbinder that nulls them again. bind fails
 * if any of the four ids is absent from the source, and the quoted field names appear in that
 * failure.
 */
package cn.fennorix.pioneer.activity.home;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.social.tbs.InnerX5WebView;
import cn.fennorix.pioneer.widget.cycleView.ImageCycleView;

import com.lzy.widget.PullZoomView;

public class IndianaDetailActivity$$ViewBinder<T extends IndianaDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    IndianaDetailUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.image_cycle_ad, "field 'imageCycleAd'");
    target.imageCycleAd = finder.castView(view, R.id.image_cycle_ad, "field 'imageCycleAd'");
    view = finder.findRequiredView(source, R.id.fl_head_detail, "field 'flHeadDetail'");
    target.flHeadDetail = finder.castView(view, R.id.fl_head_detail, "field 'flHeadDetail'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.pzv, "field 'pzv'");
    target.pzv = finder.castView(view, R.id.pzv, "field 'pzv'");
    return unbinder;
  }

  /**
   * Overridable, so a subclass binder can supply its own unbinder type.
   */
  protected IndianaDetailUnbinder<T> createUnbinder(T target) {
    return new IndianaDetailUnbinder<>(target);
  }

  protected static class IndianaDetailUnbinder<T extends IndianaDetailActivity> implements Unbinder {
    private T target;

    protected IndianaDetailUnbinder(T target) {
      this.target = target;
    }

    /**
     * The target is dropped after clearing, so a second unbind throws instead of running again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    /**
     * Must null the same four fields that bind set.
     */
    protected void clearBindings(T target) {
      target.imageCycleAd = null;
      target.flHeadDetail = null;
      target.webView = null;
      target.pzv = null;
    }
  }
}
