/*
 * Binds LiveTestActivity's five view fields and its comment-icon click from a source, and returns
 * an unbinder that reverses this. bind assigns the fields, then sets a debouncing listener on the
 * comment icon that forwards to target.onClick. The unbinder keeps that icon because the target
 * has no field for it. The unbinder throws on a second unbind; the first clears every field and
 * the listener.
 */
package cn.fennorix.pioneer.mvp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class LiveTestActivity$$ViewBinder<T extends LiveTestActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The overridable factory captures target before any field is assigned.
    LiveTestUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.llControl = finder.castView(finder.findRequiredView(source, R.id.ll_control, "field 'llControl'"), R.id.ll_control, "field 'llControl'");
    target.llComment = finder.castView(finder.findRequiredView(source, R.id.ll_comment, "field 'llComment'"), R.id.ll_comment, "field 'llComment'");
    target.etComment = finder.castView(finder.findRequiredView(source, R.id.et_comment, "field 'etComment'"), R.id.et_comment, "field 'etComment'");
    target.root = finder.castView(finder.findRequiredView(source, R.id.root, "field 'root'"), R.id.root, "field 'root'");
    target.content = finder.castView(finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.iv_comment, "method 'onClick'");
    unbinder.commentView = view;
    // Debounced, so a rapid repeat tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected LiveTestUnbinder<T> createUnbinder(T target) {
    return new LiveTestUnbinder<>(target);
  }

  /**
   * target doubles as the bound flag: null means unbind has already run.
   */
  protected static class LiveTestUnbinder<T extends LiveTestActivity> implements Unbinder {
    private T target;

    View commentView;

    protected LiveTestUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    /**
     * Clears exactly the fields assigned in bind plus the one listener.
     */
    protected void releaseViews(T target) {
      target.llControl = null;
      target.llComment = null;
      target.etComment = null;
      target.root = null;
      target.content = null;
      commentView.setOnClickListener(null);
    }
  }
}
