/*
 * Binds "Indiana" rows, the items whose itemType is "7": convert shows a tip whose opening label
 * is colored red, the banner image, the name and code, and the remaining time from endTime.
 * Tapping anywhere on the row opens AddrNewActivity with the isIndiana flag and the item's
 * SalesOrder.
 */
package cn.fennorix.pioneer.adapter.item;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.mine.AddrNewActivity;
import cn.fennorix.pioneer.img.ImageUtils;
import cn.fennorix.pioneer.img.loader.ImageLoader;
import cn.fennorix.pioneer.parser.ItemParser;
import cn.fennorix.pioneer.util.DateUtil2;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.UrlUtil;

public class IndianaItemDelegate implements ItemViewDelegate<ItemParser> {
	private Context context;

	public IndianaItemDelegate(Context context) {
		this.context = context;
	}

	@Override
	public int getItemViewLayoutId() {
		return R.layout.item_indiana;
	}

	@Override
	public boolean isForViewType(ItemParser item, int position) {
		// Matching is an exact string comparison against "7".
		return item.itemType.equals("7");
	}

	@Override
	public void convert(final ViewHolder holder, final ItemParser item, int position) {
		String tip = "温馨提示：您的收货地址等个人信息不完善，请在规定时间内完善，过期作废。";
		SpannableString spannableString = new SpannableString(tip);
		ForegroundColorSpan colorSpanOne =
				new ForegroundColorSpan(context.getResources().getColor(R.color.red_base));
		// Characters 0 to 5 (exclusive) are the label "温馨提示：", so only that prefix turns red.
		spannableString.setSpan(colorSpanOne, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		TextView textTip = holder.getView(R.id.text_tip);
		textTip.setText(spannableString);

		ImageView imageB = holder.getView(R.id.image_b);
		ImageUtils.setBannerImageSize(context, imageB);
		ImageLoader.with(context).load(UrlUtil.getImageUrl(item.image5)).into(imageB)
				.start();

		if (!StringUtils.isEmpty(item.ShopName)) {
			holder.setText(R.id.text_title, item.ShopName);
		}
		if (!StringUtils.isEmpty(item.ShopCode)) {
			holder.setText(R.id.text_shopCode, "奖品编号：" + item.ShopCode);
		}
		// With an empty endTime the bottom line keeps its current text.
		if (!StringUtils.isEmpty(item.endTime)) {
			holder.setText(R.id.text_bottom, "剩余"
					+ DateUtil2.formatRemainingFromNow(StringUtils.stripDecimal(item.endTime)));
		}

		// The listener is set on the whole row view, so a tap anywhere opens the address form for
		// this order.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AddrNewActivity.class);
				intent.putExtra("isIndiana", true);
				intent.putExtra("orderId", item.SalesOrder);
				context.startActivity(intent);
			}
		});
	}
}
