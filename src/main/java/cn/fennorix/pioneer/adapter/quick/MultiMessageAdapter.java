/*
 * Lists the user's messages in two row layouts and, in edit mode, lets each row be checked for a
 * batch action. The check flag lives on each MineMsgParser, so the selection survives rebinds.
 * toggleSelectAll, the per-row check icon and syncCheckAll keep the select-all state of a hosting
 * MineMessageActivity in step with the data. getCheckedIds turns the current selection into one
 * string for the caller, and isNoneChecked tells whether anything is selected.
 */
package cn.fennorix.pioneer.adapter.quick;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.mine.MineMessageActivity;
import cn.fennorix.pioneer.img.loader.ImageLoader;
import cn.fennorix.pioneer.parser.MineMsgParser;
import cn.fennorix.pioneer.util.DateUtil2;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.UrlUtil;
import cn.fennorix.pioneer.widget.custom.TitleTimeView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MultiMessageAdapter extends BaseMultiItemQuickAdapter {

	/**
	 * Type 1 rows use the fans layout and type 2 rows the general layout; the data is cast to
	 * MineMsgParser throughout.
	 */
	public MultiMessageAdapter(List data) {
		super(data);
		addItemType(1, R.layout.item_message_fans);
		addItemType(2, R.layout.item_message_general);
	}

	private boolean editMode = false;

	/**
	 * Redraws every row so the check icons appear or disappear together.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		notifyDataSetChanged();
	}

	/**
	 * 切换选中状态
	 */
	public void toggleSelectAll() {
		// If every message is checked, all are cleared; otherwise all are checked. An empty list
		// counts as all checked, so the only effect is to report false to the activity.
		final boolean allChecked = isAllChecked();
		for (MineMsgParser msgParser : (List<MineMsgParser>) getData()) {
			msgParser.isCheck = !allChecked;
		}
		if (mContext instanceof MineMessageActivity) {
			((MineMessageActivity) mContext).setCheckAll(!allChecked);
		}
		notifyDataSetChanged();
	}

	private void setCheckIcon(ImageView checkBox, boolean isCheck) {
		if (isCheck) {
			checkBox.setImageResource(R.drawable.check_color);
		} else {
			checkBox.setImageResource(R.drawable.check_empty);
		}
	}

	/**
	 * 检查是否要切换checkAll的icon
	 */
	private void syncCheckAll() {
		if (mContext instanceof MineMessageActivity) {
			((MineMessageActivity) mContext).setCheckAll(isAllChecked());
		}
	}

	/**
	 * Returns true for an empty list, since no unchecked entry is found.
	 */
	private boolean isAllChecked() {
		for (MineMsgParser msgParser : (List<MineMsgParser>) getData()) {
			if (!msgParser.isCheck) {
				return false;
			}
		}
		return true;
	}

	public boolean isNoneChecked() {
		for (MineMsgParser msgParser : (List<MineMsgParser>) getData()) {
			if (msgParser.isCheck) {
				return false;
			}
		}
		return true;
	}

	public String getCheckedIds() {
		// Builds id|type|url for each checked message, separated by commas, writing a null url as
		// empty. Checked ids 12 (type 2, no url) and 15 (type 4, url u) give "12|2|,15|4|u".
		StringBuffer buffer = new StringBuffer();
		String url;
		for (MineMsgParser msgParser : (List<MineMsgParser>) getData()) {
			if (msgParser.isCheck) {
				url = msgParser.url != null ? msgParser.url : "";
				buffer.append(msgParser.id).append("|").append(msgParser.type).append("|").append(url).append(",");
			}
		}
		if (buffer.length() > 0) {
			// Drops the trailing comma, and returns null rather than an empty string when nothing
			// is checked.
			return buffer.substring(0, buffer.length() - 1);
		} else {
			return null;
		}
	}

	@Override protected void convert(BaseViewHolder holder, Object item) {
		final MineMsgParser parser = (MineMsgParser) item;
		bindItem(holder, parser);
	}

	protected void bindItem(BaseViewHolder holder, final MineMsgParser parser) {
		// isShow为0时显示小红点
		if (!StringUtils.isEmpty(parser.isShow) && parser.isShow.equals("0")) {
			holder.setVisible(R.id.red_dot, true);
		} else {
			holder.setVisible(R.id.red_dot, false);
		}
		View contentView = holder.getView(R.id.item_content);
		ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
		// Fixes the content width to the screen's short side on every bind.
		layoutParams.width = ScreenUtils.getShortSide(mContext);
		contentView.setLayoutParams(layoutParams);
		final ImageView checkIcon = holder.getView(R.id.image_check);
		if (editMode) {
			holder.setVisible(R.id.image_check, true);
			holder.setOnClickListener(R.id.image_check, new View.OnClickListener() {
				@Override public void onClick(View v) {
					// Flips only this message's flag and icon without a rebind, then updates the
					// activity's select-all icon.
					parser.isCheck = !parser.isCheck;
					setCheckIcon(checkIcon, parser.isCheck);
					syncCheckAll();
				}
			});
			setCheckIcon(checkIcon, parser.isCheck);
		} else {
			holder.setVisible(R.id.image_check, false);
		}
		if (editMode) {
			holder.setVisible(R.id.image_check, true);
			holder.setOnClickListener(R.id.image_check, new View.OnClickListener() {
				@Override public void onClick(View v) {
					parser.isCheck = !parser.isCheck;
					setCheckIcon(checkIcon, parser.isCheck);
					syncCheckAll();
				}
			});
			setCheckIcon(checkIcon, parser.isCheck);
		} else {
			holder.setVisible(R.id.image_check, false);
		}
		holder.setVisible(R.id.text_time, true);
		holder.setText(R.id.text_time, parser.creTime);
		// Dispatches on the holder's view type, which follows the item type registered in the
		// constructor.
		switch (holder.getItemViewType()) {
			case 1:
				bindTitleItem(holder, parser);
				break;
			case 2:
				bindGeneralItem(holder, parser);
				break;
		}
	}

	private void bindTitleItem(BaseViewHolder holder, MineMsgParser parser) {
		TitleTimeView titleTimeView = holder.getView(R.id.title_time);
		titleTimeView.setTitleAndTime(parser.label, DateUtil2.formatMonthDay(parser.ctime));
		holder.setText(R.id.text_content, parser.content);
		ImageView image = holder.getView(R.id.image);
		ImageLoader.with(mContext)
				.load(UrlUtil.getImageUrl(parser.image1))
				.into(image)
				.show();
		ImageView image1 = holder.getView(R.id.image1);
		ImageLoader.with(mContext)
				.load(UrlUtil.getImageUrl(parser.image2))
				.into(image1)
				.show();
		setThumbnailHeight(mContext, image);
		setThumbnailHeight(mContext, image1);
		holder.setText(R.id.text_comment, parser.reviews);
		holder.setText(R.id.text_click, parser.clickCount);
		holder.setText(R.id.text_author, "作者：" + parser.author);
		holder.setText(R.id.text_editor, "编辑：" + parser.editor);
		holder.setVisible(R.id.text_interval, false);
	}

	private void bindGeneralItem(BaseViewHolder holder, MineMsgParser parser) {
		if (!StringUtils.isEmpty(parser.label)) {
			holder.setText(R.id.text_title, parser.label);
		} else {
			holder.setText(R.id.text_title, "无标题");
		}
		if (!StringUtils.isEmpty(parser.content)) {
			holder.setText(R.id.text_content, parser.content);
		} else {
			holder.setText(R.id.text_content, "");
		}
		// A picture shows only for type "4" messages with a non-empty image1, so type must be
		// non-null whenever image1 is set.
		if (!StringUtils.isEmpty(parser.image1) && parser.type.equals("4")) {
			holder.setVisible(R.id.image_pic, true);
			ImageLoader.with(mContext)
					.load(UrlUtil.getImageUrl(parser.image1))
					.placeholder(R.drawable.place_holder_square1080)
					.into((ImageView) holder.getView(R.id.image_pic))
					.show();
		} else {
			holder.setVisible(R.id.image_pic, false);
		}
	}

	private void setThumbnailHeight(Context context, ImageView imageView) {
		// The two thumbnails share the short side minus three 8dp gaps, and each is half as tall
		// as it is wide. With 1080 pixels and 8dp equal to 24 pixels, the width is (1080 - 72) / 2
		// = 504 and the height is 252.
		int width = (ScreenUtils.getShortSide(context) - ScreenUtils.dipToPx(context, 8.0F) * 3) / 2;//margin-dividing-width-margin
		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
		layoutParams.height = width / 2;
		imageView.setLayoutParams(layoutParams);
	}


}
