/*
 * Binds the goods fragment's view fields to views looked up by id in the source, and routes clicks
 * on the params row to the fragment's onClick. Each field is found and cast to its declared type
 * in one step. The returned unbinder keeps the target and the params view, so a later unbind can
 * null every field and detach the click listener.
 */
package cn.fennorix.pioneer.pragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class HalfGoodsFragment$$ViewBinder<T extends cn.fennorix.pioneer.pragment.HalfGoodsFragment>
	implements ViewBinder<T> {
  /**
   * findRequiredView throws when the id is not found in source, and castView throws when the view
   * is not of the field's type; the quoted description is used in those error messages.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    FragmentUnbinder<T> unbinder = createUnbinder(target);

    target.imageCycleAd = finder.castView(finder.findRequiredView(source, R.id.image_cycle_ad, "field 'imageCycleAd'"), R.id.image_cycle_ad, "field 'imageCycleAd'");
    target.textShopName = finder.castView(finder.findRequiredView(source, R.id.text_shop_name, "field 'textShopName'"), R.id.text_shop_name, "field 'textShopName'");
    target.textBasePrice = finder.castView(finder.findRequiredView(source, R.id.text_base_price, "field 'textBasePrice'"), R.id.text_base_price, "field 'textBasePrice'");
    target.textPrice = finder.castView(finder.findRequiredView(source, R.id.text_price, "field 'textPrice'"), R.id.text_price, "field 'textPrice'");
    target.pzv = finder.castView(finder.findRequiredView(source, R.id.pzv, "field 'pzv'"), R.id.pzv, "field 'pzv'");
    target.progressBar = finder.castView(finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
    target.flHeadDetail = finder.castView(finder.findRequiredView(source, R.id.fl_head_detail, "field 'flHeadDetail'"), R.id.fl_head_detail, "field 'flHeadDetail'");
    target.faceNum = finder.castView(finder.findRequiredView(source, R.id.face_num, "field 'faceNum'"), R.id.face_num, "field 'faceNum'");
    target.llFace = finder.castView(finder.findRequiredView(source, R.id.ll_face, "field 'llFace'"), R.id.ll_face, "field 'llFace'");
    target.textSelect = finder.castView(finder.findRequiredView(source, R.id.text_select, "field 'textSelect'"), R.id.text_select, "field 'textSelect'");

    // The params view is stored on the unbinder rather than the target, so releaseViews can remove
    // the listener without looking the view up again.
    unbinder.paramsView = finder.findRequiredView(source, R.id.ll_params, "method 'onClick'");
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, so the
    // fragment's handler runs once per burst.
    unbinder.paramsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder type.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  protected static class FragmentUnbinder<T extends cn.fennorix.pioneer.pragment.HalfGoodsFragment> implements Unbinder {
    /**
     * A null target marks an unbinder that has already been used.
     */
    private T target;

    View paramsView;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call fails here instead of releasing the views twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // releaseViews takes the target as a parameter, so it must run before the field is cleared.
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.imageCycleAd = null;
      target.textShopName = null;
      target.textBasePrice = null;
      target.textPrice = null;
      target.pzv = null;
      target.progressBar = null;
      target.flHeadDetail = null;
      target.faceNum = null;
      target.llFace = null;
      target.textSelect = null;

      // Removing the listener drops the anonymous listener that captures the target, so the view
      // no longer holds a reference to the fragment.
      paramsView.setOnClickListener(null);
    }
  }
}
