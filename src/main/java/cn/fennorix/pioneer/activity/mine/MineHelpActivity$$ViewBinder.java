/*
 * Binds the help screen's views to the activity's fields by resource id and wires four clickable
 * views to the activity's single onClick handler. bind looks up each required view in the source,
 * casts it into the matching field, and gives each clickable view a debouncing listener that
 * forwards the clicked view. The returned ViewBindings keeps the target and the four clickable
 * views. Calling its unbind once nulls every bound field and removes those listeners; a second
 * call throws.
 */
package cn.fennorix.pioneer.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.img.anim.MaterialProgressBar;
import cn.fennorix.pioneer.social.tbs.InnerX5WebView;

public class MineHelpActivity$$ViewBinder<T extends cn.fennorix.pioneer.activity.mine.MineHelpActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so each clickable view can be recorded on it as it is wired;
    // releaseViews later depends on all four being set.
    ViewBindings<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView throws an exception naming the description string when the id is absent
    // from the source, and castView throws if the view is not of the field's type. A layout
    // mismatch therefore stops binding here rather than leaving a null field.
    target.webview = finder.castView(finder.findRequiredView(source, R.id.webview, "field 'webview'"), R.id.webview, "field 'webview'");
    target.progress = finder.castView(finder.findRequiredView(source, R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'");
    target.imageAllProblem = finder.castView(finder.findRequiredView(source, R.id.image_all_problem, "field 'imageAllProblem'"), R.id.image_all_problem, "field 'imageAllProblem'");
    target.textAllProblem = finder.castView(finder.findRequiredView(source, R.id.text_all_problem, "field 'textAllProblem'"), R.id.text_all_problem, "field 'textAllProblem'");
    target.imageFeedback = finder.castView(finder.findRequiredView(source, R.id.image_feedback, "field 'imageFeedback'"), R.id.image_feedback, "field 'imageFeedback'");
    target.textFeedback = finder.castView(finder.findRequiredView(source, R.id.text_feedback, "field 'textFeedback'"), R.id.text_feedback, "field 'textFeedback'");
    target.etSuggest = finder.castView(finder.findRequiredView(source, R.id.et_suggest, "field 'etSuggest'"), R.id.et_suggest, "field 'etSuggest'");
    target.etPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
    target.slFeedbackContent = finder.castView(finder.findRequiredView(source, R.id.sl_feedback_content, "field 'slFeedbackContent'"), R.id.sl_feedback_content, "field 'slFeedbackContent'");
    target.rcvImage = finder.castView(finder.findRequiredView(source, R.id.rcv_image, "field 'rcvImage'"), R.id.rcv_image, "field 'rcvImage'");
    target.textCopyright = finder.castView(finder.findRequiredView(source, R.id.text_copyright, "field 'textCopyright'"), R.id.text_copyright, "field 'textCopyright'");
    // text_add is both a field and a click target, so this one lookup serves both the cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.text_add, "field 'textAdd' and method 'onClick'");
    target.textAdd = finder.castView(view, R.id.text_add, "field 'textAdd'");
    viewBinding.textAddView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables clicking
    // after the current one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_problem, ll_feedback and btn_submit have no field on the activity; only their listener
    // and the recorded view are kept.
    view = finder.findRequiredView(source, R.id.ll_problem, "method 'onClick'");
    viewBinding.llProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_feedback, "method 'onClick'");
    viewBinding.llFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    viewBinding.btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return viewBinding;
  }

  protected ViewBindings<T> createUnbinder(T target) {
    return new ViewBindings<T>(target);
  }

  protected static class ViewBindings<T extends cn.fennorix.pioneer.activity.mine.MineHelpActivity> implements Unbinder {
    private T target;

    View textAddView;

    View llProblemView;

    View llFeedbackView;

    View btnSubmitView;

    protected ViewBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a finished unbind, so a second call fails instead of touching released
      // views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    /**
     * Nulls every field set in bind and detaches the four listeners so the views stop calling into
     * the activity.
     */
    protected void releaseViews(T target) {
      target.webview = null;
      target.progress = null;
      target.imageAllProblem = null;
      target.textAllProblem = null;
      target.imageFeedback = null;
      target.textFeedback = null;
      target.etSuggest = null;
      target.etPhone = null;
      target.slFeedbackContent = null;
      target.rcvImage = null;
      target.textCopyright = null;
      textAddView.setOnClickListener(null);
      target.textAdd = null;
      llProblemView.setOnClickListener(null);
      llFeedbackView.setOnClickListener(null);
      btnSubmitView.setOnClickListener(null);
    }
  }
}
