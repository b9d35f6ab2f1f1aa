/*
 * Shows one feedback thread. A header holds a title, the proposal text and up to two images, and a
 * chat list below it loads from MessageApi in pages of pageSize. Page 1 fills both the header and
 * the list, then scrolls to the bottom. Scrolling near the top fetches the next page number and
 * inserts it above the current rows, until a short page turns fetching off. Sending posts the
 * typed text and, on success, appends it locally instead of reloading. postId and feedbackType
 * come from the intent and go into every request; feedbackType also picks the title text and how
 * image URLs are built.
 */
package cn.fennorix.pioneer.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.mine.MineHelpActivity;
import cn.fennorix.pioneer.adapter.quick.MultiFeedbackAdapter;
import cn.fennorix.pioneer.api2.MessageApi;
import cn.fennorix.pioneer.callback2.ErrorHandlingSubscriber;
import cn.fennorix.pioneer.img.ImageUtils;
import cn.fennorix.pioneer.img.anim.PhotoView;
import cn.fennorix.pioneer.mvp.base.SwipeBaseActivity;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.parser.FeedbackItemParser;
import cn.fennorix.pioneer.parser.FeedbackParser;
import cn.fennorix.pioneer.util.DateUtil2;
import cn.fennorix.pioneer.util.KeyboardUtils;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.util.UrlUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedbackActivity extends SwipeBaseActivity {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_content)
    TextView textContent;
    @BindView(R.id.ll_image)
    LinearLayout llImage;
    @BindView(R.id.image1)
    PhotoView image1;
    @BindView(R.id.image2)
    PhotoView image2;
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    //适配器
    MultiFeedbackAdapter adapter;
    /**
     * Kept as a field so results and sent messages can scroll to the last row.
     */
    LinearLayoutManager layoutManager;
    //数据
    private int currentPage = 1;
    /**
     * A page with fewer items than this ends up-fetching.
     */
    private int pageSize = 10;//分页大小
    /**
     * Holds the header image URLs in display order and is handed to the photo viewer; it has zero,
     * one or two entries.
     */
    private List<String> imagePaths = new ArrayList<>();

    String postId;//帖子ID
    /**
     * Without a "type" extra this is 3; only the value 2 changes the title and uses getFileUrl for
     * images.
     */
    int feedbackType;//反馈类型, 2为反馈, 默认3

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeEnabled(false);
        setContentView(R.layout.activity_feedback);
        // Binding must follow setContentView so the ids can be found in the inflated layout.
        ButterKnife.bind(this);
        toolBase.inflateMenu(R.menu.help);
        toolBase.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(context, MineHelpActivity.class);
                startActivity(intent);
                return true;
            }
        });
        postId = getIntent().getStringExtra("pid");
        feedbackType = getIntent().getIntExtra("type", 3);

        if (feedbackType == 2) {
            titleBase.setText("反馈回复");
        } else {
            titleBase.setText("消息回复");
        }
        layoutManager = new LinearLayoutManager(context);
        rcv.setLayoutManager(layoutManager);
        adapter = new MultiFeedbackAdapter(new ArrayList<>());
        adapter.setUpFetchEnable(true);
        // The adapter calls the up-fetch listener when it binds a row at position 2 or above,
        // which happens as the user nears the top of the list.
        adapter.setStartUpFetchPosition(2);
        adapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {//上拉加载
            @Override
            public void onUpFetch() {
                // currentPage is not advanced here; it changes only when the page actually
                // arrives.
                loadPage(currentPage + 1);
            }
        });
        rcv.setAdapter(adapter);
        loadPage(1);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // On a press, if KeyboardUtils reports the touch landed outside the focused view, the
            // soft keyboard is hidden before normal dispatch.
            if (KeyboardUtils.clearFocusOnTouchOutside(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        } else {
            // Other actions go straight to the window and then to onTouchEvent, skipping any
            // dispatchTouchEvent override in a superclass.
            return getWindow().superDispatchTouchEvent(event) || onTouchEvent(event);
        }
    }

    //分页请求数据
    private void loadPage(final int page) {
        // This flag blocks further up-fetch calls while the request runs; onFinish resets it.
        adapter.setUpFetching(true);
        addSubscribe(MessageApi.getFeedbackList(commonService, postId, feedbackType, page, pageSize), new ErrorHandlingSubscriber<FeedbackParser>
                (context) {
            @Override
            public void onResult(FeedbackParser parser) {
                // The page number is stored only on success, so a failed fetch is retried with the
                // same number.
                currentPage = page;
                //进行倒序
                if (parser.chatList != null) {
                    // The page is reversed in place, so both setNewData and the prepend below use
                    // the flipped order.
                    Collections.reverse(parser.chatList);
                }
                // Page 1 replaces all rows and the header. For example, 10 items leave 10 rows and
                // scroll to index 9.
                if (currentPage == 1) {
                    showFeedback(parser);
                    if (parser.chatList != null)
                        adapter.setNewData(parser.chatList);
                    layoutManager.scrollToPosition(adapter.getData().size() - 1);
                } else {
                    if (parser.chatList != null) {
                        // Later pages are inserted at index 0, so they appear above the rows
                        // already shown.
                        adapter.addData(0, parser.chatList);
                    }
                }
                // With pageSize 10, a page of 7 or a null list turns up-fetch off. A full page of
                // 10 keeps it on, and the next fetch decides.
                if (parser.chatList == null || parser.chatList.size() < pageSize) {
                    adapter.setUpFetchEnable(false);
                }
            }

            @Override
            public void showMessage(String msg) {
                ToastUtil.showShortToast(msg);
            }

            @Override
            public void onFinish() {
                adapter.setUpFetching(false);
            }
        });
    }

    /**
     * The title and content are only overwritten when the parser value is non-empty. When both
     * images are empty, the whole image row is hidden.
     */
    private void showFeedback(FeedbackParser parser) {
        if (!StringUtils.isEmpty(parser.title)) {
            textTitle.setText(parser.title);
        }
        if (!StringUtils.isEmpty(parser.propose)) {
            textContent.setText(parser.propose);
        }
        if (StringUtils.isEmpty(parser.image1) && StringUtils.isEmpty(parser.image2)) {
            llImage.setVisibility(View.GONE);
        } else {
            // The list is cleared before refilling, so that reloading page 1 does not duplicate
            // the URLs.
            imagePaths.clear();
            llImage.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(parser.image1)) {
                String image1;
                // Type 2 builds image URLs with getFileUrl; all other types use getImageUrl.
                if (feedbackType == 2) {
                    image1 = UrlUtil.getFileUrl(parser.image1);
                } else {
                    image1 = UrlUtil.getImageUrl(parser.image1);
                }
                imagePaths.add(image1);
                Glide.with(context).load(image1).into(this.image1);
            } else {
                // The view is hidden, and nothing in this class makes it visible again.
                image1.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(parser.image2)) {
                String image2;
                if (feedbackType == 2) {
                    image2 = UrlUtil.getFileUrl(parser.image2);
                } else {
                    image2 = UrlUtil.getImageUrl(parser.image2);
                }
                imagePaths.add(image2);
                Glide.with(context).load(image2).into(this.image2);
            } else {
                image2.setVisibility(View.GONE);
            }
        }
    }

    //发送反馈
    private void sendFeedback(final String content) {
        // The progress dialog stays up until onFinish dismisses it.
        showProgress("发送反馈中...");
        addSubscribe(MessageApi.submitFeedback(commonService, postId, feedbackType, content), new ErrorHandlingSubscriber<BaseParser>(context) {
            @Override
            public void onResult(BaseParser parser) {
                // The input is cleared only on success, so after a failure the text stays for a
                // retry.
                etFeedback.setText("");
                KeyboardUtils.hideKeyboard(context, etFeedback);
                // The sent text is appended locally instead of reloading the thread from the
                // server.
                addLocalMessage(content);
            }

            @Override
            public void showMessage(String s) {
                ToastUtil.showShortToast(s);
            }

            @Override
            public void onFinish() {
                dismissProgress();
            }
        });
    }

    //添加本地消息
    private void addLocalMessage(String content) {
        FeedbackItemParser parser = new FeedbackItemParser();
        parser.chatType = 1;//自己发送
        parser.content = content;
        // The timestamp comes from the device clock at the moment the send succeeds.
        parser.time = DateUtil2.getNowDateTimeSlash();
        adapter.addData(parser);
        layoutManager.scrollToPosition(adapter.getData().size() - 1);
    }

    @OnClick({R.id.image1, R.id.image2, R.id.feed_send})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image1:
                openImagePreview(image1, 0);
                break;
            case R.id.image2:
                // image2's index is imagePaths.size() - 1. That is 1 when both images were added,
                // and 0 when only image2 was.
                openImagePreview(image2, imagePaths.size() - 1);
                break;
            case R.id.feed_send:
                // The text is trimmed, so input made only of whitespace counts as empty.
                final String content = etFeedback.getText().toString().trim();
                if (StringUtils.isEmpty(content)) {
                    ToastUtil.showShortToast("交互信息不能为空");
                } else {
                    sendFeedback(content);
                }
                break;
        }
    }

    //打开图片预览
    private void openImagePreview(PhotoView view, int position) {
        // When neither header image exists, the list is empty and no viewer opens.
        if (imagePaths.size() > 0) {
            ImageUtils.openPhotoViewer(context, imagePaths, view, position);
        }
    }
}
