/*
 * Binds LivePublishActivity's layout views to its fields and sends clicks from thirteen views to
 * its single onClick method. bind looks up every view through the Finder, which fails for any id
 * missing from the layout. Each view that gets a click listener is also stored in a
 * ViewBinderUnbinder, so that unbind can later null the activity's fields and detach those
 * listeners. unbind can run once per bind; a second call throws IllegalStateException.
 */
package cn.fennorix.pioneer.mvp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.widget.GiftItemView;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Binder for LivePublishActivity and its subclasses. Every lookup runs against the given source,
 * so bind must run after the layout is set.
 */
public class LivePublishActivity$$ViewBinder<T extends cn.fennorix.pioneer.mvp.activity.LivePublishActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each click view can be recorded in it as
    // soon as it is found.
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, and castView
    // converts the view to the field's declared type. The quoted text only appears in those error
    // messages.
    target.videoView = finder.castView(finder.findRequiredView(source, R.id.video_view, "field 'videoView'"), R.id.video_view, "field 'videoView'");
    target.rcvInteract = finder.castView(finder.findRequiredView(source, R.id.rcv_interact, "field 'rcvInteract'"), R.id.rcv_interact, "field 'rcvInteract'");
    target.ivPause = finder.castView(finder.findRequiredView(source, R.id.iv_pause, "field 'ivPause'"), R.id.iv_pause, "field 'ivPause'");
    target.ivLandPause = finder.castView(finder.findRequiredView(source, R.id.iv_land_pause, "field 'ivLandPause'"), R.id.iv_land_pause, "field 'ivLandPause'");
    target.flPortraitView = finder.castView(finder.findRequiredView(source, R.id.fl_portrait_view, "field 'flPortraitView'"), R.id.fl_portrait_view, "field 'flPortraitView'");
    target.flLandView = finder.castView(finder.findRequiredView(source, R.id.fl_land_view, "field 'flLandView'"), R.id.fl_land_view, "field 'flLandView'");
    target.imageHeadFull = finder.castView(finder.findRequiredView(source, R.id.image_head_full, "field 'imageHeadFull'"), R.id.image_head_full, "field 'imageHeadFull'");
    target.imageHeadLand = finder.castView(finder.findRequiredView(source, R.id.image_head_land, "field 'imageHeadLand'"), R.id.image_head_land, "field 'imageHeadLand'");
    target.textName = finder.castView(finder.findRequiredView(source, R.id.text_name, "field 'textName'"), R.id.text_name, "field 'textName'");
    target.textNameLand = finder.castView(finder.findRequiredView(source, R.id.text_name_land, "field 'textNameLand'"), R.id.text_name_land, "field 'textNameLand'");
    target.textTitle = finder.castView(finder.findRequiredView(source, R.id.text_title, "field 'textTitle'"), R.id.text_title, "field 'textTitle'");
    target.textTitleLand = finder.castView(finder.findRequiredView(source, R.id.text_title_land, "field 'textTitleLand'"), R.id.text_title_land, "field 'textTitleLand'");
    target.textNum = finder.castView(finder.findRequiredView(source, R.id.text_num, "field 'textNum'"), R.id.text_num, "field 'textNum'");
    target.textGiftNum = finder.castView(finder.findRequiredView(source, R.id.text_gift_num, "field 'textGiftNum'"), R.id.text_gift_num, "field 'textGiftNum'");
    target.textPraiseNum = finder.castView(finder.findRequiredView(source, R.id.text_praise_num, "field 'textPraiseNum'"), R.id.text_praise_num, "field 'textPraiseNum'");
    target.textNumLand = finder.castView(finder.findRequiredView(source, R.id.text_num_land, "field 'textNumLand'"), R.id.text_num_land, "field 'textNumLand'");
    target.textGiftNumLand = finder.castView(finder.findRequiredView(source, R.id.text_gift_num_land, "field 'textGiftNumLand'"), R.id.text_gift_num_land, "field 'textGiftNumLand'");
    target.textPraiseNumLand = finder.castView(finder.findRequiredView(source, R.id.text_praise_num_land, "field 'textPraiseNumLand'"), R.id.text_praise_num_land, "field 'textPraiseNumLand'");
    target.giftView = finder.castView(finder.findRequiredView(source, R.id.gift_view, "field 'giftView'"), R.id.gift_view, "field 'giftView'");
    // stop_push is both a field and a click target, so one lookup serves three uses: the field
    // cast, the unbinder record and the listener.
    view = finder.findRequiredView(source, R.id.stop_push, "field 'stopPush' and method 'onClick'");
    target.stopPush = finder.castView(view, R.id.stop_push, "field 'stopPush'");
    unbinder.stopPushView = view;
    // The debouncing listener ignores a rapid repeat click, so a double tap reaches the activity
    // as one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same onClick, which decides what to do from the view's
        // id.
        target.onClick(p0);
      }
    });
    target.llBubble = finder.castView(finder.findRequiredView(source, R.id.ll_bubble, "field 'llBubble'"), R.id.ll_bubble, "field 'llBubble'");
    // fl_pause has a click binding but no field, so the unbinder's reference is the only way left
    // to detach its listener later.
    view = finder.findRequiredView(source, R.id.fl_pause, "method 'onClick'");
    unbinder.pauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_camera, "method 'onClick'");
    unbinder.cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_to_land, "method 'onClick'");
    unbinder.toLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_close, "method 'onClick'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_land_pause, "method 'onClick'");
    unbinder.landPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_land_camera, "method 'onClick'");
    unbinder.landCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_to_portrait, "method 'onClick'");
    unbinder.toPortraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_scale, "method 'onClick'");
    unbinder.scaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_scale_land, "method 'onClick'");
    unbinder.scaleLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_land_close, "method 'onClick'");
    unbinder.landCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_land_share, "method 'onClick'");
    unbinder.landShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The bubble close view is the last lookup. After it, all thirteen click views are stored in
    // the unbinder.
    view = finder.findRequiredView(source, R.id.bubble_close, "method 'onClick'");
    unbinder.bubbleCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must keep this unbinder to undo the bindings. Nothing else holds the click view
    // references.
    return unbinder;
  }

  /**
   * Hook for subclasses that need an unbinder with extra cleanup. By default it just wraps the
   * target.
   */
  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<T>(target);
  }

  /**
   * Holds the bound activity and each click-bearing view until unbind runs.
   */
  protected static class ViewBinderUnbinder<T extends cn.fennorix.pioneer.mvp.activity.LivePublishActivity> implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared and makes a later unbind call
     * fail.
     */
    private T target;

    /**
     * The views are kept here, not read back from the activity, because most click views have no
     * field on the target.
     */
    View stopPushView;

    View pauseView;

    View cameraView;

    View toLandView;

    View closeView;

    View landPauseView;

    View landCameraView;

    View toPortraitView;

    View scaleView;

    View scaleLandView;

    View landCloseView;

    View landShareView;

    View bubbleCloseView;

    protected ViewBinderUnbinder(final T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind lands here, because target is cleared after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Field clearing runs while target is still set. The reference is dropped only after that.
      unbindViews(target);
      target = null;
    }

    /**
     * Nulls every bound field on the target and removes each click listener, so the views no
     * longer call back into the activity.
     */
    protected void unbindViews(T target) {
      target.videoView = null;
      target.rcvInteract = null;
      target.ivPause = null;
      target.ivLandPause = null;
      target.flPortraitView = null;
      target.flLandView = null;
      target.imageHeadFull = null;
      target.imageHeadLand = null;
      target.textName = null;
      target.textNameLand = null;
      target.textTitle = null;
      target.textTitleLand = null;
      target.textNum = null;
      target.textGiftNum = null;
      target.textPraiseNum = null;
      target.textNumLand = null;
      target.textGiftNumLand = null;
      target.textPraiseNumLand = null;
      target.giftView = null;
      // Uses the stored view, not target.stopPush, so detaching does not depend on the field being
      // cleared in the next step.
      stopPushView.setOnClickListener(null);
      target.stopPush = null;
      target.llBubble = null;
      // Each remaining click view is detached through its stored reference, in the same order in
      // which bind attached them.
      pauseView.setOnClickListener(null);
      cameraView.setOnClickListener(null);
      toLandView.setOnClickListener(null);
      closeView.setOnClickListener(null);
      landPauseView.setOnClickListener(null);
      landCameraView.setOnClickListener(null);
      toPortraitView.setOnClickListener(null);
      scaleView.setOnClickListener(null);
      scaleLandView.setOnClickListener(null);
      landCloseView.setOnClickListener(null);
      landShareView.setOnClickListener(null);
      bubbleCloseView.setOnClickListener(null);
    }
  }
}
