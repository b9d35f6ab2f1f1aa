/*
 * Binds the detail screen's views with ButterKnife. bind looks up each required view by id, casts
 * it and stores it in the activity's fields, and hooks the buy button's clicks to the activity's
 * onClick. The returned ActivityUnbinder keeps the clicked view and the target, so that unbind can
 * detach the listener and null the same fields.
 */
package cn.fennorix.pioneer.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class CrowdFundDetailActivity$$ViewBinder<T extends CrowdFundDetailActivity> implements ViewBinder<T> {
  /**
   * Lookups are required, so a layout without one of these ids fails here rather than leaving a
   * null field.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    target.imageCycleAd = finder.castView(finder.findRequiredView(source, R.id.image_cycle_ad, "field 'imageCycleAd'"), R.id.image_cycle_ad, "field 'imageCycleAd'");
    View view;
    view = finder.findRequiredView(source, R.id.text_immediate, "field 'textImmediate' and method 'onClick'");
    target.textImmediate = finder.castView(view, R.id.text_immediate, "field 'textImmediate'");
    // The button view is kept on the unbinder because releaseFields must clear its listener after
    // the target's field is nulled.
    unbinder.clickedView = view;
    // DebouncingOnClickListener drops rapid repeat taps before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textPrice = finder.castView(finder.findRequiredView(source, R.id.text_price, "field 'textPrice'"), R.id.text_price, "field 'textPrice'");
    target.progressBar = finder.castView(finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
    target.pzv = finder.castView(finder.findRequiredView(source, R.id.pzv, "field 'pzv'"), R.id.pzv, "field 'pzv'");
    target.flHeadDetail = finder.castView(finder.findRequiredView(source, R.id.fl_head_detail, "field 'flHeadDetail'"), R.id.fl_head_detail, "field 'flHeadDetail'");
    target.tabDetail = finder.castView(finder.findRequiredView(source, R.id.tab_detail, "field 'tabDetail'"), R.id.tab_detail, "field 'tabDetail'");
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends CrowdFundDetailActivity> implements Unbinder {
    private T target;

    View clickedView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    /**
     * Single use: target is nulled after release, so a second call throws instead of touching a
     * released activity.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }

    protected void releaseFields(T target) {
      target.imageCycleAd = null;
      clickedView.setOnClickListener(null);
      target.textImmediate = null;
      target.textPrice = null;
      target.progressBar = null;
      target.pzv = null;
      target.flHeadDetail = null;
      target.tabDetail = null;
    }
  }
}
