/*
 * Wires HalfDetailActivity's tab strip, pager and cart-count text to their layout views through
 * ButterKnife's Finder. It also attaches debounced click handlers to the cart image and the buy
 * button, and both handlers forward to the activity's onClick. bind returns a ViewUnbinder that
 * keeps the two clicked views, so that unbind can later null the activity's fields and detach
 * those listeners. unbind works once; a second call throws.
 */
package cn.fennorix.pioneer.activity.half;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

import com.flyco.tablayout.SlidingTabLayout;

public class HalfDetailActivity$$ViewBinder<T extends HalfDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found; createUnbinder is the hook a subclass can override to supply its own unbinder.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.stl = finder.castView(finder.findRequiredView(source, R.id.stl, "field 'stl'"), R.id.stl, "field 'stl'");
    target.viewpager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
    target.textCartNum = finder.castView(finder.findRequiredView(source, R.id.text_cart_num, "field 'textCartNum'"), R.id.text_cart_num, "field 'textCartNum'");
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the onClick binding in that failure.
    view = finder.findRequiredView(source, R.id.image_cart, "method 'onClick'");
    unbinder.cartImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_buy, "method 'onClick'");
    // The view is kept so unbindViews can clear this listener; without it the listener would keep
    // holding the target.
    unbinder.buyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends HalfDetailActivity> implements Unbinder {
    private T target;

    View cartImageView;

    View buyButtonView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is nulled after the views are cleared, so a repeated
      // unbind throws instead of touching cleared state.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.stl = null;
      target.viewpager = null;
      target.textCartNum = null;
      cartImageView.setOnClickListener(null);
      buyButtonView.setOnClickListener(null);
    }
  }
}
