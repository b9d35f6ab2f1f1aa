/*
 * Wires the eight share and cancel targets in dialog_share to ShareBottomDialog's single onClick,
 * which tells them apart by view id. No view is written into a dialog field. Each view is kept
 * only in the unbinder, whose clearViews detaches all eight listeners. Every id is required, so a
 * layout missing any of them makes bind fail. unbind may be called only once.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class ShareBottomDialog$$ViewBinder<T extends ShareBottomDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so that each view can be recorded in it as soon as its listener is
    // set.
    ShareBottomDialogUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from source. The description string only
    // appears in that error message.
    view = finder.findRequiredView(source, R.id.ll_wechat_friend, "method 'onClick'");
    unbinder.wechatFriendView = view;
    // Each listener forwards the clicked view itself, so onClick receives the view whose id
    // selects the platform or action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wechat_circle, "method 'onClick'");
    unbinder.wechatCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_qq, "method 'onClick'");
    unbinder.qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_qzone, "method 'onClick'");
    unbinder.qzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sina, "method 'onClick'");
    unbinder.sinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sms, "method 'onClick'");
    unbinder.smsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_copy, "method 'onClick'");
    unbinder.copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This text_cancel is looked up inside dialog_share, independently of the view with the same
    // id in FennoRixDialog's layout.
    view = finder.findRequiredView(source, R.id.text_cancel, "method 'onClick'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected hook so that a subclass binder can supply an unbinder that also clears its own
   * views.
   */
  protected ShareBottomDialogUnbinder<T> createUnbinder(T target) {
    return new ShareBottomDialogUnbinder<>(target);
  }

  protected static class ShareBottomDialogUnbinder<T extends ShareBottomDialog> implements
      Unbinder {
    View wechatFriendView;

    View wechatCircleView;

    View qqView;

    View qzoneView;

    View sinaView;

    View smsView;

    View copyView;

    View cancelView;

    /**
     * Set to null on unbind; the check in unbind relies on this to reject a second call.
     */
    private T target;

    protected ShareBottomDialogUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target); target = null;
    }

    /**
     * Only listeners are cleared here, since this binder sets no dialog fields.
     */
    protected void clearViews(T target) {
      this.wechatFriendView.setOnClickListener(null);
      this.wechatCircleView.setOnClickListener(null);
      this.qqView.setOnClickListener(null);
      this.qzoneView.setOnClickListener(null);
      this.sinaView.setOnClickListener(null);
      this.smsView.setOnClickListener(null);
      this.copyView.setOnClickListener(null);
      this.cancelView.setOnClickListener(null);
    }
  }
}
