/*
 * Binds a mixed home feed of ItemHomeParser entries to RecyclerView rows. The constructor
 * registers a layout for each numeric item type, and bindItem routes every bound item to a binder
 * for its type. Most binders keep two markers on the holder: the last adapter position as its
 * associated object, and the last bound parser as an item-view tag. They redo costly work, such as
 * inner adapters, image loads and height animation, only when either marker changes. Shop, crowd,
 * video and info rows go to HomeItemBinder, HomeVideoBinder and InfoItemBinder, and the carousel
 * row goes to a CycleBinder set from outside.
 */
package cn.fennorix.pioneer.adapter.quick;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.home.ClassGridNineActivity;
import cn.fennorix.pioneer.img.loader.ImageLoader;
import cn.fennorix.pioneer.mvp.activity.TagSettingActivity;
import cn.fennorix.pioneer.parser.HorizontalClassParser;
import cn.fennorix.pioneer.parser.HorizontalHalfParser;
import cn.fennorix.pioneer.parser.ItemHomeParser;
import cn.fennorix.pioneer.session.MinePrefs;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.util.LoginHelper;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.TransitionUtil;
import cn.fennorix.pioneer.util.UrlUtil;
import cn.fennorix.pioneer.widget.custom.HorizontalViewPagerRecyclerView;
import cn.fennorix.pioneer.widget.decoration.SpaceItemDecoration;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页不定类型的Adapter
 */
public class MultiHomeAdapter extends BaseMultiItemQuickAdapter {

	/**
	 * Fills carousel rows. It must be set before the first type-1 row is bound, because
	 * bindCycleView calls it only on a holder's first bind.
	 */
	private CycleBinder cycleListener;
	/**
	 * Page identifier supplied by the caller and forwarded unchanged to click handlers and inner
	 * adapters.
	 */
	private int pageType;
	private boolean checkMode = false;

	public MultiHomeAdapter(List<ItemHomeParser> data, int pageType) {
		super(data);
		this.pageType = pageType;
		// Each type number maps to a layout. Types 2 and 3 share one, 4 to 6 share one, and 9, 10
		// and 17 share one; they differ only in how bindItem fills them.
		addItemType(1, R.layout.view_cycle);
		addItemType(2, R.layout.rcv_horizontal_viewpager);
		addItemType(3, R.layout.rcv_horizontal_viewpager);
		addItemType(4, R.layout.item_special_single);
		addItemType(5, R.layout.item_special_single);
		addItemType(6, R.layout.item_special_single);
		addItemType(7, R.layout.item_video);
		addItemType(9, R.layout.rcv);
		addItemType(10, R.layout.rcv);
		addItemType(11, R.layout.item_info_left_pic);
		addItemType(12, R.layout.item_info_right_pic);
		addItemType(13, R.layout.item_info_single_pic);
		addItemType(14, R.layout.item_info_double_pic);
		addItemType(15, R.layout.item_bid2);
		addItemType(16, R.layout.item_crowd_fund);
		addItemType(17, R.layout.rcv);

	}

	@Override protected void convert(BaseViewHolder holder, Object item) {
		// The adapter is raw-typed, so every item is cast here and the data must hold only
		// ItemHomeParser entries.
		final ItemHomeParser parser = (ItemHomeParser) item;
		bindItem(holder, parser);
	}

	protected void bindItem(BaseViewHolder holder, final ItemHomeParser parser) {
		// The types covered below match those registered in the constructor; a type with no branch
		// leaves the row as inflated.
		int itemType = parser.getItemType();
		if (itemType == 1) {
			bindCycleView(holder, parser);
		} else if (itemType == 2 || itemType == 3) {
			bindClassHorizontalList(holder, parser);
		} else if (itemType == 4) {
			bindClassGridView(holder, parser);
		} else if (itemType == 9 || itemType == 10) {
			bindContentHorizontalList(holder, parser);
		} else if (itemType == 5) {
			bindContentUncertain(holder, parser);
		} else if (itemType == 6) {
			bindContentCommon(holder, parser);
		} else if (itemType == 17) {
			bindHalfTemp(holder, parser);
		} else if (itemType == 15) {
			bindBid(holder, parser);
		} else if (itemType == 16) {
			bindCrowdFund(holder, parser);
		} else if (itemType == 7) {
			bindVideo(holder, parser);
		} else if (itemType == 11 || itemType == 12 || itemType == 13 || itemType == 14) {
			bindInfoPic(holder, parser);
		}
	}

	/**
	 * 轮播图
	 */
	private void bindCycleView(final BaseViewHolder holder, final ItemHomeParser parser) {
		int index = -1;
		// The associated object is set to the position at the end of each bind, so a value that is
		// not an Integer means this holder has never been bound.
		Object tag = holder.getAssociatedObject();
		int position = holder.getAdapterPosition();
		if (tag != null && tag instanceof Integer) {
			index = (int) tag;
			Log.d(TAG, "这里是第" + position + "复用showCycleView第" + index + "项");
		} else {
			// Only a holder's first bind reaches the listener. Later binds, even with a different
			// parser, leave the carousel as the listener built it.
			if (cycleListener != null) {
				cycleListener.bind(holder, parser);
			}
		}
		// Recorded after binding so that the next bind of this holder takes the reuse branch.
		holder.setAssociatedObject(position);
	}

	/**
	 * 分类宫格
	 */
	private void bindClassGridView(final BaseViewHolder holder, final ItemHomeParser parser) {
		int index = -1;
		Object tag = holder.getAssociatedObject();
		int position = holder.getAdapterPosition();
		if (tag != null && tag instanceof Integer) {
			index = (int) tag;
			Log.d(TAG, "这里是第" + position + "复用showClassGridView第" + index + "项");
		}
		// Skip the rebuild when the holder is rebound at the same position with the same item. A
		// fresh holder (index -1), one recycled to a new position or one given new data is rebuilt.
		if (position != index || holder.itemView.getTag(R.id.image_b) != parser) {
			// The stored parser is compared by reference on the next bind, so an equal but newly
			// created object still triggers a rebuild.
			holder.itemView.setTag(R.id.image_b, parser);
			holder.setVisible(R.id.ll_a, false);
			ImageView imgB = holder.getView(R.id.image_b);
			if (parser.classImage != null) {
				// The image string carries its URL and its pixel size as query values. A missing
				// or non-numeric size stays 0 and skips the height change.
				HashMap<String, Object> map = UrlUtil.parseQueryWithImage(parser.classImage);
				String imageUrl = (String) map.get("imageUrl");
				String height = (String) map.get("Height");
				String width = (String) map.get("Width");
				int lHeight = 0, lWidth = 0;
				if (StringUtils.isNumeric(height)) {
					lHeight = Integer.parseInt(height);
				}
				if (StringUtils.isNumeric(width)) {
					lWidth = Integer.parseInt(width);
				}
				//根据图片的宽高比设置布局的高度
				if (lHeight != 0 && lWidth != 0) {
					// Scales the declared size to the screen's short side, multiplying before
					// dividing to keep integer precision. For example, Height 400 and Width 800 on
					// a short side of 1080 give 400 * 1080 / 800 = 540.
					int imgH = lHeight * ScreenUtils.getShortSide(mContext) / lWidth;
					ScreenUtils.animateViewHeight(imgB, imgH);
				}
				ImageLoader.with(mContext)
						.load(imageUrl)
						.applyDefaults()
						.cacheStrategy(2)
						.into(imgB)
						.show();
				//点击打开宫格形式的分类列表
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						Intent intent = new Intent(mContext, ClassGridNineActivity.class);
						intent.putExtra("list", (Serializable) parser.areaList);
						intent.putExtra("pageId", parser.pageId);
						TransitionUtil.startActivityWithSnapshot((Activity) mContext, intent, holder.itemView);
					}
				});
			}
		}
		holder.setAssociatedObject(position);
	}

	/**
	 * 水平分类列表
	 */
	private void bindClassHorizontalList(final BaseViewHolder holder, final ItemHomeParser parser) {
		int index = -1;
		HorizontalViewPagerRecyclerView recyclerView = holder.getView(R.id.rcv);
		Object tag = holder.getAssociatedObject();
		final int position = holder.getAdapterPosition();
		if (tag != null && tag instanceof Integer) {
			index = (int) tag;
			Log.d(TAG, "这里是第" + position + "复用showClassHorizontalList第" + index + "项");
		} else {
			// The layout manager is set once per holder, on its first bind; reused holders keep
			// theirs.
			recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
		}
		if (index != position || holder.itemView.getTag(R.id.image_b) != parser) {
			holder.itemView.setTag(R.id.image_b, parser);
			List<HorizontalClassParser> displayList;
			// Type 3 shows at most four liked tags, plus a 更多 entry when there are four or more.
			// Six likes give five entries; three likes give three entries and no 更多.
			if (parser.getItemType() == 3) {
				displayList = new ArrayList<>();
				for (int i = 0; i < 4 && i < parser.likeList.size(); i++) {
					displayList.add(parser.likeList.get(i));
				}
				if (parser.likeList.size() >= 4) {
					// A synthetic entry with only areaName set; the click handler recognises it by
					// that name alone.
					HorizontalClassParser morePraser = new HorizontalClassParser();
					morePraser.areaName = "更多";
					displayList.add(morePraser);
				}
			} else {
				displayList = parser.areaList;
			}
			HorizontalClassProjectAdapter adapterHor = new HorizontalClassProjectAdapter(displayList, parser.getItemType());
			// An effectively final copy, so the anonymous listener can read the list chosen above.
			final List<HorizontalClassParser> finalDisplayList = displayList;
			adapterHor.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
				// This position parameter is the index in the inner list and hides the outer row
				// position.
				@Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
					HorizontalClassParser item = finalDisplayList.get(position);
					// Entries flagged isLogin "1" prompt for login while the user is signed out.
					// This check runs before every other branch, including 更多.
					if (item.isLogin != null && item.isLogin.equals("1") && !(UserPrefs.isLoggedIn(mContext))) {
						LoginHelper.showLoginPrompt(mContext);
					} else if (item.areaName != null && item.areaName.equals("更多")) {
						// Hands both tag lists to the tag editor and starts it for a result with
						// request code 1 on the hosting Activity, so mContext must be an Activity.
						Intent intent = new Intent(mContext, TagSettingActivity.class);
						intent.putExtra("likeList", (Serializable) parser.likeList);
						intent.putExtra("commonList", (Serializable) parser.areaList);
						intent.putExtra("pageId", parser.pageId);
						intent.putExtra("typePage", pageType);
						((Activity) mContext).startActivityForResult(intent, 1);
					} else if (parser.getItemType() == 3) {
						// Stores the chosen tag name and refreshes the inner list, then opens the
						// item without a shared view.
						MinePrefs.putString("tag_select_name", item.areaName);
						adapter.notifyDataSetChanged();
						HomeItemBinder.openClassItem(mContext, null, pageType, parser.pageId, finalDisplayList.get(position));
					} else {
						// Type 2 entries pass the clicked view along, unlike type 3 entries.
						HomeItemBinder.openClassItem(mContext, view, pageType, parser.pageId, finalDisplayList.get(position));
					}
				}
			});
			recyclerView.setAdapter(adapterHor);
		}
		holder.setAssociatedObject(position);
	}

	/**
	 * 水平内容列表
	 */
	private void bindContentHorizontalList(final BaseViewHolder holder, final ItemHomeParser parser) {
		int index = -1;
		RecyclerView recyclerView = holder.getView(R.id.rcv);
		Object tag = holder.getAssociatedObject();
		int position = holder.getAdapterPosition();
		if (tag != null && tag instanceof Integer) {
			index = (int) tag;
			Log.d(TAG, "这里是第" + position + "复用showContentHorizontalList第" + index + "项");
		} else {
			recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
			// Added only on the first bind. Adding it on every bind would stack decorations and
			// widen the spacing each time.
			recyclerView.addItemDecoration(new SpaceItemDecoration(mContext, ScreenUtils.dipToPx(mContext, 6.0F)));
		}
		if (index != position || holder.itemView.getTag(R.id.image_b) != parser) {
			holder.itemView.setTag(R.id.image_b, parser);
			// A new inner adapter is built only when the position or the item changed.
			HorizontalContentProjectAdapter adapterHor = new HorizontalContentProjectAdapter(parser.imageList, parser.getItemType(), pageType,
					parser.pageId);
			recyclerView.setAdapter(adapterHor);
		}
		holder.setAssociatedObject(position);
	}

	/**
	 * 不定尺寸的内容布局
	 */
	private void bindContentUncertain(final BaseViewHolder holder, final ItemHomeParser parser) {
		int index = -1;
		Object tag = holder.getAssociatedObject();
		int position = holder.getAdapterPosition();
		if (tag != null && tag instanceof Integer) {
			index = (int) tag;
			Log.d(TAG, "这里是第" + position + "复用showContentUncertain第" + index + "项");
		}
		if (position != index || holder.itemView.getTag(R.id.image_b) != parser) {
			holder.itemView.setTag(R.id.image_b, parser);
			holder.setVisible(R.id.ll_a, false);
			ImageView imgB = holder.getView(R.id.image_b);
			if (parser.image != null) {
				HashMap<String, Object> map = UrlUtil.parseQueryWithImage(parser.image);
				String imageUrl = (String) map.get("imageUrl");
				String height = (String) map.get("Height");
				String width = (String) map.get("Width");
				int lHeight = 0, lWidth = 0;
				if (StringUtils.isNumeric(height)) {
					lHeight = Integer.parseInt(height);
				}
				if (StringUtils.isNumeric(width)) {
					lWidth = Integer.parseInt(width);
				}
				//根据图片的宽高比设置布局的高度
				if (lHeight != 0 && lWidth != 0) {
					int imgH = lHeight * ScreenUtils.getShortSide(mContext) / lWidth;
					ScreenUtils.animateViewHeight(imgB, imgH);
				}
				ImageLoader.with(mContext)
						.load(imageUrl)
						.applyDefaults()
						.cacheStrategy(2)
						.into(imgB)
						.show();
				// The click action is attached to the image rather than the row, and only when
				// parser.image is present.
				HomeItemBinder.setClickAction(mContext, imgB, pageType, parser.pageId, parser, parser.gameId, parser.shopId);
			}
		}
		holder.setAssociatedObject(position);
	}

	/**
	 * 默认尺寸的内容布局
	 */
	private void bindContentCommon(final BaseViewHolder holder, final ItemHomeParser parser) {
		int index = -1;
		Object tag = holder.getAssociatedObject();
		int position = holder.getAdapterPosition();
		if (tag != null && tag instanceof Integer) {
			index = (int) tag;
			Log.d(TAG, "这里是第" + position + "复用showContentCommon第" + index + "项");
		}
		if (position != index || holder.itemView.getTag(R.id.image_b) != parser) {
			holder.itemView.setTag(R.id.image_b, parser);
			ImageView imgB = holder.getView(R.id.image_b);
			ImageView logo = holder.getView(R.id.image_logo);
			// templetCode must be non-null here. Codes MB2017005 and MB2017004 hide the shop
			// header; every other code shows the title and logo.
			if (parser.templetCode.equals("MB2017005") || parser.templetCode.equals("MB2017004")) {
				holder.setVisible(R.id.ll_a, false);
			} else {
				holder.setVisible(R.id.ll_a, true);
				holder.setVisible(R.id.text_follow, false);
				holder.setText(R.id.text_title, parser.shopName);
				// The logo source falls back from the icon image to a URL derived from gameId. If
				// both are null, the logo is hidden rather than left showing a recycled image.
				String url = UrlUtil.getImageUrl(parser.iconImage);
				if (url == null) {
					url = UrlUtil.getServerUrl(parser.gameId);
				}
				//无图标地址时隐藏Logo
				if (url != null) {
					logo.setVisibility(View.VISIBLE);
					ImageLoader.with(mContext)
							.load(url)
							.applyDefaults()
							.transform(2)
							.into(logo)
							.show();
				} else {
					logo.setVisibility(View.GONE);
				}
			}
			// MB2017003 and MB2017005 use the aspect height and a long placeholder. All other
			// codes get a square the size of the short side and a square placeholder.
			if (parser.templetCode.equals("MB2017003") || parser.templetCode.equals("MB2017005")) {
				int aspectHeight = ScreenUtils.getAspectHeight(mContext);
				ScreenUtils.animateViewHeight(imgB, aspectHeight);
				ImageLoader.with(mContext)
						.load(UrlUtil.getImageUrl(parser.image))
						.placeholder(R.drawable.place_holder_long1080)
						.into(imgB)
						.show();
			} else {
				int squareHeight = ScreenUtils.getShortSide(mContext);
				ScreenUtils.animateViewHeight(imgB, squareHeight);
				ImageLoader.with(mContext)
						.load(UrlUtil.getImageUrl(parser.image))
						.placeholder(R.drawable.place_holder_square1080)
						.into(imgB)
						.show();
			}
			HomeItemBinder.setClickAction(mContext, imgB, pageType, parser.pageId, parser, parser.gameId, parser.shopId);
		}
		holder.setAssociatedObject(position);
	}

	/**
	 * 小双图模板列表
	 */
	private void bindHalfTemp(BaseViewHolder holder, final ItemHomeParser parser) {
		int index = -1;
		RecyclerView recyclerView = holder.getView(R.id.rcv);
		int position = holder.getAdapterPosition();
		Object tag = holder.getAssociatedObject();
		if (tag != null && tag instanceof Integer) {
			index = (int) tag;
			Log.d(TAG, "这里是第" + position + "复用showHalfTemp第" + index + "项");
		} else {
			recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
		}
		// Padding is recomputed on every bind, outside the rebuild check, because whether this row
		// is the last one changes as more items load.
		int pixel = ScreenUtils.dipToPx(mContext, 6.0F);
		recyclerView.setPadding(0, position == 0 ? pixel : 0, 0, position == (getData().size() - 1) && getLoadMoreViewCount() == 0 ? pixel : 0);//第一个item和最后一个item上下的留白
		if (position != index || holder.itemView.getTag(R.id.image_b) != parser) {
			holder.itemView.setTag(R.id.image_b, parser);
			List<HorizontalHalfParser> displayList;
			if (parser.shopHalfList != null) {
				displayList = parser.shopHalfList;
			} else {
				displayList = new ArrayList<>();
			}
			// Pads the list to two entries with emptyData placeholders: one item gets one
			// placeholder, none gets two, and three or more get none. A non-null shopHalfList is
			// padded in place, so later binds find it already at two.
			int addCount = 2 - displayList.size();
			for (int i = 0; i < addCount; i++) {
				HorizontalHalfParser emptyParser = new HorizontalHalfParser();
				emptyParser.emptyData = true;
				displayList.add(emptyParser);
			}
			HorizontalHalfAdapter adapterHor = new HorizontalHalfAdapter(displayList, parser.pageId);
			recyclerView.setAdapter(adapterHor);
		}
		holder.setAssociatedObject(position);
	}

	/**
	 * 竞标
	 */
	private void bindBid(BaseViewHolder holder, final ItemHomeParser parser) {
		// Rows of types 15, 16, 7 and 11 to 14 are bound fully on every call, without the position
		// and parser check.
		HomeItemBinder.bindShopItem(mContext, holder, parser);
	}

	/**
	 * 抱团
	 */
	private void bindCrowdFund(final BaseViewHolder holder, final ItemHomeParser parser) {
		HomeItemBinder.bindCrowdItem(mContext, holder, parser);
	}

	/**
	 * 视频
	 */
	private void bindVideo(final BaseViewHolder holder, final ItemHomeParser parser) {
		HomeVideoBinder.bind(mContext, holder, parser);
	}

	public void bindInfoPic(final BaseViewHolder holder, final ItemHomeParser parser) {
		InfoItemBinder.bindInfoItem(mContext, holder, parser);
	}

	public void setCycleListener(CycleBinder listener) {
		this.cycleListener = listener;
	}

	/**
	 * Callback through which the owner fills the carousel row on each holder's first bind.
	 */
	public interface CycleBinder {
		void bind(BaseViewHolder holder, ItemHomeParser parser);
	}

	/**
	 * 加载结束后刷新最后一项(类型17),以更新其底部留白
	 */
	@Override public void loadMoreEnd(boolean gone) {
		super.loadMoreEnd(gone);
		// Guarded for an empty list. Only a final type-17 row is refreshed, so that its bottom
		// padding, which depends on getLoadMoreViewCount, is redrawn once loading ends.
		int size = getData().size();
		if (size > 0) {
			ItemHomeParser parser = (ItemHomeParser) getData().get(size - 1);
			if (parser.getItemType() == 17) {//小双图的Temp
				notifyItemChanged(size - 1);
			}
		}
	}
}
