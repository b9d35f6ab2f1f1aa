/*
 * Screen for one fan topic, identified by the "sub_id" intent extra, with its web content, a
 * praise counter, hot comments and a paged list of all comments. onCreate reads the extras, builds
 * the toolbar and adapters in initViews, then calls loadComments(1) when the id is present. The
 * first-page response goes to showDetail, which fills the header and resets both comment lists.
 * Later pages come from the adapter's load-more callback and are appended. Praise toggling,
 * comment posting and a layout listener that swaps the bottom bar for a comment box when the
 * keyboard is up all share the subject, page and praise fields. finish returns the position and
 * counts to the caller.
 */
package cn.fennorix.pioneer.activity.fans;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BackBaseActivity;
import cn.fennorix.pioneer.adapter.CommentAdapter;
import cn.fennorix.pioneer.adapter.HeaderFooterAdapter;
import cn.fennorix.pioneer.api2.FansApi;
import cn.fennorix.pioneer.callback2.ErrorHandlingSubscriber;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.parser.CommentParser;
import cn.fennorix.pioneer.parser.FansDetailParser;
import cn.fennorix.pioneer.parser.SubjectParser;
import cn.fennorix.pioneer.session.PrefsUtils;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.social.tbs.InnerX5WebView;
import cn.fennorix.pioneer.util.ActivityRouter;
import cn.fennorix.pioneer.util.KeyboardUtils;
import cn.fennorix.pioneer.util.LoginHelper;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.util.UrlUtil;
import cn.fennorix.pioneer.widget.dialog.ShareBottomDialog;

import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class FansDetailActivity extends BackBaseActivity implements HeaderFooterAdapter.LoadMoreListener{


    @BindView(R.id.rcv_all)
    RecyclerView rcvAll;

    @BindView(R.id.ll_priase)
    LinearLayout llPriase;

    @BindView(R.id.ll_comment)
    LinearLayout llComment;

    @BindView(R.id.image_praise)
    ImageView imagePraise;

    @BindView(R.id.text_praise)
    TextView textPraise;

    @BindView(R.id.text_comment)
    TextView textComment;

    @BindView(R.id.rlComment)
    RelativeLayout rlComment;

    @BindView(R.id.et_comment)
    EditText etComment;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @BindView(R.id.ll_comment_parent)
    LinearLayout llCommentParent;

    @BindView(R.id.ll_to_link)
    LinearLayout llToLink;


    /**
     * Views inside the list header. They are assigned only when the header's createView runs, so
     * they stay null until then.
     */
    InnerX5WebView webview;
    TextView hotNumText;
    RecyclerView hotRecycler;
    TextView allNumText;
    LinearLayout hotLayout;
    LinearLayout allLayout;

    private CommentAdapter commentAdapter;

    private CommentAdapter hotAdapter;

    private SubjectParser subject;
    /**
     * position defaults to -1 when the caller passes none and is handed back unchanged in
     * finish().
     */
    private String subId;
    private String pageId;
    private int position = -1;

    /**
     * Last page loaded. showDetail resets it to 1, and a load-more response sets it to the page it
     * fetched. pageSize is sent with every request and compared against the returned count.
     */
    private int page = 1;
    private int pageSize = 10;
    private List<CommentParser> hotComments = new ArrayList<CommentParser>();
    private List<CommentParser> comments = new ArrayList<CommentParser>();

    private boolean praised = false;//点赞状态
    private int praiseCount = 0;//点赞数量
    /**
     * Only created when sub_id is non-empty, so it is null otherwise and praise state is then
     * neither restored nor saved.
     */
    private SharedPreferences prefs;//存储点赞状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_detail);
        ButterKnife.bind(this);
        // An empty sub_id skips both prefs and the first load, so the screen only shows the
        // toolbar and an empty list.
        subId = getIntent().getStringExtra("sub_id");
        position = getIntent().getIntExtra("position", -1);
        pageId = getIntent().getStringExtra("pageId");
        initViews();

        if (!StringUtils.isEmpty(subId)) {
            prefs = PrefsUtils.getPrefs(context, subId);
            loadComments(1);
        }

        // The keyboard is inferred from window geometry. The part of the root view below the
        // visible frame is taken as hidden. For example, a root height of 1920 and r.bottom of
        // 1180 give 740, which is over 100, so the comment box is shown and focused. A gap of 100
        // or less restores the bottom bar.
        rootActivity.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        Rect r = new Rect();
                        //获取当前界面可视部分
                        rootActivity.getWindowVisibleDisplayFrame(r);
                        int rootInvisibleHeight = rootActivity.getRootView().getHeight() - r.bottom;
                        if (rootInvisibleHeight <= 100) {
                            rlComment.setVisibility(View.GONE);
                            llBottom.setVisibility(View.VISIBLE);
                        } else {
                            rlComment.setVisibility(View.VISIBLE);
                            llBottom.setVisibility(View.GONE);
                            etComment.requestFocus();
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded only to the share SDK so it can complete share flows started from
        // ShareBottomDialog.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void initViews() {

        // Share does nothing until showDetail has set subject. The listener returns true for every
        // menu item.
        toolbar.inflateMenu(R.menu.share);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.share:
                        if (subject != null) {
                            String targetUrl = UrlUtil.getShareCodeUrl(null, subject.starId, "5",
                                    UserPrefs.getMemberId(context), subject.id);
                            new ShareBottomDialog(context).setTitle(subject.name)
                                    .setDescription(subject.title != null ? subject.title : "")
                                    .setTargetUrl(targetUrl)
                                    .setChannel(subId)
                                    .setResourceId(pageId).show();
                        }
                }
                return true;
            }
        });

        rcvAll.setLayoutManager(new LinearLayoutManager(context));

        // The full comment list is the main adapter, and the hot comments live in a second adapter
        // placed inside its header view.
        commentAdapter = new CommentAdapter(context, R.layout.item_comment, comments, subId);
        // createView builds the header once and captures its child views into the activity fields
        // that showDetail later fills. bindView does no per-bind work.
        commentAdapter.addHeaderView(new HeaderFooterAdapter.HeaderFooterItem() {

            @Override
            public View createView(ViewGroup parent) {
                View view = View.inflate(context, R.layout.header_fans_detail, null);
                webview = (InnerX5WebView) view.findViewById(R.id.webview);
                hotLayout = (LinearLayout) view.findViewById(R.id.ll_hot);
                allLayout = (LinearLayout) view.findViewById(R.id.ll_all);

                hotNumText = (TextView) view.findViewById(R.id.text_hot_num);
                allNumText = (TextView) view.findViewById(R.id.text_all_num);
                hotRecycler = (RecyclerView) view.findViewById(R.id.rcv_hot);
                hotRecycler.setLayoutManager(new LinearLayoutManager(context));
                hotAdapter = new CommentAdapter(context, R.layout.item_comment, hotComments, subId);
                hotRecycler.setAdapter(hotAdapter);

                return view;
            }

            @Override
            public void bindView(View holderView) {

            }
        });
        // The activity is the load-more listener, so reaching the footer calls onLoadMore.
        commentAdapter.createLoadMoreView(R.layout.view_more,this);
        commentAdapter.createLoadFailedView(R.layout.view_error).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                commentAdapter.showLoadMoreEnd();
            }
        });
        rcvAll.setAdapter(commentAdapter);

    }

    /**
     * index=1加载首页数据,否则加载更多评论
     */
    private void loadComments(final int index) {
        // The first page is requested with "0" and later pages with "1", alongside the page index
        // and size as strings. For example, loading page 3 sends "1", "3", "10".
        String parameter = "1";
        if(index==1){
            parameter="0";
        }
        addSubscribe(FansApi.fetchFansDetail(commonService, parameter, subId, index + "", pageSize + ""),
                new ErrorHandlingSubscriber<FansDetailParser>(context) {
                    @Override
                    public void onResult(FansDetailParser result) {
                        // Only page 1 rebuilds the header and both lists. Other pages just append.
                        if (index == 1) {
                            showDetail(result);
                        } else {
                            // page advances only on success, so a failed request leaves onLoadMore
                            // retrying the same page next time.
                            page = index;
                            if (result.subDetail != null) {
                                // initPraiseState receives the existing comments plus the new page
                                // together. The temporary list is then emptied, and only the new
                                // page is appended to the adapter.
                                List<CommentParser> items = new ArrayList<CommentParser>();
                                items.addAll(comments);
                                items.addAll(result.subDetail);
                                commentAdapter.initPraiseState(items);
                                items.clear();
                            }
                            commentAdapter.addItems(result.subDetail);

                            // A short page marks the end of the list. With pageSize 10, a page of
                            // 4 items stops further loading, while exactly 10 leaves load-more
                            // active. A null subDetail ends nothing.
                            if (result.subDetail != null && result.subDetail.size() < pageSize) {
                                commentAdapter.showLoadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void showMessage(String message) {
                        ToastUtil.showShortToast(message);
                    }

                    @Override
                    public void onFinish() {
                        showContentView();
                    }
                });
    }


    /**
     * 点赞/取消点赞
     */
    private void togglePraise() {
        // Sends 0 to undo an existing praise and 1 to add one. The local state flips only after
        // the server accepts the action.
        int actionType = 1;
        if(praised){
            actionType = 0;
        }
        addSubscribe(FansApi.postItemAction(commonService,actionType,"0",subId), new ErrorHandlingSubscriber<BaseParser>(context) {
            @Override
            public void onResult(BaseParser result) {
                // The count never goes below zero. At zero an undo changes only the colour and
                // icon, and leaves the text as it was.
                if(praised){
                    praised = false;
                    if(praiseCount>0){
                        praiseCount--;
                        textPraise.setText(""+praiseCount);
                    }
                    textPraise.setTextColor(context.getResources().getColor(R.color.text_low));
                    imagePraise.setImageResource(R.drawable.praise_gray);
                }else{
                    praised = true;
                    praiseCount ++;
                    textPraise.setText(""+praiseCount);
                    textPraise.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    imagePraise.setImageResource(R.drawable.praise_color);
                }
                // The flag is stored under "topic_id" in the preferences scoped to this sub_id,
                // and showDetail reads it back on the next first-page load.
                if (prefs != null) {
                    PrefsUtils.putBoolean(prefs,"topic_id", praised);
                }

            }

            @Override
            public void showMessage(String message) {
                ToastUtil.showShortToast(message);
            }

        });
    }

    /**
     * 加载首页数据
     */
    private void showDetail(FansDetailParser parser) {
        // Without a subject object, the header fields, praise and link controls keep their
        // previous values, but the comment lists below are still rebuilt.
        if(parser.subjectObj != null){
                subject = parser.subjectObj;
                if (!StringUtils.isEmpty(subject.name)) {
                    tittleCenter.setText(subject.name);
                }
                // The HTML is loaded with a null base URL, so relative links in the content have
                // no base.
                webview.loadDataWithBaseURL(null, UrlUtil.wrapSignatureHtml(subject.content), "text/html", "UTF-8", null);


                //判断赞的更新状态
                if (prefs != null) {
                    // Praise state comes from local preferences, not from the response. An absent
                    // key reads as whatever PrefsUtils.getBoolean returns by default.
                    praised = PrefsUtils.getBoolean(prefs,"topic_id");
                    if (praised) {
                        imagePraise.setImageResource(R.drawable.praise_color);
                    }else{
                        imagePraise.setImageResource(R.drawable.praise_gray);
                    }
                }

                if(!StringUtils.isEmpty(subject.follow)){
                    textPraise.setText(subject.follow);
                    // The displayed count and praiseCount both come from follow, which must be a
                    // decimal integer string for Integer.valueOf. togglePraise then adjusts
                    // praiseCount from this value.
                    praiseCount = Integer.valueOf(subject.follow);
                }

                if(!StringUtils.isEmpty(subject.reviews)){
                    textComment.setText(subject.reviews);
                }

                // The comment controls appear only when isComment is exactly "1".
                if(!StringUtils.isEmpty(subject.isComment)&&subject.isComment.equals("1")){
                    llCommentParent.setVisibility(View.VISIBLE);
                }else{
                    llCommentParent.setVisibility(View.GONE);
                }

                // The link row needs both mode and shopId, since onClick passes both to
                // ActivityRouter.
                if(!StringUtils.isEmpty(subject.mode)&&!StringUtils.isEmpty(subject.shopId)){
                    llToLink.setVisibility(View.VISIBLE);
                }else{
                    llToLink.setVisibility(View.GONE);
                }
        }

        //热门评论
        hotAdapter.clearItems();
        // The list is cleared first, so an empty or missing subTop leaves no stale hot comments
        // behind a hidden section.
        if(parser.subTop != null&&parser.subTop.size()>0){
            hotLayout.setVisibility(View.VISIBLE);
            hotNumText.setText("热门评论(" + parser.subTop.size() + ")");
            hotAdapter.initPraiseState(parser.subTop);
            hotAdapter.addItems(parser.subTop);
        }else{
            hotLayout.setVisibility(View.GONE);
        }

        //全部评论
        commentAdapter.clearItems();
        if(!StringUtils.isEmpty(parser.total)){
            allNumText.setText("全部评论(" + parser.total + ")");
        }
        // Resetting page makes the next load-more fetch page 2 after any reload, including the one
        // that follows posting a comment.
        page = 1;
        if(parser.subDetail != null && parser.subDetail.size()>0){
            allLayout.setVisibility(View.VISIBLE);
        }else{
            allLayout.setVisibility(View.GONE);
        }
        // The adapter is passed subDetail even when it is null or empty, after the section
        // visibility is set.
        commentAdapter.initPraiseState(parser.subDetail);
        commentAdapter.addItems(parser.subDetail);

    }

    @OnClick({R.id.ll_priase, R.id.ll_comment, R.id.text_send,R.id.ll_to_link})
    public void onClick(View view) {
        // Handles the four ids bound to this method.
        switch (view.getId()) {
            //跳转
            case R.id.ll_to_link:
                if(subject != null){
                    ActivityRouter.navigateTo(context, subject.mode, subject.shopId);
                }
                break;
            //点赞
            case R.id.ll_priase:
                togglePraise();
                break;
            case R.id.ll_comment:
                KeyboardUtils.showKeyboard(context, etComment);
                break;
            case R.id.text_send:
                // Without a login the method returns before reading the input, so the typed text
                // stays in the box.
                if (!UserPrefs.isLoggedIn(context)) {
                    LoginHelper.showLoginDialog(context);
                    return;
                }
                String comment = etComment.getText().toString();
                if (StringUtils.isEmpty(comment)) {
                    ToastUtil.showToast(context,"评论的内容不能为空",1);
                    break;
                }
                showProgressDialog("正在发表...");
                addSubscribe(FansApi.postComment(commonService,subId,comment), new ErrorHandlingSubscriber<BaseParser>(context) {
                    @Override
                    public void onResult(BaseParser result) {
                        ToastUtil.showToast(context,"评论成功!",1);
                        KeyboardUtils.hideKeyboard(context, etComment);
                        etComment.setText("");
                        // On success the keyboard is hidden and the text cleared, then page 1 is
                        // reloaded so the new comment and the updated counts show through
                        // showDetail.
                        loadComments(1);
                    }

                    @Override
                    public void showMessage(String message) {
                        ToastUtil.showShortToast(message);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                });
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last one loaded. If an earlier request failed, that same
        // page is requested again.
        loadComments(page + 1);
    }

    @Override
    public void finish() {
        // RESULT_OK is always set. The position, reviews and count extras are added only once a
        // subject has loaded, otherwise the result carries no extras.
        Intent result = new Intent();
        if (subject != null) {
            result.putExtra("position", position);
            result.putExtra("reviews",subject.reviews);
            result.putExtra("count",subject.count);
        }
        setResult(RESULT_OK, result);
        super.finish();
    }


}
