/*
 * Each row binds its icon, title and count from its RelateParam and gets a click listener that
 * reads the row's position only when tapped. openRow turns that position into an Intent. The login
 * check runs on every tap, so the rows open their own screens as soon as the user is logged in,
 * with no rebind.
 */
package cn.fennorix.pioneer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.mine.FollowActivity;
import cn.fennorix.pioneer.activity.mine.LoginActivity;
import cn.fennorix.pioneer.activity.mine.MineFaceActivity;
import cn.fennorix.pioneer.activity.mine.MineHelpActivity;
import cn.fennorix.pioneer.activity.mine.MineMessageActivity;
import cn.fennorix.pioneer.config.ServerUrls;
import cn.fennorix.pioneer.parameter.RelateParam;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.social.tbs.CommonBrowserActivity;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * The rows of the Mine tab: icon, title and a count shown when above zero. A tap opens the row's
 * screen by position (0 面子, 1 follows, 2 messages, 3 help, 4 realtime data); logged out, every
 * row opens the login screen instead.
 */
public class RelateAdapter extends HeaderFooterAdapter<RelateParam> {

    public RelateAdapter(Context context, int layoutResId, List<RelateParam> datas) {
        super(context, layoutResId, datas);
    }

    @Override
    public void convert(final ViewHolder holder, RelateParam param, int position) {
        holder.setImageResource(R.id.image, param.imageId);
        holder.setText(R.id.text_title, param.title);
        // The count is always written, but the badge shows only for positive numbers, so zero and
        // negative counts hide it.
        holder.setText(R.id.text_num, String.valueOf(param.num));
        holder.setVisible(R.id.text_num, param.num > 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time so it stays right after rows move; subtracting
                // the headers makes the first data row index 0.
                openRow(holder.getAdapterPosition() - getHeaderCount());
            }
        });
    }

    private void openRow(int index) {
        Context context = getContext();
        Intent intent;
        if (!UserPrefs.isLoggedIn(context)) {
            intent = new Intent(context, LoginActivity.class);
        } else if (index == 0) {
            intent = new Intent(context, MineFaceActivity.class);
        } else if (index == 1) {
            intent = new Intent(context, FollowActivity.class);
        } else if (index == 2) {
            intent = new Intent(context, MineMessageActivity.class);
        } else if (index == 3) {
            intent = new Intent(context, MineHelpActivity.class);
        } else if (index == 4) {
            intent = new Intent(context, CommonBrowserActivity.class);
            // The realtime-data row is a web page, opened in the shared browser screen with its
            // address under "url".
            intent.putExtra("url", ServerUrls.TIME_DATA_URL);
        } else {
            return;
        }
        context.startActivity(intent);
    }
}
