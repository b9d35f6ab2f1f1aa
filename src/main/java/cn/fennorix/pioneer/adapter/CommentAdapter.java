/*
 * Binds each comment row: avatar, name and floor, time, message, a praise icon with its count, and
 * a nested list of replies. Praise state lives in three places that have to stay in step: the
 * per-token SharedPreferences from PrefsUtils, the praised array and the followCounts array, both
 * indexed by list position minus header rows. initPraiseState has to run on the current data
 * before rows are bound, because convert writes followCounts and a tap reads praised. A tap posts
 * the action through FansApi on the hosting BaseActivity, and the arrays, views, parser and stored
 * flag change only when a result arrives.
 */
package cn.fennorix.pioneer.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BaseActivity;
import cn.fennorix.pioneer.session.PrefsUtils;
import cn.fennorix.pioneer.img.CircleCropTransformation;
import cn.fennorix.pioneer.api2.FansApi;
import cn.fennorix.pioneer.callback2.ErrorHandlingSubscriber;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.parser.CommentParser;
import cn.fennorix.pioneer.util.JNIUtil;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.List;

public class CommentAdapter extends HeaderFooterAdapter<CommentParser> {

    private Context context;

    /**
     * User token, sent with each praise request and used to choose which preferences store holds
     * the praise flags.
     */
    private String token;

    /**
     * Null until initPraiseState runs. Every read and write checks for null, so without it the
     * icon colour is never set and no praise flag is saved.
     */
    private SharedPreferences prefs;

    /**
     * One flag per comment, in data-list order. It decides whether a tap sends praise or cancel.
     */
    private boolean[] praised;

    /**
     * Last known praise count per comment, in data-list order. convert parses it and togglePraise
     * changes it.
     */
    private int[] followCounts;

    public CommentAdapter(Context context, int layoutResId, List<CommentParser> datas, String token) {
        super(context, layoutResId, datas);
        this.context = context;
        this.token = token;
    }

    /**
     * 读取每条评论的点赞状态
     */
    public void initPraiseState(List<CommentParser> parsers) {

        // A null or empty list returns before anything is allocated, so praised and followCounts
        // keep their previous arrays, or stay null.
        if (parsers == null || parsers.size() == 0) {
            return;
        }

        praised = new boolean[parsers.size()];
        followCounts = new int[parsers.size()];
        prefs = PrefsUtils.getPrefs(context, token);

        String[] ids = new String[parsers.size()];
        int k = 0;
        // k advances for every parser, so ids stays aligned with list positions. A comment with an
        // empty id leaves null in its slot.
        for (CommentParser parser : parsers) {
            if (!StringUtils.isEmpty(parser.id)) {
                ids[k] = parser.id;
            }
            ++k;
        }

        // Without preferences, praised stays the freshly allocated all-false array.
        if (prefs != null) {
            praised = PrefsUtils.getBooleans(prefs, ids);
        }
    }

    @Override
    public void convert(final ViewHolder holder, final CommentParser parser, int position) {
        // Removes header rows from the adapter position. With one header, position 3 maps to data
        // index 2.
        final int index = position - getHeaderCount();

        if (parser != null) {
            //头像
            if (!StringUtils.isEmpty(parser.memberId)) {
                ImageView imageHead = holder.getView(R.id.image_head);
                // Builds the avatar address as the server address, then images/headPic, then the
                // member id with .jpg. The default head shows while it loads, and the image is
                // cropped to a circle.
                String headUrl = JNIUtil.SERVER_IP + File.separator + "images/headPic"
                        + File.separator + parser.memberId + ".jpg";
                Glide
                        .with(context)
                        .load(headUrl)
                        .transform(new CircleCropTransformation(context))
                        .placeholder(R.drawable.default_head)
                        .into(imageHead);
            }
            //用户名
            String name = "匿名";
            if (!StringUtils.isEmpty(parser.account)) {
                name = parser.account;
            }
            // The level is appended after a space, followed by the floor suffix. Account "amy"
            // with level "3" shows "amy 3" plus that suffix.
            if (!StringUtils.isEmpty(parser.level)) {
                holder.setText(R.id.text_username, name + " " + parser.level + "楼");
            } else {
                holder.setText(R.id.text_username, name);
            }

            //时间
            if (!StringUtils.isEmpty(parser.creatTime)) {
                holder.setText(R.id.text_time, parser.creatTime);
            } else {
                // Empty time and message are set to "" so a recycled row does not keep the
                // previous comment's text.
                holder.setText(R.id.text_time, "");
            }

            //评论内容
            if (!StringUtils.isEmpty(parser.msg)) {
                holder.setText(R.id.text_msg, parser.msg);
            } else {
                holder.setText(R.id.text_msg, "");
            }

            //点赞按钮
            final ImageView imageFollow = holder.getView(R.id.image_follow);
            final TextView textFollowNum = holder.getView(R.id.text_follow_num);

            // Icon and count colour are read from preferences on every bind, not from praised.
            // Without an id or preferences, the views keep whatever look they had.
            if (!StringUtils.isEmpty(parser.id) && prefs != null) {
                if (PrefsUtils.getBoolean(prefs, parser.id)) {
                    imageFollow.setImageResource(R.drawable.praise_color);
                    textFollowNum.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                } else {
                    imageFollow.setImageResource(R.drawable.praise_gray);
                    textFollowNum.setTextColor(context.getResources().getColor(R.color.text_low));
                }
            }
            imageFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on a comment with no id do nothing.
                    if (!StringUtils.isEmpty(parser.id)) {
                        togglePraise(holder, index, parser);
                    }
                }
            });
            //点赞数量
            if (!StringUtils.isEmpty(parser.follow)) {
                holder.setText(R.id.text_follow_num, parser.follow);
                // Unparseable text stores 0: "12" gives 12 and "abc" gives 0. When follow is
                // empty, followCounts keeps its earlier value for this index.
                int follow = 0;
                try {
                    follow = Integer.parseInt(parser.follow);
                } catch (Exception e) {
                }
                followCounts[index] = follow;
            }

            //回复列表
            RecyclerView rvReply = holder.getView(R.id.rcv_reply);
            // Each bind creates a new layout manager and ReplyAdapter. A null or empty reply list
            // hides the nested list.
            if (parser.totaleDetail != null && parser.totaleDetail.size() > 0) {
                rvReply.setVisibility(View.VISIBLE);
                rvReply.setLayoutManager(new LinearLayoutManager(context));
                rvReply.setAdapter(new ReplyAdapter(context, R.layout.item_comment_reply,
                        parser.totaleDetail));
            } else {
                rvReply.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 点赞或取消点赞
     */
    private void togglePraise(final ViewHolder holder, final int index, final CommentParser parser) {

        // 1 requests praise and 0 cancels, based on the current flag. A comment not yet praised
        // sends 1.
        int follow = praised[index] ? 0 : 1;
        String commentId = !StringUtils.isEmpty(parser.id) ? parser.id : "";

        // The context has to be a BaseActivity. The request runs through its commonService and is
        // registered with it through addSubscribe.
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.addSubscribe(FansApi.postItemAction(baseActivity.commonService, follow, commentId, token),
                new ErrorHandlingSubscriber<BaseParser>(context) {
                    @Override
                    public void onResult(BaseParser result) {
                        TextView textView = holder.getView(R.id.text_follow_num);
                        ImageView imageView = holder.getView(R.id.image_follow);
                        // The flag and count flip only here, after a result. If no result arrives,
                        // views, arrays and preferences stay as they were.
                        if (praised[index]) {
                            //已经点过了要取消
                            praised[index] = false;
                            // The count never drops below zero. At 0 the number is left alone, but
                            // the flag and icon still switch to not praised. Otherwise 5 becomes
                            // 4.
                            if (followCounts[index] > 0) {
                                followCounts[index] -= 1;
                                textView.setText("" + followCounts[index]);
                                parser.follow = "" + followCounts[index];
                            }
                            textView.setTextColor(context.getResources().getColor(R.color.text_low));
                            imageView.setImageResource(R.drawable.praise_gray);
                        } else {
                            //没有赞过
                            praised[index] = true;
                            // A count of 5 becomes 6. It is written to the view and to
                            // parser.follow, so a later bind parses the new number.
                            followCounts[index] += 1;
                            textView.setText("" + followCounts[index]);
                            parser.follow = "" + followCounts[index];
                            textView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                            imageView.setImageResource(R.drawable.praise_color);
                        }
                        // This stored flag is what convert reads for the icon colour on the next
                        // bind.
                        if (prefs != null) {
                            PrefsUtils.putBoolean(prefs, parser.id, praised[index]);
                        }
                    }

                    @Override
                    public void showMessage(String msg) {
                        // Any message handed to showMessage is shown as a short toast.
                        ToastUtil.showShortToast(msg);
                    }
                });
    }
}
