/*
 * Binds auction rows, the items whose itemType is "1", into a RecyclerView item delegate: the
 * adapter picks this delegate through isForViewType, inflates item_bid2 and calls convert for each
 * bound row. convert loads the logo and banner images, fills the text fields, and then chooses a
 * corner badge style from endRule, ShopStatus and isBid. For lots not marked as upcoming it also
 * wires three click targets: live viewing through bindLiveClick, following through toggleFollow,
 * and sharing. toggleFollow sends the requested state to GameApi and, in its callback, writes the
 * server's answer back into the same ItemParser and label, so later binds show it.
 */
package cn.fennorix.pioneer.adapter.item;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.home.BidLiveActivity;
import cn.fennorix.pioneer.api2.GameApi;
import cn.fennorix.pioneer.callback.ValueConsumer;
import cn.fennorix.pioneer.img.ImageUtils;
import cn.fennorix.pioneer.img.loader.ImageLoader;
import cn.fennorix.pioneer.parser.CollectParser;
import cn.fennorix.pioneer.parser.ItemParser;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.util.DateUtil2;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.util.UrlUtil;
import cn.fennorix.pioneer.widget.dialog.ShareBottomDialog;

/**
 * Holds only the context, which is used for colors, image loading, toasts and starting activities.
 */
public class AuctionItemDelegate implements ItemViewDelegate<ItemParser> {
	private Context context;

	public AuctionItemDelegate(Context context) {
		this.context = context;
	}

	@Override
	public int getItemViewLayoutId() {
		//获取转换需要的View的布局文件
		return R.layout.item_bid2;
	}

	@Override
	//响应isForViewType()方法 当isForViewType()方法返回true时，就调用当前的转换方法
	public boolean isForViewType(ItemParser item, int position) {
		// Matching is an exact string comparison against "1".
		return item.itemType.equals("1");
	}

	@Override
	public void convert(final ViewHolder holder,
			final ItemParser item,
			int position) {

		//设置logo图标
		ImageView logo = holder.getView(R.id.image_logo);
		// With an empty logo URL nothing is loaded into the logo view.
		if (!StringUtils.isEmpty(item.LogoImgUrl)) {
			//使用图片加载框架加载图片
			ImageLoader.with(context)
					.load(UrlUtil.getImageUrl(item.LogoImgUrl))
					//居中裁剪
					.centerCrop()
					.transformType(2)
					//设置加载图片资源id的控件
					.into(logo)
					//开始加载图片
					.start();
		}

		ImageView imageB = holder.getView(R.id.image_b);
		ImageUtils.setBannerImageSize(context, imageB);
		ImageLoader.with(context).load(UrlUtil.getImageUrl(item.image5)).into(imageB)
				.start();
		// Each text field below is written only when its value is non-empty; otherwise the view
		// keeps its current text.
		if (!StringUtils.isEmpty(item.ShopName)) {
			holder.setText(R.id.text_title, item.ShopName);
		}
		if (!StringUtils.isEmpty(item.ShopCode)) {
			holder.setText(R.id.text_shopCode, "拍品编号：" + item.ShopCode);
		}
		if (!StringUtils.isEmpty(item.basePrice)) {
			holder.setText(R.id.text_base, "¥" + item.basePrice);
		}
		if (!StringUtils.isEmpty(item.currentPrice)) {
			holder.setText(R.id.text_current, "¥" + item.currentPrice);
		}
		if (!StringUtils.isEmpty(item.auctionNumber)) {
			holder.setText(R.id.text_auction_num, item.auctionNumber);
		}
		if (!StringUtils.isEmpty(item.bidCount)) {
			holder.setText(R.id.text_bid_num, item.bidCount);
		}

		// Each status branch below takes one of these colors for the bottom badge text.
		int green = context.getResources().getColor(R.color.green_base);
		int blue = context.getResources().getColor(R.color.colorPrimary);
		int red = context.getResources().getColor(R.color.red_base);
		int gray = context.getResources().getColor(R.color.grey_base);

		final LinearLayout layout = holder.getView(R.id.ll_d);
		final TextView textTop = holder.getView(R.id.text_top);
		final TextView textBottom = holder.getView(R.id.text_bottom);

		// Both rules are compared against endRule without its first character, e.g. endRule "24"
		// gives "4" and matches rule_r.
		final String rule_l = "1";
		final String rule_r = "4";

		// The length check requires a suffix after the first character before comparing it with
		// "4"; a matching lot is shown as upcoming whatever its ShopStatus is.
		if (!StringUtils.isEmpty(item.endRule)
				&& item.endRule.length() > 1
				&& item.endRule.substring(1).equals(rule_r)) {
			layout.setBackgroundResource(R.drawable.shape_corner_stroke_gray);
			textTop.setBackgroundResource(R.drawable.shape_top_corner_deep_gray);
			textBottom.setTextColor(gray);
			//未开始拍品左上角显示“即将开拍”
			textTop.setText("即将开拍");
			//未开始拍品左下角显示“敬请期待”
			textBottom.setText("敬请期待");
			// Removes any listeners left on a recycled holder, so the banner, follow button and
			// share area do nothing for an upcoming lot.
			holder.setOnClickListener(R.id.image_b, null);
			holder.setOnClickListener(R.id.text_follow, null);
			holder.setOnClickListener(R.id.ll_e, null);
		} else {
			//给非即将开拍的拍品加观看直播的点击事件
			bindLiveClick(holder, item);
			// Only "4", "5" and statuses sorting at or after "6" restyle the badge; any other
			// value leaves its current style and text.
			if (!StringUtils.isEmpty(item.ShopStatus)) {
				//未开始
				if (item.ShopStatus.equals("4")) {
					layout.setBackgroundResource(R.drawable.shape_corner_stroke_green);
					textTop.setBackgroundResource(R.drawable.shape_top_corner_green);
					textBottom.setTextColor(green);

					// The first word of startTime goes through toChineseDate for the top line and
					// the second part becomes the bottom line; a null from either leaves that line
					// unchanged.
					String left = StringUtils.toChineseDate(StringUtils.firstWord(item.startTime));
					String right = StringUtils.getSecondPart(item.startTime);
					//未开始拍品左上角显示日期，左下角显示开始时间
					if (null != left) {
						holder.setText(R.id.text_top, left);
					}
					if (null != right) {
						holder.setText(R.id.text_bottom, right + "开始");
					}
					//竞拍中
				} else if (item.ShopStatus.equals("5")) {

					// A running lot gets the blue badge only when the endRule suffix is "1" and
					// isBid is "0"; every other running lot gets the red countdown.
					if (!StringUtils.isEmpty(item.endRule)
							&& item.endRule.substring(1).equals(rule_l)
							&& !StringUtils.isEmpty(item.isBid)
							&& item.isBid.equals("0")) {
						layout.setBackgroundResource(R.drawable.shape_corner_stroke_color);
						textTop.setBackgroundResource(R.drawable.shape_top_corner_color);
						textBottom.setTextColor(blue);
						//竞拍中拍品左上角显示“竞拍中”
						textTop.setText("竞拍中");
						//竞拍中拍品左下角显示“报价有惊喜”
						textBottom.setText("报价有惊喜");
					} else {
						layout.setBackgroundResource(R.drawable.shape_corner_stroke_red);
						textTop.setBackgroundResource(R.drawable.shape_top_corner_red);
						textBottom.setTextColor(red);

						// endTime is passed through stripDecimal before formatting; if that
						// returns null, the bottom line keeps its current text.
						String temp = StringUtils.stripDecimal(item.endTime);
						//竞拍中拍品左上角显示“距离结束”
						textTop.setText("距离结束");

						//竞拍中拍品左下角显示剩余完整时间
						if (null != temp) {
							textBottom.setText("剩余" + DateUtil2.formatElapsedFromNow(temp));
						}
					}

				} else if (item.ShopStatus.compareTo("6") >= 0) {
					layout.setBackgroundResource(R.drawable.shape_corner_stroke_gray);
					textTop.setBackgroundResource(R.drawable.shape_top_corner_deep_gray);
					textBottom.setTextColor(gray);

					String date = StringUtils.firstWord(item.endTime);
					String time = StringUtils.getSecondPart(item.endTime);
					//已结束拍品左上角和左下角分别显示结束日期和时间
					if (null != date) {
						holder.setText(R.id.text_top,
								date);
					}
					if (null != time) {
						holder.setText(R.id.text_bottom, time + "结束");
					}
				}
			}
			// With an empty isFollow the follow label is left as it is.
			if (!StringUtils.isEmpty(item.isFollow)) {
				if (item.isFollow.equals("1")) {
					holder.setText(R.id.text_follow, "已关注");
				} else {
					holder.setText(R.id.text_follow, "+ 关注");
				}
			}
			//给关注按钮加点击事件
			holder.setOnClickListener(R.id.text_follow, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// s is the requested state: "1" asks to unfollow and sends "0"; anything else,
					// including an empty value, sends "1".
					String s = "";
					if (!StringUtils.isEmpty(item.isFollow)) {
						//1表示已关注
						if (item.isFollow.equals("1")) {
							//0表示取消关注
							s = "0";
						} else {
							s = "1";
						}
					} else {
						s = "1";
					}
					toggleFollow(holder, item.GameId, item.ShopID, s, item);
				}
			});

			//给分享区域加点击事件
			if (!StringUtils.isEmpty(item.ShopID) && !StringUtils.isEmpty(item.ShopName)) {
				holder.setOnClickListener(R.id.ll_e,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								//target url
								String targetUrl = UrlUtil.getShareCodeUrl(item.ShopID, null, "2",
										UserPrefs
												.getMemberId(context), null);

								//显示分享对话框
								ShareBottomDialog shareDialog = new ShareBottomDialog(context);
								shareDialog.
										setTitle(item.ShopName)
										.setDescription("拍品编号:" + item.ShopCode)
										.setTargetUrl(targetUrl)
										.setImageUrl(UrlUtil.getImageUrl(item.image5))
										.setChannel(item.ShopID)
										.setSource("1")
										.show();
							}
						});
			}
		}

	}

	/**
	 * 绑定银幕图片点击事件，用以查看直播。
	 */
	private void bindLiveClick(final ViewHolder holder, final ItemParser item) {
		holder.setOnClickListener(R.id.image_b, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty ShopID makes the banner click do nothing.
				if (!StringUtils.isEmpty(item.ShopID)) {
					Intent intent = new Intent(context, BidLiveActivity.class);
					intent.putExtra("shop_id", item.ShopID);
					context.startActivity(intent);
				}
			}
		});
	}

	/**
	 * Passes GameId as aucId and ShopID as shopId. The callback trusts the isFollow in the reply:
	 * "1" means followed, anything else non-empty means unfollowed. An empty reply value changes
	 * neither the item nor the label.
	 */
	private void toggleFollow(final ViewHolder holder, String aucId,
							  String shopId, String isFollow, final ItemParser item) {
		GameApi.queryGame(context, aucId, shopId, isFollow,
				new ValueConsumer<CollectParser>() {
					@Override
					public void onItem(CollectParser parser) {
						if (!StringUtils.isEmpty(parser.isFollow)) {
							if (parser.isFollow.equals("1")) {
								ToastUtil
										.showToast(context, "关注成功", Toast.LENGTH_LONG);
								// Updating the model as well as the view keeps the label correct
								// when this row is bound again.
								item.isFollow = "1";
								holder.setText(R.id.text_follow, "已关注");
							} else {
								ToastUtil.showToast(context,
										"取消关注成功", 1);
								item.isFollow = "0";
								holder.setText(R.id.text_follow, "+ 关注");
							}
						}
					}
				}, CollectParser.class);
	}
}
