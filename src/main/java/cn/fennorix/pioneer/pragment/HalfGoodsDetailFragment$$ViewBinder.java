/*
 * Finds the required web view by id, casts it and stores it in the fragment's webviewStory field,
 * then returns an unbinder that holds the fragment. Unbinding sets that field to null. The
 * unbinder then drops its reference, so a second unbind throws instead of clearing the field
 * again.
 */
package cn.fennorix.pioneer.pragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.social.tbs.InnerX5WebView;

public class HalfGoodsDetailFragment$$ViewBinder<T extends HalfGoodsDetailFragment> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    HalfGoodsDetailUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.webview_story, "field 'webviewStory'");
    // The cast is done by the finder with the id and field name, so the view's id and field are
    // both named if the cast fails.
    target.webviewStory = (InnerX5WebView) finder.castView(view, R.id.webview_story, "field 'webviewStory'");
    return unbinder;
  }

  protected HalfGoodsDetailUnbinder<T> createUnbinder(T target) {
    return new HalfGoodsDetailUnbinder<>(target);
  }

  protected static class HalfGoodsDetailUnbinder<T extends HalfGoodsDetailFragment> implements Unbinder {
    private T target;

    protected HalfGoodsDetailUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is cleared after the first unbind, so calling it again throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.webviewStory = null;
    }
  }
}
