/*
 * Binds the home screen's game tiles: a logo, a title, a width that depends on how many games
 * there are, and a tap target. A tap opens either a browser page or the game screen. Validity
 * decides whether a tile is clickable and how dimmed it looks.
 */
package cn.fennorix.pioneer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.home.GameActivity;
import cn.fennorix.pioneer.config.ServerUrls;
import cn.fennorix.pioneer.img.loader.ImageLoader;
import cn.fennorix.pioneer.parser.HomeGameParser;
import cn.fennorix.pioneer.social.tbs.CommonBrowserActivity;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.TransitionUtil;
import cn.fennorix.pioneer.util.UrlUtil;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;

public class HomeGameAdapter extends HeaderFooterAdapter<HomeGameParser> {

    /**
     * The same list given to the base adapter. Its size chooses the tile width.
     */
    private List<HomeGameParser> items;
    private Context context;

    public HomeGameAdapter(Context context, int layoutResId, List<HomeGameParser> datas) {
        super(context, layoutResId, datas);
        this.context = context;
        this.items = datas;
    }

    @Override
    public void convert(final ViewHolder holder, final HomeGameParser parser, int position) {
        //玩法logo图标
        ImageView imageView = holder.getView(R.id.image_multi);
        // A tile without a logo address hides the image view. Otherwise the address is resolved
        // through UrlUtil and loaded as a bitmap.
        if (!StringUtils.isEmpty(parser.LogoImgUrl)) {
            imageView.setVisibility(View.VISIBLE);
            String imageUrl = UrlUtil.getImageUrl(parser.LogoImgUrl);
            ImageLoader.with(context).load(imageUrl).asBitmap().into(imageView).start();
        } else {
            imageView.setVisibility(View.GONE);
        }

        //设置宽度
        if(items.size() <= 4) {
            // Up to four games share the screen's short side equally, so 1080 px gives 270 px
            // each. With more games, each tile takes 2/9 of the short side (1080 × 2 / 9 = 240
            // px), which leaves the row scrollable.
            setItemWidth(holder.itemView, 4);
        } else {
            setItemWidthRatio(holder.itemView, 2, 9);
        }

        //改变玩法title字样
        if (!StringUtils.isEmpty(parser.GameName)) {
            holder.setText(R.id.text_title, parser.GameName);
        } else {
            holder.setText(R.id.text_title, "");
        }

        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(parser.GameId)) {
                    // Game id "7" opens the shared browser on TURN_URL with gameId=7 added as a
                    // parameter. Every other id opens GameActivity with its id and name.
                    if (parser.GameId.equals("7")) {
                        Intent intent = new Intent(context, CommonBrowserActivity.class);
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put("gameId", 7);
                        //url中携带参数
                        intent.putExtra("url",
                                UrlUtil.appendParams(ServerUrls.TURN_URL, params));
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, GameActivity.class);
                        intent.putExtra("gameId", parser.GameId);
                        intent.putExtra("gameName", parser.GameName);
                        // The context has to be an Activity for the shared-element transition from
                        // the tapped tile.
                        TransitionUtil.startSharedElementActivity((Activity) context, intent,
                                holder.itemView);
                    }
                }
            }
        });

        //有效可点击
        if (!StringUtils.isEmpty(parser.Valid) && parser.Valid.equals("1")) {
            // This block has to come after setOnClickListener, which makes the view clickable
            // again. Setting clickable to false afterwards is what blocks taps on tiles whose
            // Valid is not "1". Invalid tiles also get a grey background, lower-contrast text and
            // a half-transparent logo.
            holder.itemView.setClickable(true);
            holder.itemView.setBackgroundResource(R.drawable.selector_gray);
            holder.setTextColor(R.id.text_title, context.getResources().getColor(R.color.text));
            imageView.setAlpha(1.0f);
        } else {
            holder.itemView.setClickable(false);
            holder.itemView.setBackgroundResource(R.color.bg_grey);
            holder.setTextColor(R.id.text_title, context.getResources().getColor(R.color.text_low));
            imageView.setAlpha(0.5f);
        }
    }

    /**
     * 等分宽度
     */
    private void setItemWidth(View view, int total) {

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Integer division. The short side split into total parts, rounded down.
        layoutParams.width = ScreenUtils.getShortSide(context) / total;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置宽度按一定比例
     */
    private void setItemWidthRatio(View view, int up, int down) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Multiplies before dividing, so the integer result loses precision only once.
        layoutParams.width = ScreenUtils.getShortSide(context) * up / down;
        view.setLayoutParams(layoutParams);
    }

}
