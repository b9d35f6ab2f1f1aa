/*
 * Fills recycled home-list cards for auction and crowdfunding items and decides what tapping each
 * part of a card does. Both card binders set a status badge from shopStatus (and, for auctions,
 * endRule), then call bindImages and bindFollowButton and attach a share dialog. A full rebind
 * happens only when the item differs from the one stored on the holder. The follow button changes
 * item.isFollow only after GameApi replies, and that flag decides the next toggle. filterItems
 * runs separately over a raw list: it assigns each item's itemType from its dataType, template
 * code or class code, and drops any item it cannot place.
 */
package cn.fennorix.pioneer.adapter.quick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.home.TempListActivity;
import cn.fennorix.pioneer.callback.ValueConsumer;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.api2.GameApi;
import cn.fennorix.pioneer.img.ImageUtils;
import cn.fennorix.pioneer.img.loader.ImageLoader;
import cn.fennorix.pioneer.parser.CollectParser;
import cn.fennorix.pioneer.parser.HorizontalClassParser;
import cn.fennorix.pioneer.parser.ItemHomeParser;
import cn.fennorix.pioneer.social.tbs.CommonBrowserActivity;
import cn.fennorix.pioneer.util.ActivityRouter;
import cn.fennorix.pioneer.util.DateUtil2;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.util.TransitionUtil;
import cn.fennorix.pioneer.util.UrlUtil;
import cn.fennorix.pioneer.widget.HorizontalProgress2;
import cn.fennorix.pioneer.widget.dialog.ShareBottomDialog;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that fill BaseQuickAdapter view holders for home-list items and wire their
 * clicks. Apart from the item each holder stores, they keep no state.
 */
public class HomeItemBinder {

    /**
     * Fills an auction card. The badge is chosen in a fixed order: the upcoming check on endRule
     * comes first, and when it matches, the shopStatus checks are skipped. Texts set inside the
     * branches only under a non-null check are not cleared otherwise, so a recycled view keeps its
     * earlier text in those cases.
     */
    public static void bindShopItem(final Context context, BaseViewHolder holder, final ItemHomeParser item) {

        // holder缓存实质是缓存View窗口上所有View的引用，在item复用是减少findViewById()操作，
        Object tag = holder.getAssociatedObject();//用于存储上次展示的数据项
        // Rebinding is keyed on the item last bound to this holder, so a different item at the same
        // adapter position is redrawn, while a repeated bind of the same item is skipped.

        //仅在数据项变化时重新绑定
        if (tag != item) {

            //title
            holder.setText(R.id.text_title, item.shopName);
            //shopCode
            holder.setText(R.id.text_shopCode, "拍品编号：" + item.shopCode);
            //basePrice
            holder.setText(R.id.text_base, "¥" + item.basePrice);
            //currentPrice
            holder.setText(R.id.text_current, "¥" + item.currentPrice);
            //auctionPersons
            holder.setText(R.id.text_auction_num, item.auctionPersons);
            //auctionCount
            holder.setText(R.id.text_bid_num, item.auctionCount);


            int tempColor1 = context.getResources().getColor(R.color.green_base);
            int tempColor2 = context.getResources().getColor(R.color.colorPrimary);
            int tempColor3 = context.getResources().getColor(R.color.red_base);
            int tempColor4 = context.getResources().getColor(R.color.grey_base);

            LinearLayout layoutItem = holder.getView(R.id.ll_d);
            TextView textTop = holder.getView(R.id.text_top);
            TextView textBottom = holder.getView(R.id.text_bottom);

            //endRule第二位为4时显示即将开拍
            boolean upcoming = false;
            // substring(1) takes everything after the first character, so only a two-character
            // rule such as "24" matches; "241" gives "41" and does not.
            if (!StringUtils.isEmpty(item.endRule) && item.endRule.length() > 1) {
                String tempPrompt = item.endRule.substring(1);
                if (tempPrompt.equals("4")) {
                    //上部分色块显示深灰色
                    layoutItem.setBackgroundResource(R.drawable.shape_corner_stroke_gray);
                    textTop.setBackgroundResource(R.drawable.shape_top_corner_deep_gray);
                    textBottom.setTextColor(tempColor4);
                    textTop.setText("即将开拍");
                    textBottom.setText("敬请期待");
                    // The shopStatus badge below is skipped for this item; images, follow and
                    // share are still bound.
                    upcoming = true;
                }
            }

            // shopStatus "4" is not started, "5" is running, and "6" or more has ended; an empty
            // status leaves the badge as the recycled view had it.
            if (!upcoming && !StringUtils.isEmpty(item.shopStatus)) {
                if (item.shopStatus.equals("4")) {
                    //上部分色块显示绿色
                    layoutItem.setBackgroundResource(R.drawable.shape_corner_stroke_green);
                    textTop.setBackgroundResource(R.drawable.shape_top_corner_green);
                    textBottom.setTextColor(tempColor1);

                    // The first word of startTime goes through toChineseDate for the top line, and
                    // the rest becomes the bottom line with "开始"; each is written only when
                    // non-null.
                    String tempStr1 = StringUtils.toChineseDate(StringUtils.firstWord(item.startTime));
                    String tempStr2 = StringUtils.getSecondPart(item.startTime);
                    if (tempStr1 != null) {
                        holder.setText(R.id.text_top, tempStr1);
                    }
                    if (tempStr2 != null) {
                        holder.setText(R.id.text_bottom, tempStr2 + "开始");
                    }
                } else if (item.shopStatus.equals("5")) {
                    //根据endTime获得剩余时间
                    if (!StringUtils.isEmpty(item.endRule) && item.endRule.substring(1).equals("1")
                            && !StringUtils.isEmpty(item.isBid) && item.isBid.equals("0")) {
                        // endRule suffix "1" with isBid "0" shows the fixed "竞拍中" prompt instead
                        // of a countdown.
                        layoutItem.setBackgroundResource(R.drawable.shape_corner_stroke_color);
                        textTop.setBackgroundResource(R.drawable.shape_top_corner_color);
                        textBottom.setTextColor(tempColor2);
                        textTop.setText("竞拍中");
                        textBottom.setText("报价有惊喜");

                    } else {
                        //上部分色块显示红色
                        layoutItem.setBackgroundResource(R.drawable.shape_corner_stroke_red);
                        textTop.setBackgroundResource(R.drawable.shape_top_corner_red);
                        textBottom.setTextColor(tempColor3);
                        // endTime is passed through stripDecimal before formatElapsedFromNow
                        // builds the "剩余" text; if stripDecimal returns null, the bottom text is
                        // left unchanged.
                        String tempStr1 = StringUtils.stripDecimal(item.endTime);
                        textTop.setText("距离结束");
                        if (tempStr1 != null) {
                            textBottom.setText("剩余" + DateUtil2.formatElapsedFromNow(tempStr1));
                        }
                    }
                } else if (item.shopStatus.compareTo("6") >= 0) {
                    //上部分色块显示深灰色
                    layoutItem.setBackgroundResource(R.drawable.shape_corner_stroke_gray);
                    textTop.setBackgroundResource(R.drawable.shape_top_corner_deep_gray);
                    textBottom.setTextColor(tempColor4);

                    // Same split as the start-time branch, but for endTime and without the date
                    // conversion; the bottom line ends in "结束".
                    String tempStr1 = StringUtils.firstWord(item.endTime);
                    String tempStr2 = StringUtils.getSecondPart(item.endTime);
                    if (tempStr1 != null) {
                        holder.setText(R.id.text_top, tempStr1);
                    }
                    if (tempStr2 != null) {
                        holder.setText(R.id.text_bottom, tempStr2 + "结束");
                    }
                }

            }


            //图片
            bindImages(context, holder, item);


            //关注按钮
            bindFollowButton(context, holder, item);


            //分享按钮
            holder.setOnClickListener(R.id.ll_e, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share link uses type "2" with shopId. The dialog gets the same shopId as
                    // its channel, gameId as its source and pageId as its resource id.
                    String shareUrl = UrlUtil.getShareCodeUrl(item.shopId, null, "2", UserPrefs.getMemberId(context), null);
                    ShareBottomDialog dialog = new ShareBottomDialog(context);
                    dialog.setTitle(item.shopName)
                            .setDescription("拍品编号:" + item.shopCode)
                            .setTargetUrl(shareUrl)
                            .setImageUrl(UrlUtil.getImageUrl(item.image))
                            .setChannel(item.shopId)
                            .setSource(item.gameId)
                            .setResourceId(item.pageId)
                            .show();

                }
            });


        }
        // Stored after every full bind so that a repeated bind for the same item is skipped.
        holder.setAssociatedObject(item);

    }

    /**
     * Fills a crowdfunding card. Code, type, total, progress and countdown are set before the
     * badge; the badge then reads shopStatus and crowdType.
     */
    public static void bindCrowdItem(final Context context, BaseViewHolder holder, final ItemHomeParser item) {

        // holder缓存实质是缓存View窗口上所有View的引用，在item复用是减少findViewById()操作，
        Object tag = holder.getAssociatedObject();//用于存储上次展示的数据项

        //仅在数据项变化时重新绑定
        if (tag != item) {

            //title
            holder.setText(R.id.text_title, item.shopName);
            holder.setText(R.id.text_shopCode, "众筹编号：" + item.crowdCode);
            // total stays 0 when crowdType is empty or unknown, when the matching
            // crowdMin/crowdMax is empty, or when parsing throws; the catch keeps the bind going,
            // and the card then shows "0份".
            int total = 0;
            // crowdType 1:总需 2:限量
            if (!StringUtils.isEmpty(item.crowdType))
                try {
                    // Type "1" takes the total from crowdMin and type "2" from crowdMax, and the
                    // label follows the type.
                    if (item.crowdType.equals("1")) {
                        holder.setText(R.id.text_typeName, "总需");
                        if (!StringUtils.isEmpty(item.crowdMin))
                            total = Integer.parseInt(item.crowdMin);
                    } else if (item.crowdType.equals("2")) {
                        holder.setText(R.id.text_typeName, "限量");
                        if (!StringUtils.isEmpty(item.crowdMax))
                            total = Integer.parseInt(item.crowdMax);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            holder.setText(R.id.text_total, total + "份");
            //已筹份数占总份数的百分比
            if (!StringUtils.isEmpty(item.salesNumber))
                try {
                    // Integer percent, truncated; for example 37 sold of 200 gives 3700 / 200 =
                    // 18. With total 0 the division throws ArithmeticException, the catch swallows
                    // it, and the bar keeps its previous value.
                    int percent = Integer.parseInt(item.salesNumber) * 100 / total;
                    HorizontalProgress2 progressbar = holder.getView(R.id.progress);
                    progressbar.setProgress(percent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            //倒计时
            if (!StringUtils.isEmpty(item.endTime))
                holder.setText(R.id.text_time_left, DateUtil2.formatRemaining(item.nowTime, item.endTime));


            int tempColor1 = context.getResources().getColor(R.color.green_base);
            int tempColor2 = context.getResources().getColor(R.color.colorPrimary);
            int tempColor3 = context.getResources().getColor(R.color.red_base);
            int tempColor4 = context.getResources().getColor(R.color.grey_base);

            LinearLayout layoutItem = (LinearLayout) holder.getView(R.id.ll_d);
            TextView textTop = (TextView) holder.getView(R.id.text_top);
            TextView textBottom = (TextView) holder.getView(R.id.text_bottom);

            if (!StringUtils.isEmpty(item.shopStatus)) {
                if (item.shopStatus.equals("4")) {
                    //上部分色块显示绿色
                    layoutItem.setBackgroundResource(R.drawable.shape_corner_stroke_green);
                    textTop.setBackgroundResource(R.drawable.shape_top_corner_green);
                    textBottom.setTextColor(tempColor1);

                    String tempStr1 = StringUtils.toChineseDate(StringUtils.firstWord(item.startTime));
                    String tempStr2 = StringUtils.getSecondPart(item.startTime);
                    if (tempStr1 != null) {
                        holder.setText(R.id.text_top, tempStr1);
                    }
                    if (tempStr2 != null) {
                        holder.setText(R.id.text_bottom, tempStr2 + "开始");
                    }
                } else if (item.shopStatus.equals("5")) {
                    //上部分色块显示红色
                    layoutItem.setBackgroundResource(R.drawable.shape_corner_stroke_red);
                    textTop.setBackgroundResource(R.drawable.shape_top_corner_red);
                    textBottom.setTextColor(tempColor3);
                    // While the crowdfunding runs, the bottom line shows the sold count for type
                    // "1" or the free count for type "2"; any other type leaves it as it was.
                    textTop.setText("众筹中");
                    //crowdType 1:总需 2:限量
                    if (!StringUtils.isEmpty(item.crowdType)) {
                        if (item.crowdType.equals("1")) {
                            if (!StringUtils.isEmpty(item.salesNumber)) {
                                holder.setText(R.id.text_bottom, "已筹" + item.salesNumber + "份");
                            }
                        } else if (item.crowdType.equals("2") && !StringUtils.isEmpty(item.freeNumber)) {
                            holder.setText(R.id.text_bottom, "剩余" + item.freeNumber + "份");
                        }
                    }
                } else if (item.shopStatus.compareTo("6") >= 0) {
                    // Ended crowdfunding items use the same grey badge and endTime split as ended
                    // auctions.
                    String tempStr1 = StringUtils.firstWord(item.endTime);
                    String tempStr2 = StringUtils.getSecondPart(item.endTime);
                    //上部分色块显示深灰色
                    layoutItem.setBackgroundResource(R.drawable.shape_corner_stroke_gray);
                    textTop.setBackgroundResource(R.drawable.shape_top_corner_deep_gray);
                    textBottom.setTextColor(tempColor4);
                    if (tempStr1 != null) {
                        holder.setText(R.id.text_top, tempStr1);
                    }
                    if (tempStr2 != null) {
                        holder.setText(R.id.text_bottom, tempStr2 + "结束");
                    }
                }

            }


            //图片
            bindImages(context, holder, item);

            //关注按钮
            bindFollowButton(context, holder, item);

            //分享按钮
            holder.setOnClickListener(R.id.ll_e, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Crowdfunding shares use type "7" and crowdId, with gameId passed as both
                    // source and resource id.
                    String shareUrl = UrlUtil.getShareCodeUrl(item.crowdId, null, "7", UserPrefs.getMemberId(context), null);
                    ShareBottomDialog dialog = new ShareBottomDialog(context);
                    dialog.setTitle(item.shopName)
                            .setDescription("众筹编号:" + item.crowdCode)
                            .setTargetUrl(shareUrl)
                            .setImageUrl(UrlUtil.getImageUrl(item.image))
                            .setChannel(item.crowdId)
                            .setSource(item.gameId)
                            .setResourceId(item.gameId)
                            .show();

                }
            });


        }
        // Runs on every call, including the skipped ones, so the holder always points at the
        // latest item.
        holder.setAssociatedObject(item);
    }


    /**
     * The round logo comes from gameId through getServerUrl and gets a border of width 2. The
     * banner view is resized before its image loads. Tapping the banner routes with page type 1,
     * using gameId as the action type and shopId as the value.
     */
    private static void bindImages(final Context context, BaseViewHolder holder, final ItemHomeParser item) {
        //游戏logo
        String gameLogoUrl = UrlUtil.getServerUrl(item.gameId);
        ImageView imageLogo = holder.getView(R.id.image_logo);

        ImageLoader.with(context)
                .load(gameLogoUrl)
                .circle()
                .border(2)
                .into(imageLogo)
                .display();

        //产品图
        ImageView imageView = holder.getView(R.id.image_b);
        ImageUtils.setBannerImageSize(context, imageView);
        ImageLoader.with(context)
                .load(UrlUtil.getImageUrl(item.image))
                .into(imageView)
                .display();
        //点击事件
        setItemClick(context, imageView, 1, item.pageId, item.gameId, item.shopId);
    }

    /**
     * The label is set only when isFollow is non-empty. On a click, "1" requests "0", and any
     * other value, or an empty one, requests "1". The listener is attached again on every bind,
     * replacing the old one.
     */
    public static void bindFollowButton(final Context context, final BaseViewHolder holder, final ItemHomeParser item) {

        if (!StringUtils.isEmpty(item.isFollow)) {
            if (item.isFollow.equals("1")) {
                holder.setText(R.id.text_follow, "已关注");
            } else {
                holder.setText(R.id.text_follow, "+ 关注");
            }
        }
        holder.setOnClickListener(R.id.text_follow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String isFollow = "1";
                if (!StringUtils.isEmpty(item.isFollow)) {
                    if (item.isFollow.equals("1")) {
                        isFollow = "0";
                    } else {
                        isFollow = "1";
                    }
                }
                requestFollow(context, holder, item, isFollow);
            }
        });
    }

    /**
     * Crowdfunding items (gameId "6") are followed by crowdId, and all others by shopId; gameId
     * must not be null here, because equals is called on it.
     */
    private static void requestFollow(final Context context, final BaseViewHolder holder, final ItemHomeParser item, String isFollow) {

        String shopId = item.shopId;
        if (item.gameId.equals("6")) {
            shopId = item.crowdId;
        }

        // The reply, not the requested value, decides the outcome. Writing it back to
        // item.isFollow makes the next click request the opposite state; if the reply's isFollow
        // is empty, nothing changes.
        GameApi.queryGame(context, item.gameId, shopId, isFollow, new ValueConsumer<CollectParser>() {
            @Override
            public void onItem(CollectParser value) {
                // isFollow 1:已关注 其他:已取消
                if (!StringUtils.isEmpty(value.isFollow)) {
                    if (value.isFollow.equals("1")) {
                        ToastUtil.showToast(context, "关注成功", Toast.LENGTH_LONG);
                        item.isFollow = "1";
                        holder.setText(R.id.text_follow, "已关注");
                    } else {
                        ToastUtil.showToast(context, "取消关注成功", Toast.LENGTH_LONG);
                        item.isFollow = "0";
                        holder.setText(R.id.text_follow, "+ 关注");
                    }
                }
            }
        }, CollectParser.class);
    }


    //==============================

    public static void setItemClick(Context context, View parent, int typePage, String pageId, String actionTypeId, String actionValue) {
        // Passes no item, so setClickAction always takes its first branch and routes by
        // actionTypeId and actionValue.
        setClickAction(context, parent, typePage, pageId, null, actionTypeId, actionValue);
    }

    /**
     * Attaches a click with a fixed priority. With no item, it routes directly. A non-empty
     * dataUrl routes with type "10". viewType "2" routes by action; viewType "3" opens the class
     * list. Any other viewType, or a null one, makes the click do nothing.
     */
    public static void setClickAction(final Context context, final View parent, final int typePage, final String pageId,
                                      final ItemHomeParser item, final String actionTypeId, final String actionValue) {
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item == null) {
                    ActivityRouter.navigateWithPage(context, actionTypeId, actionValue, pageId);
                } else if (!StringUtils.isEmpty(item.dataUrl)) {
                    ActivityRouter.navigateWithPage(context, "10", item.dataUrl, pageId);
                } else if (item.viewType != null) {
                    //viewType 3:展开列表
                    if (item.viewType.equals("2")) {
                        ActivityRouter.navigateWithPage(context, actionTypeId, actionValue, pageId);
                    } else if (item.viewType.equals("3")) {
                        //跳转到分类列表
                        Intent intent = new Intent(context, TempListActivity.class);
                        intent.putExtra("pageId", pageId);
                        // classId "-1" is passed when there is no specific class; the class list
                        // opened from openClassItem gets a real classId instead.
                        intent.putExtra("classId", "-1");
                        intent.putExtra("typePage", typePage);
                        // The cast requires context to be an Activity; the transition is anchored
                        // on the tapped view.
                        TransitionUtil.startActivityWithSnapshot((Activity) context, intent, parent);
                    }
                }


            }
        });
    }

    //打开分类
    public static void openClassItem(Context context, View itemView, int typePage, String pageId, HorizontalClassParser classItem) {
        // A non-empty classUrl opens the in-app browser titled with areaName. Otherwise the class
        // list opens with the class's id, using the snapshot transition only when itemView is
        // given.
        if (!StringUtils.isEmpty(classItem.classUrl)) {
            //打开网页
            Intent intent = new Intent(context, CommonBrowserActivity.class);
            intent.putExtra("url", classItem.classUrl);
            intent.putExtra("title", classItem.areaName);
            context.startActivity(intent);
        } else {
            //跳转分类页
            Intent intent = new Intent(context, TempListActivity.class);
            intent.putExtra("pageId", pageId);
            intent.putExtra("classId", classItem.classId);
            intent.putExtra("typePage", typePage);
            if (itemView == null) {
                context.startActivity(intent);
            } else {
                TransitionUtil.startActivityWithSnapshot((Activity) context, intent, itemView);
            }
        }
    }


    /**
     * Returns a new list in input order, so null or empty input gives an empty list, never null.
     * Each kept item's itemType is written onto the input object itself. dataType "0" becomes type
     * 1, "1" is mapped by templetCode, and "2" by classCode; a null or unknown code drops the
     * item.
     */
    public static List<ItemHomeParser> filterItems(List<ItemHomeParser> tempList) {

        List<ItemHomeParser> mListItems = new ArrayList<>();

        if (tempList != null && tempList.size() > 0) {
            for (ItemHomeParser homeItem : tempList) {
                //按dataType、模板代码和分类代码确定itemType，无法识别的项不加入
                if (homeItem.dataType != null) {
                    if (homeItem.dataType.equals("0")) {
                        homeItem.itemType = 1;
                        mListItems.add(homeItem);
                    } else if (homeItem.dataType.equals("1")) {
                        //模板代码
                        if (homeItem.templetCode != null) {

                            // Templates 012, 013 and 014 are tested first and become types 15, 16
                            // and 17.
                            if (homeItem.templetCode.equals("MB2017012")) {
                                homeItem.itemType = 15;
                                mListItems.add(homeItem);

                            } else if (homeItem.templetCode.equals("MB2017013")) {
                                homeItem.itemType = 16;
                                mListItems.add(homeItem);

                            } else if (homeItem.templetCode.equals("MB2017014")) {
                                homeItem.itemType = 17;
                                mListItems.add(homeItem);

                            } else if (homeItem.templetCode.equals("MB2017001")) {
                                homeItem.itemType = 5;
                                mListItems.add(homeItem);

                            } else if (homeItem.templetCode.equals("MB2017004") || homeItem.templetCode.equals("MB2017002")
                                    || homeItem.templetCode.equals("MB2017005") || homeItem.templetCode.equals("MB2017003")) {
                                // These four templates share type 6, except that gameId "8" or "9"
                                // becomes type 7; for example MB2017003 with gameId "9" ends as 7.
                                homeItem.itemType = 6;
                                if (homeItem.gameId != null && (homeItem.gameId.equals("8") || homeItem.gameId.equals("9"))) {
                                    homeItem.itemType = 7;
                                }
                                mListItems.add(homeItem);

                            } else if (homeItem.templetCode.equals("MB2017006")) {
                                homeItem.itemType = 9;
                                mListItems.add(homeItem);
                            } else if (homeItem.templetCode.equals("MB2017007")) {
                                homeItem.itemType = 10;
                                mListItems.add(homeItem);
                            } else if (homeItem.templetCode.equals("MB2017008")) {
                                homeItem.itemType = 11;
                                mListItems.add(homeItem);
                            } else if (homeItem.templetCode.equals("MB2017009")) {
                                homeItem.itemType = 12;
                                mListItems.add(homeItem);
                            } else if (homeItem.templetCode.equals("MB2017010")) {
                                homeItem.itemType = 13;
                                mListItems.add(homeItem);
                            } else if (homeItem.templetCode.equals("MB2017011")) {
                                homeItem.itemType = 14;
                                mListItems.add(homeItem);
                            } else if (homeItem.templetCode.equals("MB2017012")) {
                                homeItem.itemType = 15;
                                mListItems.add(homeItem);
                            } else if (homeItem.templetCode.equals("MB2017013")) {
                                homeItem.itemType = 16;
                                mListItems.add(homeItem);
                            } else if (homeItem.templetCode.equals("MB2017014")) {
                                homeItem.itemType = 17;
                                mListItems.add(homeItem);
                            }

                        }
                    } else if (homeItem.dataType.equals("2")) {
                        //分类代码
                        if (homeItem.classCode != null) {

                            // Class codes ending 01, 02 and 03 become types 2, 3 and 4.
                            if (homeItem.classCode.equals("FL2017070401")) {
                                homeItem.itemType = 2;
                                mListItems.add(homeItem);
                            } else if (homeItem.classCode.equals("FL2017070402")) {
                                homeItem.itemType = 3;
                                mListItems.add(homeItem);
                            } else if (homeItem.classCode.equals("FL2017070403")) {
                                homeItem.itemType = 4;
                                mListItems.add(homeItem);
                            }

                        }

                    }
                }
            }//for end

        }//if end

        return mListItems;
    }


}
