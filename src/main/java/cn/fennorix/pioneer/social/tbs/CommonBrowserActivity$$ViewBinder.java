/*
 * Binds the activity's webview field to the layout view with id R.id.webview and returns an
 * Unbinder that can clear it again later. bind must run after the layout is set, because
 * findRequiredView needs the view to be present and fails when it is absent.
 */
package cn.fennorix.pioneer.social.tbs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class CommonBrowserActivity$$ViewBinder<T extends CommonBrowserActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    CommonBrowserActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    return unbinder;
  }

  protected CommonBrowserActivityUnbinder<T> createUnbinder(T target) {
    return new CommonBrowserActivityUnbinder<>(target);
  }

  protected static class CommonBrowserActivityUnbinder<T extends CommonBrowserActivity> implements Unbinder {
    private T target;

    protected CommonBrowserActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so the bindings can be cleared only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.webview = null;
    }
  }
}
