/*
 * Binds X5BrowserActivity's webview field: bind looks up the required view with id webview in
 * source, casts it into target.webview and returns the unbinder from createUnbinder. The unbinder
 * keeps the activity only until unbind clears the field.
 */
package cn.fennorix.pioneer.social.tbs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class X5BrowserActivity$$ViewBinder<T extends X5BrowserActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    X5BrowserActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    return unbinder;
  }

  protected X5BrowserActivityUnbinder<T> createUnbinder(T target) {
    return new X5BrowserActivityUnbinder<>(target);
  }

  protected static class X5BrowserActivityUnbinder<T extends X5BrowserActivity> implements Unbinder {
    private T target;

    protected X5BrowserActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the reference releases the activity and also marks the bindings as cleared, so
      // the null check above rejects any later call.
      target = null;
    }

    protected void unbindViews(T target) {
      target.webview = null;
    }
  }
}
