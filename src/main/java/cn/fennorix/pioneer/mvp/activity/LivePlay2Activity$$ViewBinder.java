/*
 * Connects LivePlay2Activity to its layout. bind looks up each required view by resource id in the
 * given source and casts it into the activity's matching field. For clickable views it installs a
 * DebouncingOnClickListener that forwards to the activity's landClick or onClick. Every view that
 * gets a listener is also recorded in a BindingUnbinder, which bind returns. Calling unbind on it
 * removes those listeners and nulls the activity's fields, and a second call throws.
 */
package cn.fennorix.pioneer.mvp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.widget.GiftItemView;
import cn.fennorix.pioneer.widget.TabDetail;
import cn.fennorix.pioneer.widget.custom.LiveAnnounceView;
import cn.fennorix.pioneer.widget.praise.TCHeartLayout;
import cn.fennorix.pioneer.widget.textView.ScrollTextView;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds targets of type LivePlay2Activity or any subclass. It keeps no state of its own: each bind
 * call creates its own BindingUnbinder, so one binder instance can serve several activities.
 */
public class LivePlay2Activity$$ViewBinder<T extends LivePlay2Activity> implements ViewBinder<T> {
  /**
   * The steps run in a fixed order. The unbinder is created first so each listener view can be
   * recorded as soon as it is wired. Each description string names the field and method, so a
   * missing id or a view of the wrong type fails with a message pointing at that declaration.
   * findRequiredView fails instead of returning null, so once bind returns every bound field is
   * non-null.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // This is the hook a subclass can override to supply its own unbinder. The returned object
    // holds the target until unbind is called.
    BindingUnbinder<T> unbinder = createUnbinder(target);
    // A field without click handling needs a single lookup and cast. castView checks the found
    // view against the field's declared type, for example ProgressBar for loading, and uses the
    // description in the failure message.
    target.loading = finder.castView(finder.findRequiredView(source, R.id.loading, "field 'loading'"), R.id.loading, "field 'loading'");
    target.root = finder.castView(finder.findRequiredView(source, R.id.root, "field 'root'"), R.id.root, "field 'root'");
    // Reused for every view that needs both a field and a listener. The view found once is cast
    // into the field and also stored in the unbinder, with no second lookup.
    View view;
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView' and method 'landClick'");
    target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
    // Kept so unbindViews can still remove this listener after target.videoView has been set to
    // null.
    unbinder.videoViewRef = view;
    // The anonymous listener captures the final target parameter, so clicks reach this activity
    // instance until unbind removes the listener. landClick then picks its action from the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.landClick(p0);
      }
    });
    target.rootNetFail = finder.castView(finder.findRequiredView(source, R.id.root_net_fail, "field 'rootNetFail'"), R.id.root_net_fail, "field 'rootNetFail'");
    target.textFailMsg = finder.castView(finder.findRequiredView(source, R.id.text_fail_msg, "field 'textFailMsg'"), R.id.text_fail_msg, "field 'textFailMsg'");
    target.flVideo = finder.castView(finder.findRequiredView(source, R.id.fl_video, "field 'flVideo'"), R.id.fl_video, "field 'flVideo'");
    target.tabDetail = finder.castView(finder.findRequiredView(source, R.id.tab_detail, "field 'tabDetail'"), R.id.tab_detail, "field 'tabDetail'");
    target.frameContent = finder.castView(finder.findRequiredView(source, R.id.frame_content, "field 'frameContent'"), R.id.frame_content, "field 'frameContent'");
    target.llControl = finder.castView(finder.findRequiredView(source, R.id.ll_control, "field 'llControl'"), R.id.ll_control, "field 'llControl'");
    target.etComment = finder.castView(finder.findRequiredView(source, R.id.et_comment, "field 'etComment'"), R.id.et_comment, "field 'etComment'");
    target.llComment = finder.castView(finder.findRequiredView(source, R.id.ll_comment, "field 'llComment'"), R.id.ll_comment, "field 'llComment'");
    target.content = finder.castView(finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
    target.commonWords = finder.castView(finder.findRequiredView(source, R.id.common_words, "field 'commonWords'"), R.id.common_words, "field 'commonWords'");
    target.tagflow = finder.castView(finder.findRequiredView(source, R.id.tagflow, "field 'tagflow'"), R.id.tagflow, "field 'tagflow'");
    target.praiseLayout = finder.castView(finder.findRequiredView(source, R.id.praise_layout, "field 'praiseLayout'"), R.id.praise_layout, "field 'praiseLayout'");
    target.giftView = finder.castView(finder.findRequiredView(source, R.id.gift_view, "field 'giftView'"), R.id.gift_view, "field 'giftView'");
    target.portraitView = finder.castView(finder.findRequiredView(source, R.id.portrait_view, "field 'portraitView'"), R.id.portrait_view, "field 'portraitView'");
    target.landView = finder.castView(finder.findRequiredView(source, R.id.land_view, "field 'landView'"), R.id.land_view, "field 'landView'");
    target.rcvInteract = finder.castView(finder.findRequiredView(source, R.id.rcv_interact, "field 'rcvInteract'"), R.id.rcv_interact, "field 'rcvInteract'");
    target.portraitViewFull = finder.castView(finder.findRequiredView(source, R.id.portrait_view_full, "field 'portraitViewFull'"), R.id.portrait_view_full, "field 'portraitViewFull'");
    // ivComment and commentTran both route to onClick, which handles them together with
    // text_land_comment as the open-comment action.
    view = finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment' and method 'onClick'");
    target.ivComment = finder.castView(view, R.id.iv_comment, "field 'ivComment'");
    unbinder.ivCommentRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_tran, "field 'commentTran' and method 'onClick'");
    target.commentTran = finder.castView(view, R.id.comment_tran, "field 'commentTran'");
    unbinder.commentTranRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // controlBg is declared as a plain View, so the found view is assigned without a castView
    // check.
    target.controlBg = finder.findRequiredView(source, R.id.control_bg, "field 'controlBg'");
    target.imageHead = finder.castView(finder.findRequiredView(source, R.id.image_head, "field 'imageHead'"), R.id.image_head, "field 'imageHead'");
    target.imageHeadFull = finder.castView(finder.findRequiredView(source, R.id.image_head_full, "field 'imageHeadFull'"), R.id.image_head_full, "field 'imageHeadFull'");
    target.imageHeadLand = finder.castView(finder.findRequiredView(source, R.id.image_head_land, "field 'imageHeadLand'"), R.id.image_head_land, "field 'imageHeadLand'");
    target.textName = finder.castView(finder.findRequiredView(source, R.id.text_name, "field 'textName'"), R.id.text_name, "field 'textName'");
    target.textNum = finder.castView(finder.findRequiredView(source, R.id.text_num, "field 'textNum'"), R.id.text_num, "field 'textNum'");
    target.textNameFull = finder.castView(finder.findRequiredView(source, R.id.text_name_full, "field 'textNameFull'"), R.id.text_name_full, "field 'textNameFull'");
    target.textNumFull = finder.castView(finder.findRequiredView(source, R.id.text_num_full, "field 'textNumFull'"), R.id.text_num_full, "field 'textNumFull'");
    target.textNameLand = finder.castView(finder.findRequiredView(source, R.id.text_name_land, "field 'textNameLand'"), R.id.text_name_land, "field 'textNameLand'");
    target.textNumLand = finder.castView(finder.findRequiredView(source, R.id.text_num_land, "field 'textNumLand'"), R.id.text_num_land, "field 'textNumLand'");
    target.textPraiseNumLand = finder.castView(finder.findRequiredView(source, R.id.text_praise_num_land, "field 'textPraiseNumLand'"), R.id.text_praise_num_land, "field 'textPraiseNumLand'");
    target.textPraiseNum = finder.castView(finder.findRequiredView(source, R.id.text_praise_num, "field 'textPraiseNum'"), R.id.text_praise_num, "field 'textPraiseNum'");
    target.textGiftNumLand = finder.castView(finder.findRequiredView(source, R.id.text_gift_num_land, "field 'textGiftNumLand'"), R.id.text_gift_num_land, "field 'textGiftNumLand'");
    target.textGiftNum = finder.castView(finder.findRequiredView(source, R.id.text_gift_num, "field 'textGiftNum'"), R.id.text_gift_num, "field 'textGiftNum'");
    target.textTitleFull = finder.castView(finder.findRequiredView(source, R.id.text_title_full, "field 'textTitleFull'"), R.id.text_title_full, "field 'textTitleFull'");
    target.textTitleLand = finder.castView(finder.findRequiredView(source, R.id.text_title_land, "field 'textTitleLand'"), R.id.text_title_land, "field 'textTitleLand'");
    target.imagePre = finder.castView(finder.findRequiredView(source, R.id.image_pre, "field 'imagePre'"), R.id.image_pre, "field 'imagePre'");
    target.liveAnnounce = finder.castView(finder.findRequiredView(source, R.id.live_announce, "field 'liveAnnounce'"), R.id.live_announce, "field 'liveAnnounce'");
    // ivLink and ivLinkLand share onClick's linked-shop action. The activity hides them or makes
    // them unclickable at runtime, but both must still exist in the layout or bind fails here.
    view = finder.findRequiredView(source, R.id.iv_link, "field 'ivLink' and method 'onClick'");
    target.ivLink = finder.castView(view, R.id.iv_link, "field 'ivLink'");
    unbinder.ivLinkRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_link_land, "field 'ivLinkLand' and method 'onClick'");
    target.ivLinkLand = finder.castView(view, R.id.iv_link_land, "field 'ivLinkLand'");
    unbinder.ivLinkLandRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_land_comment, "field 'textLandComment' and method 'onClick'");
    target.textLandComment = finder.castView(view, R.id.text_land_comment, "field 'textLandComment'");
    unbinder.textLandCommentRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_turntable, "field 'ivTurntable' and method 'onClick'");
    target.ivTurntable = finder.castView(view, R.id.iv_turntable, "field 'ivTurntable'");
    unbinder.ivTurntableRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ad image, ad text and danmu switch go to landClick rather than onClick. So do video_view
    // and the three close or back-to-portrait buttons bound near the end.
    view = finder.findRequiredView(source, R.id.image_video_ad, "field 'imageVideoAd' and method 'landClick'");
    target.imageVideoAd = finder.castView(view, R.id.image_video_ad, "field 'imageVideoAd'");
    unbinder.imageVideoAdRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.landClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_ad, "field 'textAd' and method 'landClick'");
    target.textAd = finder.castView(view, R.id.text_ad, "field 'textAd'");
    unbinder.textAdRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.landClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_dan_switch, "field 'textDanSwitch' and method 'landClick'");
    target.textDanSwitch = finder.castView(view, R.id.text_dan_switch, "field 'textDanSwitch'");
    unbinder.textDanSwitchRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.landClick(p0);
      }
    });
    target.llAdDan = finder.castView(finder.findRequiredView(source, R.id.ll_ad_dan, "field 'llAdDan'"), R.id.ll_ad_dan, "field 'llAdDan'");
    view = finder.findRequiredView(source, R.id.bottom_share, "field 'bottomShare' and method 'onClick'");
    target.bottomShare = finder.castView(view, R.id.bottom_share, "field 'bottomShare'");
    unbinder.bottomShareRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textShareNum = finder.castView(finder.findRequiredView(source, R.id.text_share_num, "field 'textShareNum'"), R.id.text_share_num, "field 'textShareNum'");
    // From here on, views are bound only for their click method. No activity field receives them,
    // so the unbinder reference is the only handle for removing their listeners later.
    view = finder.findRequiredView(source, R.id.image_back, "method 'onClick'");
    unbinder.imageBackRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_orientation, "method 'onClick'");
    unbinder.btnOrientationRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_reLoad, "method 'onClick'");
    unbinder.btnReLoadRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send_one, "method 'onClick'");
    unbinder.btnSendOneRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send_two, "method 'onClick'");
    unbinder.btnSendTwoRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send_more, "method 'onClick'");
    unbinder.btnSendMoreRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_send, "method 'onClick'");
    unbinder.textSendRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_praise, "method 'onClick'");
    unbinder.ivPraiseRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_land_praise, "method 'onClick'");
    unbinder.ivLandPraiseRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_gift, "method 'onClick'");
    unbinder.ivGiftRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_land_gift, "method 'onClick'");
    unbinder.ivLandGiftRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_land_turntable, "method 'onClick'");
    unbinder.ivLandTurntableRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.portrait_close, "method 'landClick'");
    unbinder.portraitCloseRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.landClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.land_to_portrait, "method 'landClick'");
    unbinder.landToPortraitRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.landClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.full2Half, "method 'landClick'");
    unbinder.full2HalfRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.landClick(p0);
      }
    });
    // The listeners installed above keep target reachable from the views until this unbinder's
    // unbind is called.
    return unbinder;
  }

  /**
   * Called once per bind, before any view is looked up. A subclass can return a BindingUnbinder
   * subclass whose overridden unbindViews also clears extra bindings.
   */
  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<T>(target);
  }

  /**
   * Holds the bound activity plus one reference for each view that received a click listener. bind
   * fills these package-private fields directly, and unbind is the path that releases the
   * activity.
   */
  protected static class BindingUnbinder<T extends LivePlay2Activity> implements Unbinder {
    /**
     * Becomes null after unbind. unbind treats null as the marker that the bindings were already
     * cleared.
     */
    private T target;

    /**
     * Each Ref field matches exactly one listener set in bind, 26 in all, and only unbindViews
     * reads them. The 11 views that also have an activity field are listed first, then the 15
     * bound for their method only.
     */
    View videoViewRef;

    View ivCommentRef;

    View commentTranRef;

    View ivLinkRef;

    View ivLinkLandRef;

    View textLandCommentRef;

    View ivTurntableRef;

    View imageVideoAdRef;

    View textAdRef;

    View textDanSwitchRef;

    View bottomShareRef;

    View imageBackRef;

    View btnOrientationRef;

    View btnReLoadRef;

    View btnSendOneRef;

    View btnSendTwoRef;

    View btnSendMoreRef;

    View textSendRef;

    View ivPraiseRef;

    View ivLandPraiseRef;

    View ivGiftRef;

    View ivLandGiftRef;

    View ivLandTurntableRef;

    View portraitCloseRef;

    View landToPortraitRef;

    View full2HalfRef;

    /**
     * Receives the activity whose fields bind is about to fill. The Ref fields start null and are
     * set by bind as it wires each listener.
     */
    protected BindingUnbinder(T target) {
      this.target = target;
    }

    /**
     * Declared final, so a subclass cannot bypass the already-cleared check. A subclass extends
     * unbindViews instead.
     */
    @Override
    public final void unbind() {
      // Prevents unbinding twice. After the first call target is null, so a second call throws
      // IllegalStateException instead of touching views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      // target is cleared only after unbindViews returns. If clearing throws partway, target stays
      // set and the bindings are not marked as cleared.
      target = null;
    }

    /**
     * Walks the bindings in the same order bind made them. For a view with a listener, it removes
     * the listener through the stored reference and then nulls the activity field. Views bound
     * only for a method have no field to clear. Afterwards every bound field of the activity is
     * null, so activity code that reads one after unbind throws NullPointerException.
     */
    protected void unbindViews(T target) {
      target.loading = null;
      target.root = null;
      // Removing the listener drops the anonymous class that captured target, so this view no
      // longer keeps the activity reachable.
      videoViewRef.setOnClickListener(null);
      target.videoView = null;
      target.rootNetFail = null;
      target.textFailMsg = null;
      target.flVideo = null;
      target.tabDetail = null;
      target.frameContent = null;
      target.llControl = null;
      target.etComment = null;
      target.llComment = null;
      target.content = null;
      target.commonWords = null;
      target.tagflow = null;
      target.praiseLayout = null;
      target.giftView = null;
      target.portraitView = null;
      target.landView = null;
      target.rcvInteract = null;
      target.portraitViewFull = null;
      ivCommentRef.setOnClickListener(null);
      target.ivComment = null;
      commentTranRef.setOnClickListener(null);
      target.commentTran = null;
      target.controlBg = null;
      target.imageHead = null;
      target.imageHeadFull = null;
      target.imageHeadLand = null;
      target.textName = null;
      target.textNum = null;
      target.textNameFull = null;
      target.textNumFull = null;
      target.textNameLand = null;
      target.textNumLand = null;
      target.textPraiseNumLand = null;
      target.textPraiseNum = null;
      target.textGiftNumLand = null;
      target.textGiftNum = null;
      target.textTitleFull = null;
      target.textTitleLand = null;
      target.imagePre = null;
      target.liveAnnounce = null;
      ivLinkRef.setOnClickListener(null);
      target.ivLink = null;
      ivLinkLandRef.setOnClickListener(null);
      target.ivLinkLand = null;
      textLandCommentRef.setOnClickListener(null);
      target.textLandComment = null;
      ivTurntableRef.setOnClickListener(null);
      target.ivTurntable = null;
      imageVideoAdRef.setOnClickListener(null);
      target.imageVideoAd = null;
      textAdRef.setOnClickListener(null);
      target.textAd = null;
      textDanSwitchRef.setOnClickListener(null);
      target.textDanSwitch = null;
      target.llAdDan = null;
      bottomShareRef.setOnClickListener(null);
      target.bottomShare = null;
      target.textShareNum = null;
      // These views were bound for their click method only. Removing the listener is all there is
      // to undo, since the activity has no field for them.
      imageBackRef.setOnClickListener(null);
      btnOrientationRef.setOnClickListener(null);
      btnReLoadRef.setOnClickListener(null);
      btnSendOneRef.setOnClickListener(null);
      btnSendTwoRef.setOnClickListener(null);
      btnSendMoreRef.setOnClickListener(null);
      textSendRef.setOnClickListener(null);
      ivPraiseRef.setOnClickListener(null);
      ivLandPraiseRef.setOnClickListener(null);
      ivGiftRef.setOnClickListener(null);
      ivLandGiftRef.setOnClickListener(null);
      ivLandTurntableRef.setOnClickListener(null);
      portraitCloseRef.setOnClickListener(null);
      landToPortraitRef.setOnClickListener(null);
      full2HalfRef.setOnClickListener(null);
    }
  }
}
