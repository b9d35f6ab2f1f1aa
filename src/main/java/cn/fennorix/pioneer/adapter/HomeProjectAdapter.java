/*
 * Binds the home screen's project tiles the same way as the game tiles: a logo, a title, a width
 * based on item count, and validity styling. A tap opens ProjectActivity with the project's id and
 * name through a shared-element transition.
 */
package cn.fennorix.pioneer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.home.ProjectActivity;
import cn.fennorix.pioneer.img.loader.ImageLoader;
import cn.fennorix.pioneer.parser.HomeProjParser;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.TransitionUtil;
import cn.fennorix.pioneer.util.UrlUtil;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HomeProjectAdapter extends HeaderFooterAdapter<HomeProjParser> {

    private List<HomeProjParser> items;
    private Context context;

    public HomeProjectAdapter(Context context, int layoutResId, List<HomeProjParser> datas) {
        super(context, layoutResId, datas);
        this.context = context;
        this.items = datas;
    }

    @Override
    public void convert(final ViewHolder holder, final HomeProjParser parser, int position) {
        //项目logo图标
        ImageView imageView = holder.getView(R.id.image_multi);
        if (!StringUtils.isEmpty(parser.LogoImgUrl)) {
            imageView.setVisibility(View.VISIBLE);
            String imageUrl = UrlUtil.getImageUrl(parser.LogoImgUrl);
            ImageLoader.with(context).load(imageUrl).asBitmap().into(imageView).start();
        } else {
            imageView.setVisibility(View.GONE);
        }
        //设置宽度
        if(items.size() <= 4) {
            // Four or fewer projects split the short side into quarters. More than four take 2/9
            // each, for example 240 px on a 1080 px short side.
            setItemWidth(holder.itemView, 4);
        } else {
            setItemWidthRatio(holder.itemView, 2, 9);
        }

        //改变项目title字样
        if (!StringUtils.isEmpty(parser.ProjName)) {
            holder.setText(R.id.text_title, parser.ProjName);
        } else {
            holder.setText(R.id.text_title, "");
        }

        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No id check happens here. The id and name are passed as extras even when empty
                // or null.
                String ProjID = parser.ProjID;
                String ProjName = parser.ProjName;
                /*跳转到项目页面*/
                Intent intent = new Intent(context, ProjectActivity.class);
                intent.putExtra("projId", ProjID);
                intent.putExtra("ProjName", ProjName);
                // The context has to be an Activity for the shared-element transition.
                TransitionUtil.startSharedElementActivity((Activity) context, intent, holder.itemView);
            }
        });

        //有效可点击
        if (!StringUtils.isEmpty(parser.Valid) && parser.Valid.equals("1")) {
            // Runs after the click listener is attached, so setClickable(false) disables taps on
            // projects whose Valid is not "1".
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

    private void setItemWidth(View view, int total) {

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ScreenUtils.getShortSide(context) / total;
        view.setLayoutParams(layoutParams);
    }

    private void setItemWidthRatio(View view, int up, int down) {
        // Width equals the short side × up / down in integer arithmetic. With up = 2 and down = 9
        // on 1080 px, that is 240 px.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ScreenUtils.getShortSide(context) * up / down;
        view.setLayoutParams(layoutParams);
    }
}
