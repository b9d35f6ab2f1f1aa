/*
 * Binds crowdfunding rows, the items whose itemType is "6", through the same delegate contract:
 * isForViewType selects them, item_crowd_fund is inflated and convert fills each row. convert
 * wires the follow button, the banner click that opens CrowdFundDetailActivity with CrowdId, and
 * the share area. It also derives a target count and a progress percentage from CrowdType and the
 * sales figures. The corner badge style comes from CrowdStatus. Follow changes go through
 * toggleFollow, which updates the ItemParser and the label from the server reply.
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
import cn.fennorix.pioneer.activity.home.CrowdFundDetailActivity;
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
import cn.fennorix.pioneer.widget.HorizontalProgress2;
import cn.fennorix.pioneer.widget.dialog.ShareBottomDialog;

public class CrowdFundItemDelegate implements ItemViewDelegate<ItemParser> {
	private Context context;

	public CrowdFundItemDelegate(Context context) {
		this.context = context;
	}

	@Override
	public int getItemViewLayoutId() {
		return R.layout.item_crowd_fund;
	}

	@Override
	public boolean isForViewType(ItemParser item, int position) {
		// Matching is an exact string comparison against "6".
		return item.itemType.equals("6");
	}

	@Override
	public void convert(final ViewHolder holder,
			final ItemParser item,
			int position) {

		ImageView imgLogo = holder.getView(R.id.image_logo);
		if (!StringUtils.isEmpty(item.LogoImgUrl)) {
			ImageLoader.with(context)
					.load(UrlUtil.getImageUrl(item.LogoImgUrl))
					.centerCrop()
					.transformType(2)
					.into(imgLogo)
					.start();
		}
		if (!StringUtils.isEmpty(item.isFollow)) {
			if (item.isFollow.equals("1")) {
				holder.setText(R.id.text_follow, "已关注");
			} else {
				holder.setText(R.id.text_follow, "+ 关注");
			}
		}
		// Unlike the auction row, the follow button is bound for every status, and CrowdId is sent
		// where the auction sends ShopID.
		holder.setOnClickListener(R.id.text_follow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String s = "";
				if (!StringUtils.isEmpty(item.isFollow)) {
					if (item.isFollow.equals("1")) {
						s = "0";
					} else {
						s = "1";
					}
				} else {
					s = "1";
				}
				toggleFollow(holder, item.GameId, item.CrowdId, s, item);
			}
		});

		ImageView imageB = holder.getView(R.id.image_b);
		ImageUtils.setBannerImageSize(context, imageB);
		ImageLoader.with(context).load(UrlUtil.getImageUrl(item.LongImgUrl))
				.into(imageB)
				.start();
		// The listener is set directly on the view, so each bind replaces the previous row's
		// listener.
		imageB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						CrowdFundDetailActivity.class);
				intent.putExtra("crowd_id", item.CrowdId);
				context.startActivity(intent);
			}
		});

		if (!StringUtils.isEmpty(item.CrowdName)) {
			holder.setText(R.id.text_title, item.CrowdName);
		}
		if (!StringUtils.isEmpty(item.CrowdCode)) {
			holder.setText(R.id.text_shopCode, "众筹编号：" + item.CrowdCode);
		}

		// count is the target shown as the total and used as the progress divisor. Type "1" takes
		// CrowdDown ("总需"), type "2" takes CrowdUp ("限量"). Any other type leaves it at 0.
		int count = 0;
		if (!StringUtils.isEmpty(item.CrowdType)) {
			try {
				if (item.CrowdType.equals("1")) {
					holder.setText(R.id.text_typeName, "总需");
					if (!StringUtils.isEmpty(item.CrowdDown)) {
						count = Integer.parseInt(item.CrowdDown);
					}
				} else if (item.CrowdType.equals("2")) {
					holder.setText(R.id.text_typeName, "限量");
					if (!StringUtils.isEmpty(item.CrowdUp)) {
						count = Integer.parseInt(item.CrowdUp);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// When count is 0, the total text is left unchanged.
		if (count != 0) {
			holder.setText(R.id.text_total, count + "份");
		}

		if (!StringUtils.isEmpty(item.SalesNumber)) {
			try {
				int sold = Integer.parseInt(item.SalesNumber);
				// Integer percentage, e.g. 30 sold of 120 gives 3000 / 120 = 25. When count is 0
				// the division throws, and the catch skips the progress update.
				int p = sold * 100 / count;
				HorizontalProgress2 progress = holder.getView(R.id.progress);
				progress.setProgress(p);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// CrowdEndTime is passed through stripDecimal before the remaining time is formatted.
		if (!StringUtils.isEmpty(item.CrowdEndTime)) {
			holder.setText(R.id.text_time_left,
					DateUtil2.formatRemainingFromNow(StringUtils.stripDecimal(item.CrowdEndTime)));
		}

		int green = context.getResources().getColor(R.color.green_base);
		context.getResources().getColor(R.color.colorPrimary);
		int red = context.getResources().getColor(R.color.red_base);
		int gray = context.getResources().getColor(R.color.grey_base);

		final LinearLayout layout = holder.getView(R.id.ll_d);
		final TextView textTop = holder.getView(R.id.text_top);
		final TextView textBottom = holder.getView(R.id.text_bottom);

		// Only "4", "5" and statuses sorting at or after "6" restyle the badge; other values leave
		// it as it is.
		if (!StringUtils.isEmpty(item.CrowdStatus)) {
			if (item.CrowdStatus.equals("4")) {
				layout.setBackgroundResource(R.drawable.shape_corner_stroke_green);
				textTop.setBackgroundResource(R.drawable.shape_top_corner_green);
				textBottom.setTextColor(green);

				String left = StringUtils.toChineseDate(StringUtils.firstWord(item.CrowdStartTime));
				String right = StringUtils.getSecondPart(item.CrowdStartTime);
				if (null != left) {
					holder.setText(R.id.text_top, left);
				}
				if (null != right) {
					holder.setText(R.id.text_bottom, right + "开始");
				}
			} else if (item.CrowdStatus.equals("5")) {
				layout.setBackgroundResource(R.drawable.shape_corner_stroke_red);
				textTop.setBackgroundResource(R.drawable.shape_top_corner_red);
				textBottom.setTextColor(red);
				textTop.setText("众筹中");

				if (!StringUtils.isEmpty(item.CrowdType)) {
					if (item.CrowdType.equals("1")) {
						if (!StringUtils.isEmpty(item.SalesNumber)) {
							holder.setText(R.id.text_bottom, "已筹" + item.SalesNumber + "份");
						}
					} else if (item.CrowdType.equals("2")) {
						if (!StringUtils.isEmpty(item.FreeNumber)) {
							holder.setText(R.id.text_bottom, "剩余" + item.FreeNumber + "份");
						}
					}
				}
			} else if (item.CrowdStatus.compareTo("6") >= 0) {
				String left = StringUtils.firstWord(item.CrowdEndTime);
				String right = StringUtils.getSecondPart(item.CrowdEndTime);
				layout.setBackgroundResource(R.drawable.shape_corner_stroke_gray);
				textTop.setBackgroundResource(R.drawable.shape_top_corner_deep_gray);
				textBottom.setTextColor(gray);
				if (null != left) {
					holder.setText(R.id.text_top, left);
				}
				if (null != right) {
					holder.setText(R.id.text_bottom, right + "结束");
				}
			}

		}

		//给分享区域加点击事件
		if (!StringUtils.isEmpty(item.CrowdId) && !StringUtils.isEmpty(item.CrowdName)) {
			holder.setOnClickListener(R.id.ll_e,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//target url
							String targetUrl = UrlUtil.getShareCodeUrl(item.CrowdId, null, "7",
									UserPrefs
											.getMemberId(context), null);
							//显示分享对话框
							ShareBottomDialog shareDialog = new ShareBottomDialog(context);
							shareDialog.setTitle(item.CrowdName)
									.setDescription("众筹编号:" + item.CrowdCode)
									.setTargetUrl(targetUrl)
									.setImageUrl(UrlUtil.getImageUrl(item.LongImgUrl))
									.setChannel(item.CrowdId)
									.setSource("6")
									.show();
						}
					});
		}

	}

	/**
	 * Same flow as the auction delegate's toggleFollow; the shopId parameter receives CrowdId
	 * here.
	 */
	private void toggleFollow(final ViewHolder holder, String aucId,
							  String shopId, String isFollow,
							  final ItemParser item) {
		GameApi.queryGame(context, aucId, shopId, isFollow,
				new ValueConsumer<CollectParser>() {
					@Override
					public void onItem(CollectParser parser) {
						if (!StringUtils.isEmpty(parser.isFollow)) {
							if (parser.isFollow.equals("1")) {
								ToastUtil
										.showToast(context, "关注成功", Toast.LENGTH_LONG);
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
