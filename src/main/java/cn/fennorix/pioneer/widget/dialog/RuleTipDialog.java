/*
 * Shows a confirm/cancel tip dialog that can require the user to tick an agreement box before
 * confirming, with a link to the rule page. Callers set content, url, rule type or pair rows
 * through the chaining setters, then show the dialog. setUiBeforShow reads those fields to fill
 * the views and to set the starting tick from a stored per-rule preference. Ticking flips checked
 * and toggles whether confirm is clickable, while confirm and cancel report through the
 * LifecycleCallback and dismiss. Opening the rule page stores that preference as true.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.adapter.DialogPairAdapter;
import cn.fennorix.pioneer.callback.LifecycleCallback;
import cn.fennorix.pioneer.config.ServerUrls;
import cn.fennorix.pioneer.parser.DialogPairParser;
import cn.fennorix.pioneer.session.MinePrefs;
import cn.fennorix.pioneer.social.tbs.InnerX5BrowserActivity;
import cn.fennorix.pioneer.util.StringUtils;

import java.util.List;

public class RuleTipDialog extends com.flyco.dialog.widget.base.BaseDialog<RuleTipDialog> {
    @BindView(R.id.text_content)
    TextView textContent;
    @BindView(R.id.image_check)
    ImageView imageCheck;
    @BindView(R.id.text_confirm)
    TextView textConfirm;
    @BindView(R.id.text_cancel)
    TextView textCancel;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_rule)
    TextView textRule;
    @BindView(R.id.rcv_pair)
    RecyclerView rcvPair;
    /**
     * Set from prefs in setUiBeforShow() for rule types 1, 2, 5 and 6. For any other type it starts false, so
     * confirm starts not clickable.
     */
    boolean checked = false;
    /**
     * Used for the pair list's layout manager and adapter.
     */
    Context context;
    String content;
    String cancelText;
    String confirmText;
    int ruleType;
    String url;
    LifecycleCallback listener;
    SpannableString styledContent;
    private List<DialogPairParser> pairs;

    public RuleTipDialog(Context context, LifecycleCallback callback) {
        super(context);
        this.context = context;
        listener = callback;
    }

    @Override
    public View onCreateView() {
        // Scales the width by 0.85 and sets a slide-from-bottom enter animation before inflating.
        widthScale(0.85F);
        showAnim(new com.flyco.animation.SlideEnter.SlideBottomEnter());
        View inflate = View.inflate(mContext, R.layout.dialog_rule_tip, null);
        ButterKnife.bind(this, inflate);
        // Gives the root a white background with corners rounded by 4dp.
        inflate.setBackgroundDrawable(com.flyco.dialog.utils.CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(4.0F)));
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // A pair list replaces the plain content text rather than appearing beside it.
        if (pairs != null) {
            textContent.setVisibility(View.GONE);
            rcvPair.setLayoutManager(new LinearLayoutManager(context));
            DialogPairAdapter adapter = new DialogPairAdapter(context, R.layout.item_dialog_pair, pairs);
            rcvPair.setAdapter(adapter);
        }
        // Styled text takes precedence over plain content when both are set.
        if (styledContent != null) {
            textContent.setText(styledContent);
        } else if (content != null) {
            textContent.setText(content);
        }
        if (cancelText != null) {
            textCancel.setText(cancelText);
        }
        if (confirmText != null) {
            textConfirm.setText(confirmText);
        }
        // Types 1 and 2 share one stored key. Their fixed button labels are set after cancelText
        // and confirmText above, so they override any custom labels.
        if (ruleType == 1 || ruleType == 2) {
            textRule.setText("《竞价规则》");
            checked = MinePrefs.getBoolean("bid_rule");
            if (ruleType == 1) {
                textCancel.setText("暂不参拍");
                textConfirm.setText("确定参拍");
            } else if (ruleType == 2) {
                textCancel.setText("取消报价");
                textConfirm.setText("确定报价");
            }
        } else if (ruleType == 5) {
            textRule.setText("《抢购规则》");
            checked = MinePrefs.getBoolean("one_rule");
        } else if (ruleType == 6) {
            textRule.setText("《众筹须知》");
            checked = MinePrefs.getBoolean("crowd_rule");
        }
        // This must run after binding: the binder's setOnClickListener makes confirm clickable,
        // and only this call turns that off for the unticked state.
        if (checked) {
            showCheckedIcon();
        } else {
            showUncheckedIcon();
        }
    }

    @OnClick({R.id.image_check, R.id.text_confirm, R.id.text_cancel, R.id.text_rule})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_check:
                if (checked) {
                    showUncheckedIcon();
                } else {
                    showCheckedIcon();
                }
                // Icon and clickability are updated from the old value first, and then the flag
                // flips.
                checked = !checked;
                break;
            case R.id.text_confirm:
                // Confirm calls the callback's onStop and cancel calls its onStart; each then
                // dismisses the dialog.
                listener.onStop();
                dismiss();
                break;
            case R.id.text_cancel:
                listener.onStart();
                dismiss();
                break;
            case R.id.text_rule:
                // Skipped when url is empty according to StringUtils.isEmpty.
                if (!StringUtils.isEmpty(url)) {
                    Intent intent = new Intent(mContext, InnerX5BrowserActivity.class);
                    if (ruleType == 1 || ruleType == 2) {
                        intent.putExtra("title", "竞拍规则");
                        // Viewing the rules stores the tick for this rule, so the next dialog of
                        // the same type starts ticked; types 1 and 2 both write the same key.
                        MinePrefs.putBoolean("bid_rule", true);
                    } else if (ruleType == 5) {
                        intent.putExtra("title", "抢购规则");
                        MinePrefs.putBoolean("one_rule", true);
                    } else if (ruleType == 6) {
                        intent.putExtra("title", "众筹须知");
                        MinePrefs.putBoolean("crowd_rule", true);
                    }
                    intent.putExtra("url", url);
                    mContext.startActivity(intent);
                    // Shows the ticked icon and makes confirm clickable right away.
                    showCheckedIcon();
                }
                break;
        }
    }

    /**
     * Setters return this for chaining; setUiBeforShow() reads these fields when it runs.
     */
    public RuleTipDialog setRuleType(int type) {
        ruleType = type;
        return this;
    }

    public RuleTipDialog setContent(String text) {
        content = text;
        return this;
    }

    public RuleTipDialog setUrl(String path) {
        // The path is appended to the server host, so callers pass a path rather than a full
        // address.
        url = ServerUrls.SERVER_HOST + path;
        return this;
    }

    public RuleTipDialog setPairs(List<DialogPairParser> pairs) {
        this.pairs = pairs;
        return this;
    }

    /**
     * In the ticked state, confirm becomes clickable and gets the colored background.
     */
    private void showCheckedIcon() {
        imageCheck.setImageResource(R.drawable.check_rect_color);
        textConfirm.setClickable(true);
        textConfirm.setBackgroundResource(R.drawable.selector_fg_color_right_corner);

    }

    /**
     * In the unticked state, confirm stops responding to taps and turns gray.
     */
    private void showUncheckedIcon() {
        imageCheck.setImageResource(R.drawable.check_rect_gray);
        textConfirm.setClickable(false);
        textConfirm.setBackgroundResource(R.drawable.shape_gray_right_corner);
    }
}
