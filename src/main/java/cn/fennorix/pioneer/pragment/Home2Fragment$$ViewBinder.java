/*
 * Binds the views of a Home2Fragment layout to the fragment's fields and sends clicks on four of
 * them to the fragment's onClick method. bind looks up each required view by id in source through
 * Finder, casts it and assigns it to the target. Each clickable view is also stored in a
 * FragmentUnbinder, so that unbind can later remove its listener along with clearing the fields.
 * The returned unbinder can be used once; a second unbind call throws.
 */
package cn.fennorix.pioneer.pragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class Home2Fragment$$ViewBinder<T extends Home2Fragment> implements ViewBinder<T> {


  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as soon as it is
    // found; createUnbinder is protected so a subclass can return its own unbinder.
    Home2Fragment$$ViewBinder.FragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.rcv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv, "field 'rcv'"), R.id.rcv, "field 'rcv'");
    target.frame = (PtrFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.ptr_frame, "field 'frame'"), R.id.ptr_frame, "field 'frame'");
    // text_account is both a field and a click target, so the single lookup kept in view is used
    // both for the cast and for the listener.
    view = (View) finder.findRequiredView(source, R.id.text_account, "field 'textAccount' and method 'onClick'");
    target.textAccount = (TextView) finder.castView(view, R.id.text_account, "field 'textAccount'");
    unbinder.accountView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before it calls doClick, so a double
    // tap reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.headColor = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.head_color, "field 'headColor'"), R.id.head_color, "field 'headColor'");
    target.textNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_num, "field 'textNum'"), R.id.text_num, "field 'textNum'");
    // image_scan, image_message and image_search are bound only for clicks, so no target field is
    // set and only the unbinder keeps a reference to them.
    view = (View) finder.findRequiredView(source, R.id.image_scan, "method 'onClick'");
    unbinder.scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.image_message, "method 'onClick'");
    unbinder.messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.image_search, "method 'onClick'");
    unbinder.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  protected Home2Fragment$$ViewBinder.FragmentUnbinder<T> createUnbinder(T target) {
    return new Home2Fragment$$ViewBinder.FragmentUnbinder<T>(target);
  }

  /**
   * Holds the target and the four clickable views, so unbind can null the fields and detach the
   * listeners that bind added.
   */
  protected static class FragmentUnbinder<T extends Home2Fragment> implements Unbinder {
    private T target;

    View accountView;

    View scanView;

    View messageView;

    View searchView;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a repeated call fails here instead of
      // touching views a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    /**
     * Clears every field that bind assigned and removes every listener that bind attached; an
     * override has to stay paired with bind in the same way.
     */
    protected void unbindViews(T target) {
      target.rcv = null;
      target.frame = null;
      accountView.setOnClickListener(null);
      target.textAccount = null;
      target.headColor = null;
      target.textNum = null;
      scanView.setOnClickListener(null);
      messageView.setOnClickListener(null);
      searchView.setOnClickListener(null);
    }
  }
}
