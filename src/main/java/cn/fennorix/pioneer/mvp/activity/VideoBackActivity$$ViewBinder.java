/*
 * Binds the activity's annotated view fields and click handlers against a view source, and returns
 * an object that can undo that binding. bind looks up each required view by resource id through
 * the Finder, casts it to the field's type and stores it on the target. Sixteen of those views
 * also get a debouncing click listener that forwards to the target's onClick or landClick. Those
 * sixteen views are also kept on the returned unbinder, so that unbind can detach their listeners
 * and then null every bound field. Each unbinder can be used only once: a second unbind throws.
 */
package cn.fennorix.pioneer.mvp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.widget.GiftItemView;
import cn.fennorix.pioneer.widget.TabDetail;
import cn.fennorix.pioneer.widget.praise.TCHeartLayout;
import cn.fennorix.pioneer.widget.textView.ScrollTextView;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The type parameter is bounded by VideoBackActivity so bind can assign the activity's
 * package-visible fields directly.
 */
public class VideoBackActivity$$ViewBinder<T extends cn.fennorix.pioneer.mvp.activity.VideoBackActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so that each view carrying a listener can be
        // recorded on it as soon as it is found.
        VideoBackActivity$$ViewBinder.VideoBackUnbinder<T> unbinder = createUnbinder(target);
        // The description string is what the Finder puts into its error when the id is missing or
        // the view has the wrong type, so a layout change surfaces as a clear failure at bind
        // time.
        target.loading = (ProgressBar) finder.castView(finder.findRequiredView(source, R.id.loading, "field 'loading'"), R.id.loading, "field 'loading'");
        target.root = (FrameLayout) finder.castView(finder.findRequiredView(source, R.id.root, "field 'root'"), R.id.root, "field 'root'");
        // One reused local holds each view that needs both a field assignment and a click
        // listener, so one lookup serves both.
        View view;
        // The description names both the field and the method because this one view backs the
        // videoView field and the landClick handler.
        view = finder.findRequiredView(source, R.id.video_view, "field 'videoView' and method 'landClick'");
        target.videoView = (TXCloudVideoView) finder.castView(view, R.id.video_view, "field 'videoView'");
        // The raw view is kept here as well as on the field, because unbindViews must still reach
        // it to remove the listener after target.videoView has been nulled.
        unbinder.videoViewTarget = view;
        // The debouncing listener filters rapid repeated clicks before doClick runs. The anonymous
        // class captures target, which is why every such listener is removed again in unbindViews.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Taps on the video surface go to landClick, which toggles the on-screen controls.
                target.landClick(p0);
            }
        });
        target.rootNetFail = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.root_net_fail, "field 'rootNetFail'"), R.id.root_net_fail, "field 'rootNetFail'");
        target.textFailMsg = (TextView) finder.castView(finder.findRequiredView(source, R.id.text_fail_msg, "field 'textFailMsg'"), R.id.text_fail_msg, "field 'textFailMsg'");
        target.flVideo = (FrameLayout) finder.castView(finder.findRequiredView(source, R.id.fl_video, "field 'flVideo'"), R.id.fl_video, "field 'flVideo'");
        target.tabDetail = (TabDetail) finder.castView(finder.findRequiredView(source, R.id.tab_detail, "field 'tabDetail'"), R.id.tab_detail, "field 'tabDetail'");
        target.frameContent = (FrameLayout) finder.castView(finder.findRequiredView(source, R.id.frame_content, "field 'frameContent'"), R.id.frame_content, "field 'frameContent'");
        target.llControl = (FrameLayout) finder.castView(finder.findRequiredView(source, R.id.ll_control, "field 'llControl'"), R.id.ll_control, "field 'llControl'");
        target.content = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
        target.praiseLayout = (TCHeartLayout) finder.castView(finder.findRequiredView(source, R.id.praise_layout, "field 'praiseLayout'"), R.id.praise_layout, "field 'praiseLayout'");
        target.giftView = (GiftItemView) finder.castView(finder.findRequiredView(source, R.id.gift_view, "field 'giftView'"), R.id.gift_view, "field 'giftView'");
        target.portraitView = (FrameLayout) finder.castView(finder.findRequiredView(source, R.id.portrait_view, "field 'portraitView'"), R.id.portrait_view, "field 'portraitView'");
        target.landView = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.land_view, "field 'landView'"), R.id.land_view, "field 'landView'");
        target.portraitViewFull = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.portrait_view_full, "field 'portraitViewFull'"), R.id.portrait_view_full, "field 'portraitViewFull'");
        // iv_comment is bound to onClick, not landClick: the views wired from here on are split
        // between the two handlers according to the activity's @OnClick lists.
        view = finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment' and method 'onClick'");
        target.ivComment = (ImageView) finder.castView(view, R.id.iv_comment, "field 'ivComment'");
        unbinder.ivCommentTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // controlBg is declared as a plain View, so the found view is assigned without going
        // through castView.
        target.controlBg = (View) finder.findRequiredView(source, R.id.control_bg, "field 'controlBg'");
        target.imageHead = (ImageView) finder.castView(finder.findRequiredView(source, R.id.image_head, "field 'imageHead'"), R.id.image_head, "field 'imageHead'");
        target.imageHeadFull = (ImageView) finder.castView(finder.findRequiredView(source, R.id.image_head_full, "field 'imageHeadFull'"), R.id.image_head_full, "field 'imageHeadFull'");
        target.imageHeadLand = (ImageView) finder.castView(finder.findRequiredView(source, R.id.image_head_land, "field 'imageHeadLand'"), R.id.image_head_land, "field 'imageHeadLand'");
        target.textName = (TextView) finder.castView(finder.findRequiredView(source, R.id.text_name, "field 'textName'"), R.id.text_name, "field 'textName'");
        target.textNum = (TextView) finder.castView(finder.findRequiredView(source, R.id.text_num, "field 'textNum'"), R.id.text_num, "field 'textNum'");
        target.textNameFull = (TextView) finder.castView(finder.findRequiredView(source, R.id.text_name_full, "field 'textNameFull'"), R.id.text_name_full, "field 'textNameFull'");
        target.textNumFull = (TextView) finder.castView(finder.findRequiredView(source, R.id.text_num_full, "field 'textNumFull'"), R.id.text_num_full, "field 'textNumFull'");
        target.textNameLand = (TextView) finder.castView(finder.findRequiredView(source, R.id.text_name_land, "field 'textNameLand'"), R.id.text_name_land, "field 'textNameLand'");
        target.textNumLand = (TextView) finder.castView(finder.findRequiredView(source, R.id.text_num_land, "field 'textNumLand'"), R.id.text_num_land, "field 'textNumLand'");
        target.textPraiseNum = (TextView) finder.castView(finder.findRequiredView(source, R.id.text_praise_num, "field 'textPraiseNum'"), R.id.text_praise_num, "field 'textPraiseNum'");
        target.textGiftNum = (TextView) finder.castView(finder.findRequiredView(source, R.id.text_gift_num, "field 'textGiftNum'"), R.id.text_gift_num, "field 'textGiftNum'");
        target.textTitleFull = (TextView) finder.castView(finder.findRequiredView(source, R.id.text_title_full, "field 'textTitleFull'"), R.id.text_title_full, "field 'textTitleFull'");
        target.textTitleLand = (TextView) finder.castView(finder.findRequiredView(source, R.id.text_title_land, "field 'textTitleLand'"), R.id.text_title_land, "field 'textTitleLand'");
        target.imagePre = (ImageView) finder.castView(finder.findRequiredView(source, R.id.image_pre, "field 'imagePre'"), R.id.image_pre, "field 'imagePre'");
        view = finder.findRequiredView(source, R.id.iv_link, "field 'ivLink' and method 'onClick'");
        target.ivLink = (ImageView) finder.castView(view, R.id.iv_link, "field 'ivLink'");
        unbinder.ivLinkTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llVideoPlayControl = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_video_play_control, "field 'llVideoPlayControl'"), R.id.ll_video_play_control, "field 'llVideoPlayControl'");
        target.seekbar = (SeekBar) finder.castView(finder.findRequiredView(source, R.id.seekbar, "field 'seekbar'"), R.id.seekbar, "field 'seekbar'");
        view = finder.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onClick'");
        target.btnPlay = (ImageView) finder.castView(view, R.id.btn_play, "field 'btnPlay'");
        unbinder.btnPlayTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.textTime = (TextView) finder.castView(finder.findRequiredView(source, R.id.text_time, "field 'textTime'"), R.id.text_time, "field 'textTime'");
        target.textDuration = (TextView) finder.castView(finder.findRequiredView(source, R.id.text_duration, "field 'textDuration'"), R.id.text_duration, "field 'textDuration'");
        view = finder.findRequiredView(source, R.id.iv_turntable, "field 'ivTurntable' and method 'onClick'");
        target.ivTurntable = (ImageView) finder.castView(view, R.id.iv_turntable, "field 'ivTurntable'");
        unbinder.ivTurntableTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.textShareNum = (TextView) finder.castView(finder.findRequiredView(source, R.id.text_share_num, "field 'textShareNum'"), R.id.text_share_num, "field 'textShareNum'");
        // The ad image, the scrolling ad text and the ad switch all route to landClick, where the
        // ad cases share a branch.
        view = finder.findRequiredView(source, R.id.image_video_ad, "field 'imageVideoAd' and method 'landClick'");
        target.imageVideoAd = (ImageView) finder.castView(view, R.id.image_video_ad, "field 'imageVideoAd'");
        unbinder.imageVideoAdTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.landClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_ad, "field 'textAd' and method 'landClick'");
        target.textAd = (ScrollTextView) finder.castView(view, R.id.text_ad, "field 'textAd'");
        unbinder.textAdTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.landClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_dan_switch, "field 'textDanSwitch' and method 'landClick'");
        target.textDanSwitch = (TextView) finder.castView(view, R.id.text_dan_switch, "field 'textDanSwitch'");
        unbinder.textDanSwitchTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.landClick(p0);
            }
        });
        target.llAdDan = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.ll_ad_dan, "field 'llAdDan'"), R.id.ll_ad_dan, "field 'llAdDan'");
        target.progressClear = (ProgressBar) finder.castView(finder.findRequiredView(source, R.id.progress_clear, "field 'progressClear'"), R.id.progress_clear, "field 'progressClear'");
        // The reload button's label decides what onClick does with it: the activity checks the
        // text for the mobile-network prompt.
        view = finder.findRequiredView(source, R.id.btn_reLoad, "field 'btnReLoad' and method 'onClick'");
        target.btnReLoad = (Button) finder.castView(view, R.id.btn_reLoad, "field 'btnReLoad'");
        unbinder.btnReLoadTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bottom_share, "field 'bottomShare' and method 'onClick'");
        target.bottomShare = (ImageView) finder.castView(view, R.id.bottom_share, "field 'bottomShare'");
        unbinder.bottomShareTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // image_back has no field, only a click method. The view is therefore kept only on the
        // unbinder, for listener removal.
        view = finder.findRequiredView(source, R.id.image_back, "method 'onClick'");
        unbinder.imageBackTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Like image_back, the orientation, praise and gift buttons are bound for clicks only,
        // with no field on the activity.
        view = finder.findRequiredView(source, R.id.btn_orientation, "method 'onClick'");
        unbinder.btnOrientationTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_praise, "method 'onClick'");
        unbinder.ivPraiseTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_gift, "method 'onClick'");
        unbinder.ivGiftTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // land_to_portrait and exit_full both go to landClick, where each case calls
        // exitFullScreen.
        view = finder.findRequiredView(source, R.id.land_to_portrait, "method 'landClick'");
        unbinder.landToPortraitTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.landClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.exit_full, "method 'landClick'");
        unbinder.exitFullTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.landClick(p0);
            }
        });
        // The returned unbinder keeps a reference to the target until unbind is called.
        return unbinder;
    }

    /**
     * The factory is protected so a subclass binder can return a subclass of VideoBackUnbinder
     * without changing bind.
     */
    protected VideoBackUnbinder<T> createUnbinder(T target) {
        return new VideoBackUnbinder<T>(target);
    }

    /**
     * Holds the target and every view that received a click listener, so bindings can be torn down
     * in one call, for example when the activity is destroyed.
     */
    protected static class VideoBackUnbinder<T extends cn.fennorix.pioneer.mvp.activity.VideoBackActivity> implements Unbinder {
        /**
         * Nulled after the first unbind, which both releases the activity and marks this unbinder
         * as spent.
         */
        private T target;
        /**
         * There is one field per view given a listener in bind. They are package-visible so bind
         * can fill them in directly.
         */
        View videoViewTarget;
        View ivCommentTarget;
        View ivLinkTarget;
        View btnPlayTarget;
        View ivTurntableTarget;
        View imageVideoAdTarget;
        View textAdTarget;
        View textDanSwitchTarget;
        View btnReLoadTarget;
        View bottomShareTarget;
        View imageBackTarget;
        View btnOrientationTarget;
        View ivPraiseTarget;
        View ivGiftTarget;
        View landToPortraitTarget;
        View exitFullTarget;

        protected VideoBackUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call fails fast instead of dereferencing the already-released
            // target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // The stored target is passed in as a parameter so that subclasses overriding
            // unbindViews can clear their own fields too.
            unbindViews(target);

            // The reference is cleared only after unbindViews returns, so the guard above is what
            // makes later calls fail.
            target = null;
        }

        /**
         * For each clickable view the listener is detached first and then the field is nulled, in
         * the same order the bindings were made. The views kept on this object stay referenced
         * here even after the fields are cleared.
         */
        protected void unbindViews(T target) {
            target.loading = null;
            target.root = null;
            // Removing the listener breaks the link from the view to the captured target, so the
            // view tree no longer reaches the activity through it.
            videoViewTarget.setOnClickListener(null);
            target.videoView = null;
            target.rootNetFail = null;
            target.textFailMsg = null;
            target.flVideo = null;
            target.tabDetail = null;
            target.frameContent = null;
            target.llControl = null;
            target.content = null;
            target.praiseLayout = null;
            target.giftView = null;
            target.portraitView = null;
            target.landView = null;
            target.portraitViewFull = null;
            ivCommentTarget.setOnClickListener(null);
            target.ivComment = null;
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
            target.textPraiseNum = null;
            target.textGiftNum = null;
            target.textTitleFull = null;
            target.textTitleLand = null;
            target.imagePre = null;
            ivLinkTarget.setOnClickListener(null);
            target.ivLink = null;
            target.llVideoPlayControl = null;
            target.seekbar = null;
            btnPlayTarget.setOnClickListener(null);
            target.btnPlay = null;
            target.textTime = null;
            target.textDuration = null;
            ivTurntableTarget.setOnClickListener(null);
            target.ivTurntable = null;
            target.textShareNum = null;
            imageVideoAdTarget.setOnClickListener(null);
            target.imageVideoAd = null;
            textAdTarget.setOnClickListener(null);
            target.textAd = null;
            textDanSwitchTarget.setOnClickListener(null);
            target.textDanSwitch = null;
            target.llAdDan = null;
            target.progressClear = null;
            btnReLoadTarget.setOnClickListener(null);
            target.btnReLoad = null;
            bottomShareTarget.setOnClickListener(null);
            target.bottomShare = null;
            // These six views have no activity field, so only their listeners need clearing.
            imageBackTarget.setOnClickListener(null);
            btnOrientationTarget.setOnClickListener(null);
            ivPraiseTarget.setOnClickListener(null);
            ivGiftTarget.setOnClickListener(null);
            landToPortraitTarget.setOnClickListener(null);
            exitFullTarget.setOnClickListener(null);
        }
    }
}
