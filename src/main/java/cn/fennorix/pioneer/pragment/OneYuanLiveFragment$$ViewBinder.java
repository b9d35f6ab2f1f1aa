/*
 * Connects an OneYuanLiveFragment to its layout: bind finds each required view by id in the
 * source, casts it to the field's type and stores it on the fragment, then wires the participate
 * row's click to the fragment's onClick. The returned unbinder keeps the fragment and the clicked
 * row. Its unbind nulls those fields and removes the listener, so it must come after bind, and a
 * second unbind throws.
 */
package cn.fennorix.pioneer.pragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class OneYuanLiveFragment$$ViewBinder<T extends OneYuanLiveFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so it can hold the clicked row that is looked up below.
    LiveViewUnbinder<T> unbinder = createUnbinder(target);
    target.textTitle = finder.castView(finder.findRequiredView(source, R.id.text_title, "field 'textTitle'"), R.id.text_title, "field 'textTitle'");
    target.textShopCode = finder.castView(finder.findRequiredView(source, R.id.text_shop_code, "field 'textShopCode'"), R.id.text_shop_code, "field 'textShopCode'");
    target.progress = finder.castView(finder.findRequiredView(source, R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'");
    target.textTotal = finder.castView(finder.findRequiredView(source, R.id.text_total, "field 'textTotal'"), R.id.text_total, "field 'textTotal'");
    target.textLeft = finder.castView(finder.findRequiredView(source, R.id.text_left, "field 'textLeft'"), R.id.text_left, "field 'textLeft'");
    target.imageState = finder.castView(finder.findRequiredView(source, R.id.image_state, "field 'imageState'"), R.id.image_state, "field 'imageState'");
    target.webView = finder.castView(finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
    target.textPrice = finder.castView(finder.findRequiredView(source, R.id.text_price, "field 'textPrice'"), R.id.text_price, "field 'textPrice'");
    // Stored on the unbinder because clearFields needs this same row to remove its listener later.
    unbinder.view = finder.findRequiredView(source, R.id.ll_part_in, "method 'onClick'");
    // ButterKnife's debouncing listener ignores repeat clicks until the main thread re-enables it,
    // so a quick double tap reaches the fragment's onClick only once.
    unbinder.view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    return unbinder;
  }

  protected LiveViewUnbinder<T> createUnbinder(T target) {
    return new LiveViewUnbinder<>(target);
  }

  protected static class LiveViewUnbinder<T extends OneYuanLiveFragment> implements Unbinder {
    View view;
    private T target;

    protected LiveViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls target after clearing, so a repeated call hits the check and throws instead of
     * clearing the fields twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.textTitle = null;
      target.textShopCode = null;
      target.progress = null;
      target.textTotal = null;
      target.textLeft = null;
      target.imageState = null;
      target.webView = null;
      target.textPrice = null;

      view.setOnClickListener(null);
    }
  }
}
