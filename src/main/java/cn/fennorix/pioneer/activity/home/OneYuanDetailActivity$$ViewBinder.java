/*
 * Attaches each view of the activity's layout to the matching field of the target activity by
 * resource id, casting it to the field's type. The two clickable text views are also wired to the
 * activity's onClick through a debouncing listener and recorded on the unbinder that bind returns.
 * The unbinder detaches those listeners and nulls every bound field, and it works once only: it
 * drops its target afterwards, so a second unbind throws.
 */
package cn.fennorix.pioneer.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class OneYuanDetailActivity$$ViewBinder<T extends OneYuanDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be stored on it as soon
    // as it is found.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every lookup here is required: if an id is absent from the source, the finder throws, and
    // the quoted text names the field, and any click method, in that error, so each listed id must
    // exist in the layout.
    view = finder.findRequiredView(source, R.id.image_cycle_ad, "field 'imageCycleAd'");
    target.imageCycleAd = finder.castView(view, R.id.image_cycle_ad, "field 'imageCycleAd'");
    view = finder.findRequiredView(source, R.id.text_operate, "field 'textOperate' and method 'onClick'");
    target.textOperate = finder.castView(view, R.id.text_operate, "field 'textOperate'");
    // Kept on the unbinder because the target's field is nulled during unbind, while the listener
    // still has to be removed from this same view.
    unbinder.operateView = view;
    // ButterKnife's debouncing listener ignores further clicks that arrive before it re-enables
    // itself, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_need_face, "field 'textNeedFace'");
    target.textNeedFace = finder.castView(view, R.id.text_need_face, "field 'textNeedFace'");
    view = finder.findRequiredView(source, R.id.text_toLogin, "field 'textToLogin' and method 'onClick'");
    target.textToLogin = finder.castView(view, R.id.text_toLogin, "field 'textToLogin'");
    // Stored for the same reason as the operate view, so unbindViews can clear this view's click
    // listener.
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_able_face, "field 'textAbleFace'");
    target.textAbleFace = finder.castView(view, R.id.text_able_face, "field 'textAbleFace'");
    view = finder.findRequiredView(source, R.id.add_and_sub, "field 'addAndSub'");
    target.addAndSub = finder.castView(view, R.id.add_and_sub, "field 'addAndSub'");
    view = finder.findRequiredView(source, R.id.text_call_message, "field 'textCallMessage'");
    target.textCallMessage = finder.castView(view, R.id.text_call_message, "field 'textCallMessage'");
    view = finder.findRequiredView(source, R.id.rcv_call1, "field 'rcvCall1'");
    target.rcvCall1 = finder.castView(view, R.id.rcv_call1, "field 'rcvCall1'");
    view = finder.findRequiredView(source, R.id.rcv_call2, "field 'rcvCall2'");
    target.rcvCall2 = finder.castView(view, R.id.rcv_call2, "field 'rcvCall2'");
    view = finder.findRequiredView(source, R.id.ll_call, "field 'llCall'");
    target.llCall = finder.castView(view, R.id.ll_call, "field 'llCall'");
    view = finder.findRequiredView(source, R.id.ll_operate, "field 'llOperate'");
    target.llOperate = finder.castView(view, R.id.ll_operate, "field 'llOperate'");
    view = finder.findRequiredView(source, R.id.text_num, "field 'textNum'");
    target.textNum = finder.castView(view, R.id.text_num, "field 'textNum'");
    view = finder.findRequiredView(source, R.id.text_result2, "field 'textResult2'");
    target.textResult2 = finder.castView(view, R.id.text_result2, "field 'textResult2'");
    view = finder.findRequiredView(source, R.id.ll_formula, "field 'llFormula'");
    target.llFormula = finder.castView(view, R.id.ll_formula, "field 'llFormula'");
    view = finder.findRequiredView(source, R.id.text_formula, "field 'textFormula'");
    target.textFormula = finder.castView(view, R.id.text_formula, "field 'textFormula'");
    view = finder.findRequiredView(source, R.id.pzv, "field 'pzv'");
    target.pzv = finder.castView(view, R.id.pzv, "field 'pzv'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.fl_head_detail, "field 'flHeadDetail'");
    target.flHeadDetail = finder.castView(view, R.id.fl_head_detail, "field 'flHeadDetail'");
    view = finder.findRequiredView(source, R.id.tab_detail, "field 'tabDetail'");
    target.tabDetail = finder.castView(view, R.id.tab_detail, "field 'tabDetail'");
    return unbinder;
  }

  /**
   * Protected, so a subclass of this binder can return its own ViewUnbinder subclass without
   * changing bind.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the target only until unbind, so the bound views are no longer reachable through this
   * object afterwards.
   */
  protected static class ViewUnbinder<T extends OneYuanDetailActivity> implements Unbinder {
    private T target;

    View operateView;

    View loginView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind, because target is set to null at the end of the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views rather than the target's fields, because the
     * matching fields are nulled in the same pass.
     */
    protected void unbindViews(T target) {
      target.imageCycleAd = null;
      operateView.setOnClickListener(null);
      target.textOperate = null;
      target.textNeedFace = null;
      loginView.setOnClickListener(null);
      target.textToLogin = null;
      target.textAbleFace = null;
      target.addAndSub = null;
      target.textCallMessage = null;
      target.rcvCall1 = null;
      target.rcvCall2 = null;
      target.llCall = null;
      target.llOperate = null;
      target.textNum = null;
      target.textResult2 = null;
      target.llFormula = null;
      target.textFormula = null;
      target.pzv = null;
      target.progressBar = null;
      target.flHeadDetail = null;
      target.tabDetail = null;
    }
  }
}
