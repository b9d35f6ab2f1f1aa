/*
 * A shared base for the app's screens. It locks portrait, registers the activity with
 * ActivityStack, builds a common layout with a toolbar, a centred title and a content frame, and
 * creates the SportApi service. setContentView wraps the subclass view in a StatusLayoutManager
 * with content, empty, error and loading states, puts it into frame_main, installs the base layout
 * and binds ButterKnife, so onCreate must run first. onDestroy cancels requests, unbinds, ends Rx
 * subscriptions and leaves the stack. addSubscribe runs observables on the io scheduler, delivers
 * on the main thread, and collects them for cancellation together.
 */
package cn.fennorix.pioneer.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * a activity base class.
 * <p/>
 */
public abstract class BaseActivity extends AppCompatActivity {

    public static final String TAG = "BaseActivity";

    /**
     * Set by ButterKnife.bind in setContentView and stays null if no content view was ever set.
     */
    protected Unbinder unbinder;

    /**
     * Each activity builds its own SportApi proxy from the Retrofit instance ApiClient provides.
     */
    public SportApi commonService;
    public Activity activity;
    public Context context;
    /**
     * Created lazily by addSubscribe, so it is null until the first request is added.
     */
    protected rx.subscriptions.CompositeSubscription compositeSubscription;


    // 基本布局
    private FrameLayout mainFrame;
    private View baseLayout;
    public Toolbar toolbar;
    public TextView tittleCenter;
    public TextView textMenu;
    public LinearLayout rootActivity;

    //状态布局
    protected StatusLayoutManager statusLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        // 锁定竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Activity堆栈管理
        ActivityStack.getInstance().push(this);
        // 去掉ActionBar
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // 获取基本布局视图
        baseLayout = View.inflate(this, R.layout.activity_base, null);
        // The views are looked up on the inflated base layout before it becomes the content view,
        // so subclasses can use toolbar and tittleCenter right after super.onCreate.
        rootActivity = (LinearLayout) baseLayout.findViewById(R.id.root);
        // menu
        toolbar = (Toolbar) baseLayout.findViewById(R.id.toolbar);
        tittleCenter = (TextView) baseLayout.findViewById(R.id.tittle_center);
        textMenu = (TextView) baseLayout.findViewById(R.id.text_menu);
        // 主框架,装载内容view
        mainFrame = (FrameLayout) baseLayout.findViewById(R.id.frame_main);
        // 默认中间menu显示为体面，可根据需求调用重新显示
        tittleCenter.setText("体面");
        commonService =  ApiClient.getRetrofit().create(SportApi.class);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Funnels the resource overload into the View overload so both paths get the status layout
        // wrapping.
        setContentView(View.inflate(this, layoutResID, null));
    }

    @Override
    public void setContentView(View layoutView) {
        //将contentView交给状态布局管理器来管理
        statusLayout = StatusLayoutManager.newBuilder(this).contentView(layoutView)
                .emptyDataView(R.layout.view_empty)
                .errorView(R.layout.view_error)
                .loadingView(R.layout.loading)
                .build();
        // The content state is selected before anything is attached, so a fresh screen opens on
        // its own layout rather than the loading or error view.
        showContentView();
        // mainFrame comes from onCreate, which is why setContentView cannot run before
        // super.onCreate.
        mainFrame.addView(statusLayout.getRootLayout());

        // 新的布局设置
        super.setContentView(baseLayout);
        // 绑定视图
        unbinder = ButterKnife.bind(this);

        // 设置状态栏
        applyStatusBar(false);
    }

    @Override
    protected void onDestroy() {
        // 取消所有的网络请求
        ApiHelper.cancelAll(context);
        // 取消绑定
        if (unbinder != null) {
            // The null check covers activities destroyed before setContentView ever bound views.
            unbinder.unbind();
        }
        // Stops Rx deliveries before teardown so no subscriber callback reaches a destroyed
        // activity.
        unsubscribeAll();

        super.onDestroy();
        // 移除
        ActivityStack.getInstance().remove(this);
    }

    /**
     * 初始化状态栏颜色
     *
     * @param transparent whether should change status bar to be transparent.
     */
    protected void applyStatusBar(boolean transparent) {


        // setContentView passes false, so the default is the colorPrimaryDark status bar and
        // subclasses call this again with true for translucency.
        if (transparent) {
            // change status bar to be translucent.
            setTranslucentStatusBar();
        } else {
            // 改变状态栏颜色
            setStatusBarColor(R.color.colorPrimaryDark);
        }
    }

    /**
     * 改变状态栏颜色
     *
     */
    protected void setStatusBarColor(int colorResId) {
        // Passes the resource id through to StatusBarUtil unchanged.
        StatusBarUtil.setColor(this, colorResId);
    }


    /**
     * 状态栏透明
     */
    protected void setTranslucentStatusBar() {
        StatusBarUtil.setTranslucent(this);
    }

    //=======================================================================
    // 界面状态显示控制
    //=======================================================================
    /**
     * 显示内容视图
     */
    protected void showContentView() {
        statusLayout.showContent();
    }

    /**
     * 显示正在加载视图
     */
    protected void showLoadingView() {
        // Fetches the status root's layout view at index 1. When it exists, the load drawable is
        // placed into its image view through Glide before the loading state is shown.
        View containerView = statusLayout.getRootLayout().getLayoutView(1);
        if (containerView != null) {
            ImageView image = (ImageView) containerView.findViewById(R.id.image);
            Glide.with(context)
                    .load(Integer.valueOf(R.drawable.load))
                    .into(image);
        }
        statusLayout.showLoading();
    }


    //=======================================================================
    // ProgressDialog显示控制
    //=======================================================================
    private ProgressDialog progressDialog;

    /**
     * Show progress dialog.
     */
    protected void showProgressDialog(String msg) {
        // A single dialog is created once and reused, so repeated calls only change its message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * Dismiss progress dialog.
     */
    protected void dismissProgressDialog() {
        // Checking isShowing makes the call harmless when nothing is on screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void unsubscribeAll() {
        if (compositeSubscription != null) {
            // Unsubscribing a CompositeSubscription ends every subscription it holds, and anything
            // added to it later is unsubscribed immediately.
            compositeSubscription.unsubscribe();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The raw Observable and Subscriber types leave the item type unchecked between request and
     * subscriber.
     */
    public void addSubscribe(rx.Observable requestCall, Subscriber subscriber) {
        if (compositeSubscription == null) {
            compositeSubscription = new rx.subscriptions.CompositeSubscription();
        }
        // subscribe returns the Subscription that is stored, so unsubscribeAll can cancel this
        // request together with all others.
        compositeSubscription.add(requestCall
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

}
