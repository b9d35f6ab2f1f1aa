/*
 * Fills each row of the fans list from a SubjectParser: type badge, name, date, title, up to two
 * images, comment and view counts, and the memo split into clickable tag chips. convert hands
 * every row to bindItem. Because rows are recycled, most views are set on both the empty and the
 * filled path so no value from a previous item remains. Tapping a row opens FansDetailActivity for
 * a result with the item id and position, while tapping a tag passes its text to the owning
 * FansFragment's search.
 */
package cn.fennorix.pioneer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.fans.FansDetailActivity;
import cn.fennorix.pioneer.adapter.quick.QuickAdapter;
import cn.fennorix.pioneer.img.ImageUtils;
import cn.fennorix.pioneer.img.loader.ImageLoader;
import cn.fennorix.pioneer.parser.SubjectParser;
import cn.fennorix.pioneer.pragment.FansFragment;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.UrlUtil;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FansAdapter extends QuickAdapter<SubjectParser> {
    /**
     * Receives tag clicks through onTagClicked.
     */
    private FansFragment fragment;
    /**
     * Must be an Activity, since the row click casts it to start FansDetailActivity for a result.
     */
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, SubjectParser item) {
        bindItem(helper, item);
    }

    public FansAdapter(Context context, List<SubjectParser> subjects, FansFragment fragment) {
        super(R.layout.item_fans, subjects);
        this.fragment = fragment;
        this.context = context;
    }

    private void onTagClicked(String tag) {
        fragment.search(tag);
    }

    protected void bindItem(BaseViewHolder holder, final SubjectParser subject) {
        // Captured when the row is bound, not when it is clicked, and sent to the detail screen as
        // "position".
        final int position = holder.getAdapterPosition();
        // A null item binds nothing, leaving the recycled row showing whatever it last held.
        if (subject != null) {
            //itemView的点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FansDetailActivity.class);
                    intent.putExtra("sub_id", subject.id);
                    // Request code 5 is what the host activity's onActivityResult receives when
                    // the detail screen returns.
                    intent.putExtra("position", position);
                    ((Activity) context).startActivityForResult(intent, 5);
                }
            });

            // Type "1" shows text_xun and any other non-empty type shows text_hua; an empty type
            // leaves both badges as previously set.
            if (!StringUtils.isEmpty(subject.type)) {
                if (subject.type.equals("1")) {
                    holder.setVisible(R.id.text_xun, true);
                    holder.setVisible(R.id.text_hua, false);
                } else {
                    holder.setVisible(R.id.text_xun, false);
                    holder.setVisible(R.id.text_hua, true);
                }
            }
            TextView textName = holder.getView(R.id.text_name);
            if (!StringUtils.isEmpty(subject.name)) {
                textName.setText(subject.name);
            } else {
                textName.setText("");
            }
            if (!StringUtils.isEmpty(subject.cretime)) {
                // Keeps only the text before the first space, so "X Y" shows "X"; a value made
                // only of spaces splits into no parts, and the guard then skips setText.
                String[] timeArr = subject.cretime.split(" ");
                if (timeArr.length > 0) {
                    holder.setText(R.id.text_createtime, timeArr[0]);
                }
            } else {
                holder.setText(R.id.text_createtime, "");
            }
            if (!StringUtils.isEmpty(subject.title)) {
                holder.setText(R.id.text_title, subject.title);
            } else {
                holder.setText(R.id.text_title, "");
            }
            // The image row is hidden only when both image fields are empty.
            if (StringUtils.isEmpty(subject.image0) && StringUtils.isEmpty(subject.image1)) {
                holder.setVisible(R.id.ll_image, false);
            } else {
                holder.setVisible(R.id.ll_image, true);
            }
            ImageView fansImage0 = holder.getView(R.id.imag0);
            ImageUtils.setHalfWidthImageSize(context, fansImage0);
            if (!StringUtils.isEmpty(subject.image0)) {
                fansImage0.setVisibility(View.VISIBLE);
                ImageLoader.with(context).url(UrlUtil.getImageUrl(subject.image0)).placeholder(R
                        .drawable.place_holder_fans).target
                        (fansImage0).load();
            } else {
                // INVISIBLE rather than GONE keeps the empty image's space in the layout.
                fansImage0.setVisibility(View.INVISIBLE);
            }
            ImageView fansImage1 = holder.getView(R.id.imag1);
            ImageUtils.setHalfWidthImageSize(context, fansImage1);
            if (!StringUtils.isEmpty(subject.image1)) {
                fansImage1.setVisibility(View.VISIBLE);
                ImageLoader.with(context).url(UrlUtil.getImageUrl(subject.image1)).placeholder(R
                        .drawable.place_holder_fans).target
                        (fansImage1).load();
            } else {
                fansImage1.setVisibility(View.INVISIBLE);
            }

            // Missing counts are shown as "0" rather than blank.
            if (!StringUtils.isEmpty(subject.reviews)) {
                holder.setText(R.id.text_fans_comment, subject.reviews);
            } else {
                holder.setText(R.id.text_fans_comment, "0");
            }
            if (!StringUtils.isEmpty(subject.count)) {
                holder.setText(R.id.text_fans_click, subject.count);
            } else {
                holder.setText(R.id.text_fans_click, "0");
            }

            LinearLayout llMemo = holder.getView(R.id.ll_memo);
            if (!StringUtils.isEmpty(subject.memo)) {
                llMemo.setVisibility(View.VISIBLE);
                // The pipe is wrapped in a character class so that it is matched literally; "a|b"
                // yields "a" and "b", whereas a bare "|" would be a regex alternation of empty
                // patterns.
                String[] tags = subject.memo.split("[|]");//字符分割转义
                // A single LayoutParams instance is shared by every tag in this row; margins and
                // padding are in pixels, while the 12 for the text size is in sp.
                LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(LinearLayout
                        .LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tagParams.setMargins(8, 0, 0, 0);
                // Removes chips left by the previous item bound to this recycled row before adding
                // new ones.
                llMemo.removeAllViews();
                for (int i = 0, length = tags.length; i < length; i++) {
                    final String tag = tags[i];
                    TextView tvTag = new TextView(context);
                    tvTag.setLayoutParams(tagParams);
                    tvTag.setTextSize(12);
                    tvTag.setPadding(16, 4, 16, 4);
                    tvTag.setText(tag);
                    tvTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable
                            .shape_stroke_gray));
                    tvTag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Consecutive pipes, as in "a||b", produce an empty chip that ignores
                            // clicks.
                            if (!StringUtils.isEmpty(tag)) {
                                onTagClicked(tag);
                            }
                        }
                    });
                    llMemo.addView(tvTag);
                }
            } else {
                llMemo.setVisibility(View.GONE);
            }
        }
    }
}
