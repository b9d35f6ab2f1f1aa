/*
 * Connects FansDetailActivity's view fields to their layout views and sends clicks from four of
 * those views to the activity's onClick. bind() looks up each required view by id, casts it to the
 * field's type and assigns it. For the four clickable ids it also keeps the view in a ViewBindings
 * object and installs a debouncing click listener. That ViewBindings object is returned as the
 * Unbinder, and its unbind() later clears the same listeners and nulls the same fields.
 */
package cn.fennorix.pioneer.activity.fans;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class FansDetailActivity$$ViewBinder<T extends FansDetailActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView call passes a description naming the field or method, which Finder uses
   * in its error when the id is missing from source. The lookups run in layout-field order.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    ViewBindings<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rcv_all, "field 'rcvAll'");
    target.rcvAll = finder.castView(view, R.id.rcv_all, "field 'rcvAll'");
    view = finder.findRequiredView(source, R.id.ll_priase, "field 'llPriase' and method 'onClick'");
    target.llPriase = finder.castView(view, R.id.ll_priase, "field 'llPriase'");
    // The raw view is kept on the unbinder as well as on the activity field, because releaseViews
    // needs it to remove the listener after the field is nulled.
    unbinder.praiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'onClick'");
    target.llComment = finder.castView(view, R.id.ll_comment, "field 'llComment'");
    unbinder.commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_praise, "field 'imagePraise'");
    target.imagePraise = finder.castView(view, R.id.image_praise, "field 'imagePraise'");
    view = finder.findRequiredView(source, R.id.text_praise, "field 'textPraise'");
    target.textPraise = finder.castView(view, R.id.text_praise, "field 'textPraise'");
    view = finder.findRequiredView(source, R.id.text_comment, "field 'textComment'");
    target.textComment = finder.castView(view, R.id.text_comment, "field 'textComment'");
    view = finder.findRequiredView(source, R.id.rlComment, "field 'rlComment'");
    target.rlComment = finder.castView(view, R.id.rlComment, "field 'rlComment'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.ll_comment_parent, "field 'llCommentParent'");
    target.llCommentParent = finder.castView(view, R.id.ll_comment_parent, "field 'llCommentParent'");
    view = finder.findRequiredView(source, R.id.ll_to_link, "field 'llToLink' and method 'onClick'");
    target.llToLink = finder.castView(view, R.id.ll_to_link, "field 'llToLink'");
    unbinder.toLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // text_send has no field on the activity and is bound only for its click, so the unbinder is
    // the only place that holds a reference to it.
    view = finder.findRequiredView(source, R.id.text_send, "method 'onClick'");
    unbinder.sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass can supply its own ViewBindings, for example one whose releaseViews
   * clears extra state.
   */
  protected ViewBindings<T> createUnbinder(T target) {
    return new ViewBindings<T>(target);
  }

  /** Holds the click-bound views so their listeners can be cleared on unbind. */
  protected static class ViewBindings<T extends FansDetailActivity> implements Unbinder {
    private T target;

    /**
     * Set during bind() for the four views that receive a click listener, and read again in
     * releaseViews.
     */
    View praiseView;
    View commentView;
    View toLinkView;
    View sendView;

    protected ViewBindings(T target) {
      this.target = target;
    }

    /**
     * Guarded by the target reference: a second call finds target null and throws instead of
     * releasing twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Clears each listener installed in bind() and nulls each assigned field, mirroring the order
     * of bind().
     */
    protected void releaseViews(T target) {
      target.rcvAll = null;
      praiseView.setOnClickListener(null);
      target.llPriase = null;
      commentView.setOnClickListener(null);
      target.llComment = null;
      target.imagePraise = null;
      target.textPraise = null;
      target.textComment = null;
      target.rlComment = null;
      target.etComment = null;
      target.llBottom = null;
      target.llCommentParent = null;
      toLinkView.setOnClickListener(null);
      target.llToLink = null;
      sendView.setOnClickListener(null);
    }
  }
}
