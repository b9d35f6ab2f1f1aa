/*
 * Connects a LiveGiftDialog to its layout: bind stores the gift RecyclerView, the AddAndSubView
 * counter and the face row in the dialog. It also sends debounced clicks on the give-face view to
 * the dialog's onClick. The returned unbinder keeps that view so unbind can null the three fields
 * and remove its listener. unbind may run once, since a second call finds the target cleared and
 * throws.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.widget.AddAndSubView;

public class LiveGiftDialog$$ViewBinder<T extends LiveGiftDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    LiveGiftDialogUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.rcvGift = finder.castView(finder.findRequiredView(source, R.id.rcv_gift, "field 'rcvGift'"), R.id.rcv_gift, "field 'rcvGift'");
    target.addAndSubView = finder.castView(finder.findRequiredView(source, R.id.addAndSubView, "field 'addAndSubView'"), R.id.addAndSubView, "field 'addAndSubView'");
    target.llFace = finder.castView(finder.findRequiredView(source, R.id.ll_face, "field 'llFace'"), R.id.ll_face, "field 'llFace'");
    view = finder.findRequiredView(source, R.id.text_give_face, "method 'onClick'");
    // The dialog has no field for this view, so the unbinder holds the only reference needed to
    // detach its listener.
    unbinder.giveFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected LiveGiftDialogUnbinder<T> createUnbinder(T target) {
    return new LiveGiftDialogUnbinder<>(target);
  }

  protected static class LiveGiftDialogUnbinder<T extends LiveGiftDialog> implements Unbinder {
    private T target;

    View giveFaceView;

    protected LiveGiftDialogUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.rcvGift = null;
      target.addAndSubView = null;
      target.llFace = null;

      giveFaceView.setOnClickListener(null);
    }
  }
}
