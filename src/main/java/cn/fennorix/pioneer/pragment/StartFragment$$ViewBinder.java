/*
 * Wires StartFragment's annotated fields and its click handler. Each of four views is looked up by
 * id in source, cast and stored on the target, and clicks on the skip text and the ad image both
 * go to target.onClick. The returned unbinder keeps those two clickable views because the target
 * fields are nulled on unbind, and it can be used once.
 */
package cn.fennorix.pioneer.pragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class StartFragment$$ViewBinder<T extends StartFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when the id is absent, and the quoted text names the field in that
    // error.
    target.llStart = finder.castView(finder.findRequiredView(source, R.id.ll_start, "field 'llStart'"), R.id.ll_start, "field 'llStart'");
    View view;
    view = finder.findRequiredView(source, R.id.text_skip, "field 'textSkip' and method 'onClick'");
    target.textSkip = finder.castView(view, R.id.text_skip, "field 'textSkip'");
    // The view is kept on the unbinder because target.textSkip is set to null before its listener
    // could otherwise be reached.
    unbinder.skipView = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgDefault = finder.castView(finder.findRequiredView(source, R.id.img_default, "field 'imgDefault'"), R.id.img_default, "field 'imgDefault'");
    view = finder.findRequiredView(source, R.id.img_ad, "field 'imgAd' and method 'onClick'");
    target.imgAd = finder.castView(view, R.id.img_ad, "field 'imgAd'");
    unbinder.adView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own unbinder.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<>(target);
  }

  protected static class FragmentUnbinder<T extends StartFragment> implements Unbinder {
    private T target;

    View skipView;

    View adView;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled below, so a second unbind fails here instead of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.llStart = null;
      skipView.setOnClickListener(null);
      target.textSkip = null;
      target.imgDefault = null;
      adView.setOnClickListener(null);
      target.imgAd = null;
    }
  }
}
