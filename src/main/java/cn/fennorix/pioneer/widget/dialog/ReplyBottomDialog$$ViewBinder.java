/*
 * Wires the reply dialog's views to its fields and click handler, and returns an object that
 * undoes that wiring. bind() looks up each view by id in source and stores it on the target. For
 * the three clickable views it also keeps the view on the unbinder and attaches a debouncing
 * listener that forwards to the target's onClick. The unbinder is meant for one use: unbind()
 * clears fields and listeners, then drops its target, so a second call throws.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class ReplyBottomDialog$$ViewBinder<T extends cn.fennorix.pioneer.widget.dialog.ReplyBottomDialog>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ReplyBottomDialogUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent, and the quoted description names the field or
    // method in that error.
    view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
    target.rcv = finder.castView(view, R.id.rcv, "field 'rcv'");
    view = finder.findRequiredView(source, R.id.text_msg, "field 'textMsg'");
    target.textMsg = finder.castView(view, R.id.text_msg, "field 'textMsg'");
    view = finder.findRequiredView(source, R.id.image_follow, "field 'imageFollow' and method 'onClick'");
    target.imageFollow = finder.castView(view, R.id.image_follow, "field 'imageFollow'");
    // Held on the unbinder so clearViews can detach the listener without going through the
    // target's field.
    unbinder.imageFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_follow_num, "field 'textFollowNum'");
    target.textFollowNum = finder.castView(view, R.id.text_follow_num, "field 'textFollowNum'");
    view = finder.findRequiredView(source, R.id.close, "method 'onClick'");
    // Close and reply are bound only for clicks and have no target field, so the unbinder's
    // reference is the only handle used to detach their listeners.
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reply, "method 'onClick'");
    unbinder.replyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder type.
   */
  protected ReplyBottomDialogUnbinder<T> createUnbinder(T target) {
    return new ReplyBottomDialogUnbinder<T>(target);
  }

  protected static class ReplyBottomDialogUnbinder<T extends cn.fennorix.pioneer.widget.dialog.ReplyBottomDialog> implements Unbinder {
    private T target;

    View imageFollowView;

    View closeView;

    View replyView;

    protected ReplyBottomDialogUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled below, this check is the guard against a second unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
        clearViews(target);
        target = null;
    }

    protected void clearViews(T target) {
      target.rcv = null;
      target.textMsg = null;
      // Listeners are removed as well as fields cleared, since each listener captures the target.
      imageFollowView.setOnClickListener(null);
      target.imageFollow = null;
      target.textFollowNum = null;
      closeView.setOnClickListener(null);
      replyView.setOnClickListener(null);
    }
  }
}
