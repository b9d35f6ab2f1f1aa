/*
 * Binds WelfareActivity's "look" text view, routes its clicks through a debouncing listener to the
 * activity's onClick, and undoes both on unbind.
 */
package cn.fennorix.pioneer.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

import com.rey.material.widget.TextView;

public class WelfareActivity$$ViewBinder<T extends WelfareActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ViewUnbinder unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.text_look, "field 'textLook' and method 'onClick'");
    target.textLook = finder.castView(view, R.id.text_look, "field 'textLook'");
    // The view is kept in the unbinder as well, so its listener can be removed on unbind
    // independently of the activity field.
    unbinder.textLookView = view;
    // The debouncing listener ignores repeat clicks that come in too quickly after the first, so a
    // double tap opens the detail screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });

    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends WelfareActivity> implements Unbinder {
    private T target;

    View textLookView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is set to null at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * The listener is removed before the activity's field is nulled.
     */
    protected void unbindViews(T target) {
      textLookView.setOnClickListener(null);
      target.textLook = null;
    }
  }
}
