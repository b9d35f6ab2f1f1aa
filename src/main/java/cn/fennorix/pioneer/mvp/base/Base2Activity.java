/*
 * Base activity that wraps each screen's layout in a shared frame with a toolbar and title. It
 * also places that layout in a status layout that can switch between content, empty, error and
 * loading views. onCreate builds the frame and a SportApi service, and a subclass's later
 * setContentView call nests its layout inside that frame. The activity also owns an Rx
 * subscription set, a progress dialog and status bar styling. onDestroy tears these down together
 * with the presenter and the activity's ActivityStack entry.
 */
package cn.fennorix.pioneer.mvp.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.api.ApiHelper;
import cn.fennorix.pioneer.callback2.ApiClient;
import cn.fennorix.pioneer.callback2.SportApi;
import cn.fennorix.pioneer.util.ActivityStack;
import cn.fennorix.pioneer.util.StatusBarUtil;
import cn.fennorix.pioneer.widget.statusLayout.StatusLayoutManager;

import com.bumptech.glide.Glide;

import rx.Subscriber;

/**
 * 基础类Base2Activity
 */
public abstract class Base2Activity<T extends BasePresenter> extends AppCompatActivity {
    /**
     * Set by subclasses; onDestroy destroys it and clears the field.
     */
    protected T presenter;
    /**
     * Both activity and context point to this instance, assigned in initBaseView.
     */
    protected Base2Activity activity;
    protected Context context;
    protected StatusLayoutManager statusLayout;       // 内容、空、错误、加载状态布局
    /**
     * Created lazily by addSubscribe and set back to null by unsubscribeAll.
     */
    protected rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * Frame inside baseView that receives the status layout root; it must exist before
     * setContentView runs.
     */
    private FrameLayout contentFrame;
    public Toolbar toolBase;
    public TextView titleBase;
    private ProgressDialog progressDialog;
    public SportApi commonService;
    /**
     * Outer layout from activity_base2; this, not the subclass's view, becomes the real window
     * content.
     */
    private View baseView;
    /**
     * Bindings made in setContentView and released in onDestroy.
     */
    protected Unbinder unbinder;

    /**
     * initBaseView runs before any subclass calls setContentView, so contentFrame and the toolbar
     * fields are ready; subclasses must call super.onCreate first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBaseView();

        // Each activity gets its own SportApi proxy created from ApiClient's Retrofit instance.
        commonService = ApiClient.getRetrofit().create(SportApi.class);
    }

    /**
     * Inflates the layout without a parent and routes it through setContentView(View), so both
     * overloads get the same wrapping.
     */
    @Override
    public void setContentView(int layoutResID) {
        setContentView(View.inflate(this, layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        // Wraps the subclass's view so the empty, error and loading layouts can replace it in
        // place.
        statusLayout = StatusLayoutManager.newBuilder(this)
                .contentView(view)                        // 内容视图
                .emptyView(R.layout.view_empty)
                .errorView(R.layout.view_error)
                .loadingView(R.layout.loading)
                .build();
        // Called only after statusLayout is built, so overrides of initStatusLayout can use it.
        initStatusLayout();
        contentFrame.addView(statusLayout.getRootLayout());

        // Binds against the subclass's own view, which is where its annotated views live.
        unbinder = ButterKnife.bind(this, view);

        // Only now does the window receive baseView, whose frame already holds the status layout.
        super.setContentView(baseView);
        // Each setContentView call resets the bar to colorPrimaryDark; subclasses call
        // applyStatusBar(true) afterwards for a transparent bar.
        applyStatusBar(false);
    }

    /**
     * 初始化Base基本视图
     */
    protected void initBaseView(){
        // Registers this activity with ActivityStack; onDestroy removes it again.
        activity = this;
        context = this;
        ActivityStack.getInstance().push(this);

        // 去掉ActionBar
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        // The window feature above must be requested before any content is set, which is why this
        // runs from onCreate ahead of setContentView.
        baseView = View.inflate(this, R.layout.activity_base2, null);
        // These views live in baseView, so they are usable even before setContentView.
        contentFrame = (FrameLayout) baseView.findViewById(R.id.frame_base);
        toolBase = (Toolbar) baseView.findViewById(R.id.toolbar_base);
        titleBase = (TextView) baseView.findViewById(R.id.tittle_base);
    }

    /**
     * The default shows content at once; override it to start in another state.
     */
    protected void initStatusLayout() {
        statusLayout.showContent();
    }

    /**
     * Puts the load drawable into the loading layout's image with Glide, then switches to it; if
     * there is no view at that index, it switches without setting the image.
     */
    protected void showLoading() {
        // 1为加载中视图
        View loading = statusLayout.getRootLayout().getLayoutView(1);
        if (loading != null) {
            ImageView imageView = (ImageView) loading.findViewById(R.id.image);
            // 将加载图片显示到加载中视图
            Glide.with(context)
                    .load(Integer.valueOf(R.drawable.load))
                    .into(imageView);
        }
        statusLayout.showLoading();
    }

    /**
     * Order: cancel requests registered under this context, release view bindings, destroy and
     * drop the presenter, and cancel Rx subscriptions. Only then does the activity finish its
     * lifecycle and leave ActivityStack.
     */
    @Override
    protected void onDestroy() {
        ApiHelper.cancelAll(context);
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null){
            presenter.destroy();
            presenter = null;
        }

        unsubscribeAll();
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
    }

    /**
     * StatusBar设置相关方法
     */
    protected void setStatusBarColor(int colorRes) {
        StatusBarUtil.setColor(this, colorRes);
    }

    protected void setStatusBarTransparent() {
        StatusBarUtil.setTransparent(this);
    }

    /**
     * true makes the status bar transparent; false tints it with colorPrimaryDark.
     */
    protected void applyStatusBar(boolean transparent) {
        if (transparent) {
            setStatusBarTransparent();
        } else {
            setStatusBarColor(R.color.colorPrimaryDark);
        }
    }

    /**
     *  以下是Toolbar相关设置：是否显示
     */
    protected void setToolbarVisible(boolean visible) {
        // Does nothing if the toolbar is missing; GONE also frees its layout space.
        if (toolBase != null) {
            if (visible) {
                toolBase.setVisibility(View.VISIBLE);
            } else {
                toolBase.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 进度条ProgressDialog相关设置
     */
    protected void showProgress(String title) {
        // One dialog is created lazily and reused; later calls only change its message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setMessage(title);
        progressDialog.show();
    }

    protected void dismissProgress() {
        // Does nothing if the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 取消所有订阅
     */
    protected void unsubscribeAll(){
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            // Dropping the reference lets the next addSubscribe start a new CompositeSubscription,
            // because an unsubscribed one immediately unsubscribes anything added to it.
            subscriptions = null;
        }
    }

    /**
     * Runs the observable on the io scheduler and delivers results to the subscriber on the main
     * thread. It keeps the subscription so that unsubscribeAll or onDestroy can cancel it.
     */
    public void addSubscribe(rx.Observable observable, Subscriber subscriber){
        if (subscriptions == null){
            subscriptions = new rx.subscriptions.CompositeSubscription();
        }
        subscriptions.add(observable.subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(subscriber));
    }
}
