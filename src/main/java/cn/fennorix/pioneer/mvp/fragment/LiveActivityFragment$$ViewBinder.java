/*
 * Binds and unbinds the webView field of LiveActivityFragment. bind finds the required view by id,
 * casts it and stores it on the target. The returned unbinder clears the field later.
 */
package cn.fennorix.pioneer.mvp.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class LiveActivityFragment$$ViewBinder<T extends cn.fennorix.pioneer.mvp.fragment.LiveActivityFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView is given the field description to report if R.id.webView is missing.
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends cn.fennorix.pioneer.mvp.fragment.LiveActivityFragment> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works once: the first call nulls target, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.webView = null;
    }
  }
}
