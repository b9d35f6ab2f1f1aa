/*
 * Binds the activity's layout views into its fields by id and wires three clickable views to the
 * activity's onClick through debouncing listeners. bind() returns an ActivityUnbinder that keeps
 * those three views, so unbind() can detach their listeners and null every bound field. Each
 * binder can be unbound only once.
 */
package cn.fennorix.pioneer.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

/**
 * One generic binder serves BidLiveActivity and any subclass of it, because T is bounded by the
 * activity type.
 */
public class BidLiveActivity$$ViewBinder<T extends BidLiveActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that it can collect the views whose listeners
    // must later be cleared.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the given description when the id is absent from source, so any
    // layout missing one of these views fails at bind time rather than later with a null field.
    // castView then casts to the field's declared type.
    target.textAuctionNum = finder.castView(finder.findRequiredView(source, R.id.text_auction_num, "field 'textAuctionNum'"), R.id.text_auction_num, "field 'textAuctionNum'");
    target.textCountDown = finder.castView(finder.findRequiredView(source, R.id.text_count_down, "field 'textCountDown'"), R.id.text_count_down, "field 'textCountDown'");
    target.rcvBidAuction = finder.castView(finder.findRequiredView(source, R.id.rcv_bid_auction, "field 'rcvBidAuction'"), R.id.rcv_bid_auction, "field 'rcvBidAuction'");
    target.textDeposit = finder.castView(finder.findRequiredView(source, R.id.text_deposit, "field 'textDeposit'"), R.id.text_deposit, "field 'textDeposit'");
    target.textAddPrice = finder.castView(finder.findRequiredView(source, R.id.text_add_price, "field 'textAddPrice'"), R.id.text_add_price, "field 'textAddPrice'");
    target.textPriceStart = finder.castView(finder.findRequiredView(source, R.id.text_price_start, "field 'textPriceStart'"), R.id.text_price_start, "field 'textPriceStart'");
    target.textPriceCurrent = finder.castView(finder.findRequiredView(source, R.id.text_price_current, "field 'textPriceCurrent'"), R.id.text_price_current, "field 'textPriceCurrent'");
    target.addAndSub = finder.castView(finder.findRequiredView(source, R.id.add_and_sub, "field 'addAndSub'"), R.id.add_and_sub, "field 'addAndSub'");
    // A single local is reused for the three click-bound views, because each must be both cast
    // into its field and kept on the unbinder.
    View view;
    view = finder.findRequiredView(source, R.id.btn_bid, "field 'btnBid' and method 'onClick'");
    target.btnBid = finder.castView(view, R.id.btn_bid, "field 'btnBid'");
    // The raw view is stored on the unbinder so that unbindViews can reach it again after the
    // activity field has been nulled.
    unbinder.btnBidView = view;
    // The debouncing listener suppresses repeated clicks in quick succession before forwarding a
    // click to the activity's onClick. The activity's switch on view id then tells the three
    // sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textCountDownName = finder.castView(finder.findRequiredView(source, R.id.text_count_down_name, "field 'textCountDownName'"), R.id.text_count_down_name, "field 'textCountDownName'");
    target.llLive = finder.castView(finder.findRequiredView(source, R.id.ll_live, "field 'llLive'"), R.id.ll_live, "field 'llLive'");
    target.webviewStory = finder.castView(finder.findRequiredView(source, R.id.webview_story, "field 'webviewStory'"), R.id.webview_story, "field 'webviewStory'");
    target.imageCycleAd = finder.castView(finder.findRequiredView(source, R.id.image_cycle_ad, "field 'imageCycleAd'"), R.id.image_cycle_ad, "field 'imageCycleAd'");
    target.webViewRule = finder.castView(finder.findRequiredView(source, R.id.webView_rule, "field 'webViewRule'"), R.id.webView_rule, "field 'webViewRule'");
    target.webViewDelivery = finder.castView(finder.findRequiredView(source, R.id.webView_delivery, "field 'webViewDelivery'"), R.id.webView_delivery, "field 'webViewDelivery'");
    target.progressBar = finder.castView(finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
    target.pzv = finder.castView(finder.findRequiredView(source, R.id.pzv, "field 'pzv'"), R.id.pzv, "field 'pzv'");
    target.llBottomLive = finder.castView(finder.findRequiredView(source, R.id.ll_bottom_live, "field 'llBottomLive'"), R.id.ll_bottom_live, "field 'llBottomLive'");
    target.llBottomAnnounce = finder.castView(finder.findRequiredView(source, R.id.ll_bottom_announce, "field 'llBottomAnnounce'"), R.id.ll_bottom_announce, "field 'llBottomAnnounce'");
    target.textBidTime2 = finder.castView(finder.findRequiredView(source, R.id.text_bid_time2, "field 'textBidTime2'"), R.id.text_bid_time2, "field 'textBidTime2'");
    target.textBasePrice2 = finder.castView(finder.findRequiredView(source, R.id.text_base_price2, "field 'textBasePrice2'"), R.id.text_base_price2, "field 'textBasePrice2'");
    target.textAddPrice2 = finder.castView(finder.findRequiredView(source, R.id.text_add_price2, "field 'textAddPrice2'"), R.id.text_add_price2, "field 'textAddPrice2'");
    target.llLiveData = finder.castView(finder.findRequiredView(source, R.id.ll_live_data, "field 'llLiveData'"), R.id.ll_live_data, "field 'llLiveData'");
    view = finder.findRequiredView(source, R.id.text_announce, "field 'textAnnounce' and method 'onClick'");
    target.textAnnounce = finder.castView(view, R.id.text_announce, "field 'textAnnounce'");
    unbinder.textAnnounceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flHeadDetail = finder.castView(finder.findRequiredView(source, R.id.fl_head_detail, "field 'flHeadDetail'"), R.id.fl_head_detail, "field 'flHeadDetail'");
    target.tabDetail = finder.castView(finder.findRequiredView(source, R.id.tab_detail, "field 'tabDetail'"), R.id.tab_detail, "field 'tabDetail'");
    target.flContent = finder.castView(finder.findRequiredView(source, R.id.flContent, "field 'flContent'"), R.id.flContent, "field 'flContent'");
    // This view is bound only for its click method and gets no activity field, so the unbinder's
    // reference is the only handle to it.
    view = finder.findRequiredView(source, R.id.ll_to_all_auction, "method 'onClick'");
    unbinder.allAuctionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected hook so that a subclass binder can return an unbinder that also clears its own extra
   * fields.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  protected static class ActivityUnbinder<T extends BidLiveActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, which is how a second unbind call is detected.
     */
    private T target;

    /**
     * The three View fields are filled by bind() and read only in unbindViews, where their
     * listeners are removed.
     */
    View btnBidView;

    View textAnnounceView;

    View allAuctionView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws here instead of running unbindViews again on a target that has
      // already been cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Fields are nulled in the same order in which bind() set them, and each click view's listener
     * is removed just before its field is cleared. The clickable view without a field only has its
     * listener detached.
     */
    protected void unbindViews(T target) {
      target.textAuctionNum = null;
      target.textCountDown = null;
      target.rcvBidAuction = null;
      target.textDeposit = null;
      target.textAddPrice = null;
      target.textPriceStart = null;
      target.textPriceCurrent = null;
      target.addAndSub = null;
      btnBidView.setOnClickListener(null);
      target.btnBid = null;
      target.textCountDownName = null;
      target.llLive = null;
      target.webviewStory = null;
      target.imageCycleAd = null;
      target.webViewRule = null;
      target.webViewDelivery = null;
      target.progressBar = null;
      target.pzv = null;
      target.llBottomLive = null;
      target.llBottomAnnounce = null;
      target.textBidTime2 = null;
      target.textBasePrice2 = null;
      target.textAddPrice2 = null;
      target.llLiveData = null;
      textAnnounceView.setOnClickListener(null);
      target.textAnnounce = null;
      target.flHeadDetail = null;
      target.tabDetail = null;
      target.flContent = null;
      allAuctionView.setOnClickListener(null);
    }
  }
}
