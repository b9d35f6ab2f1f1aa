/*
 * Binds CrowdFundLiveFragment's view fields to views found in the layout and routes clicks on the
 * ll_part view to the fragment's onClick. bind assigns every field first, then attaches the click
 * listener, and returns an unbinder that keeps the ll_part view. Calling unbind on that unbinder
 * later nulls the same fields and detaches the listener, and it may be called only once.
 */
package cn.fennorix.pioneer.pragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.social.tbs.InnerX5WebView;
import cn.fennorix.pioneer.widget.HorizontalProgress2;

public class CrowdFundLiveFragment$$ViewBinder<T extends CrowdFundLiveFragment> implements ViewBinder<T> {
  @Override    
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so it can hold the clickable view; createUnbinder
    // is the hook a subclass binder can override to supply its own unbinder type.
    LiveFragmentUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup fails, naming the quoted field, when the id is missing from source, and castView
    // converts to the field's declared type, so a layout view of the wrong type fails here rather
    // than at first use.
    target.textTitle = finder.castView(finder.findRequiredView(source, R.id.text_title, "field 'textTitle'"), R.id.text_title, "field 'textTitle'");
    target.textCode = finder.castView(finder.findRequiredView(source, R.id.text_code, "field 'textCode'"), R.id.text_code, "field 'textCode'");
    target.progress = finder.castView(finder.findRequiredView(source, R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'");
    target.textTotal = finder.castView(finder.findRequiredView(source, R.id.text_total, "field 'textTotal'"), R.id.text_total, "field 'textTotal'");
    target.textSale = finder.castView(finder.findRequiredView(source, R.id.text_sale, "field 'textSale'"), R.id.text_sale, "field 'textSale'");
    target.textTime = finder.castView(finder.findRequiredView(source, R.id.text_time, "field 'textTime'"), R.id.text_time, "field 'textTime'");
    target.webView1 = finder.castView(finder.findRequiredView(source, R.id.webView1, "field 'webView1'"), R.id.webView1, "field 'webView1'");
    target.webView2 = finder.castView(finder.findRequiredView(source, R.id.webView2, "field 'webView2'"), R.id.webView2, "field 'webView2'");
    target.webView3 = finder.castView(finder.findRequiredView(source, R.id.webView3, "field 'webView3'"), R.id.webView3, "field 'webView3'");
    target.imageState = finder.castView(finder.findRequiredView(source, R.id.image_state, "field 'imageState'"), R.id.image_state, "field 'imageState'");
    target.rcvShop = finder.castView(finder.findRequiredView(source, R.id.rcv_shop, "field 'rcvShop'"), R.id.rcv_shop, "field 'rcvShop'");
    target.textTypeName = finder.castView(finder.findRequiredView(source, R.id.text_typeName, "field 'textTypeName'"), R.id.text_typeName, "field 'textTypeName'");
    // This view is stored on the unbinder rather than the fragment because unbindFields needs it
    // later to remove the listener.
    unbinder.partView = finder.findRequiredView(source, R.id.ll_part, "method 'onClick'");
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls onClick only once.
    unbinder.partView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view
      ) {
        // This works because target is declared final in bind, which lets the anonymous listener
        // capture it.
        target.onClick();
      }
    });
    return unbinder;
  }

  protected LiveFragmentUnbinder<T> createUnbinder(T target) {
    return new LiveFragmentUnbinder<T>(target);
  }

  protected static class LiveFragmentUnbinder<T extends CrowdFundLiveFragment> implements Unbinder {
    /**
     * Set to null after unbinding, and that null is what makes a second unbind throw.
     */
    private T target;

    View partView;

    protected LiveFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The fields are cleared before target is nulled, because unbindFields needs the reference.
      unbindFields(target);
      target = null;
    }

    /**
     * Protected so a subclass unbinder can clear its own extra fields. The fields nulled here must
     * match the ones bind assigns.
     */
    protected void unbindFields(T target) {
      target.textTitle = null;
      target.textCode = null;
      target.progress = null;
      target.textTotal = null;
      target.textSale = null;
      target.textTime = null;
      target.webView1 = null;
      target.webView2 = null;
      target.webView3 = null;
      target.imageState = null;
      target.rcvShop = null;
      target.textTypeName = null;

      // Removing the listener drops the reference to the fragment that partView held through the
      // anonymous listener.
      partView.setOnClickListener(null);
    }
  }
}
