/*
 * Binds GameActivity's list, empty-state layout and refresh frame on top of what the
 * AnimBaseActivity binder already binds, and clears them again when unbound.
 */
package cn.fennorix.pioneer.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.AnimBaseActivity$$ViewBinder;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class GameActivity$$ViewBinder<T extends GameActivity> extends AnimBaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The cast holds only if the parent's bind returns the object built by createUnbinder, which
    // this class overrides to produce a GameUnbinder.
    GameUnbinder unbinder = (GameUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
    target.rcv = finder.castView(view, R.id.rcv, "field 'rcv'");
    view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewEmpty = finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'frame'");
    target.frame = finder.castView(view, R.id.ptr_frame, "field 'frame'");
    return unbinder;
  }

  @Override
  protected GameUnbinder<T> createUnbinder(T target) {
    return new GameUnbinder<>(target);
  }

  protected static class GameUnbinder<T extends GameActivity> extends AnimBaseActivity$$ViewBinder.ClickUnbinder<T> {
    protected GameUnbinder(T target) {
      super(target);
    }

    /**
     * Runs the parent's clearing first, then nulls this screen's three view fields, so one unbind
     * releases both levels.
     */
    @Override protected void clearClickListeners(T target) {
      super.clearClickListeners(target);
      target.rcv = null;
      target.viewEmpty = null;
      target.frame = null;
    }
  }
}
