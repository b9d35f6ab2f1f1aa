/*
 * Hosts the app's four-tab main screen behind a start screen, plus the app-update and message-tip
 * flows. The start fragment drives startup through the shared handler: message 1 builds the pager
 * and tabs, and message 2 removes the start screen, checks for a new version and, if logged in,
 * fetches a message tip. Tab clicks, pager swipes and activity results all funnel into
 * setTabPosition, which keeps currentTab, the icon alphas and the text colours in step. An update
 * download runs in a bound UpdateService, and its progress, error and notification-click
 * broadcasts reach this activity through the receiver registered in onCreate and removed in
 * onDestroy.
 */
package cn.fennorix.pioneer.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.api2.MessageApi;
import cn.fennorix.pioneer.api2.VersionApi;
import cn.fennorix.pioneer.activity.mine.MineOrderActivity;
import cn.fennorix.pioneer.callback.ValueConsumer;
import cn.fennorix.pioneer.callback.ValueListener;
import cn.fennorix.pioneer.data.UrlChecker;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.parser.MsgTipParser;
import cn.fennorix.pioneer.parser.UpdateParser;
import cn.fennorix.pioneer.pragment.Fans2Fragment;
import cn.fennorix.pioneer.pragment.Half2Fragment;
import cn.fennorix.pioneer.pragment.Home2Fragment;
import cn.fennorix.pioneer.pragment.MineFragment;
import cn.fennorix.pioneer.pragment.StartFragment;
import cn.fennorix.pioneer.service.StartPicService;
import cn.fennorix.pioneer.service.UpdateService;
import cn.fennorix.pioneer.social.tbs.CommonBrowserActivity;
import cn.fennorix.pioneer.util.ActivityStack;
import cn.fennorix.pioneer.util.KeyboardUtils;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.widget.TwoButtonDialog;
import cn.fennorix.pioneer.widget.dialog.ExitDialog;
import cn.fennorix.pioneer.widget.dialog.MsgTipDialog;
import cn.fennorix.pioneer.widget.dialog.UpdateProgressDialog;

import com.taobao.sophix.SophixManager;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    /**
     * Index of the selected tab. The -1 start value means no tab is selected yet, so the first
     * setTabPosition(0) always applies and skips the message tip.
     */
    private int currentTab = -1;
    // Tab text colours; replaced by the theme colours in loadThemeColors()
    private int greyRed = 0x80;
    private int greyGreen = 0x80;
    private int greyBlue = 0x80;
    private int primaryRed = 0x24;
    private int primaryGreen = 0xAA;
    private int primaryBlue = 0xFE;
    /**
     * Per-channel distance from grey to primary, used to blend tab text colours while swiping. It
     * is computed from the start values here and recomputed in loadThemeColors, which must run
     * before any blending.
     */
    private int redDelta = primaryRed - greyRed;
    private int greenDelta = primaryGreen - greyGreen;
    private int blueDelta = primaryBlue - greyBlue;
    private LinearLayout[] tabLayouts;
    private ImageView[] normalIcons;
    private ImageView[] selectedIcons;
    private TextView[] tabTexts;

    /** Whether a tab has not yet been refreshed on its first selection. */
    public boolean[] firsts = {true, true, true, true};

    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private FragmentAdapter adapter;

    private Home2Fragment homeFragment;
    private Half2Fragment halfFragment;
    private Fans2Fragment fansFragment;
    private MineFragment mineFragment;

    /**
     * True when the activity is recreated from saved state. initFragments then reuses the
     * fragments the fragment manager already restored.
     */
    private boolean restored;

    public Context context;
    public static final int REQUEST_BROWSER_PAGE = 10;

    private UpdateService updateService;

    // Broadcast actions of the APK download
    public static final String NOTIFICATION_CLICK = "notification_click";
    public static final String DOWNLOAD_UPDATE = "download_update";
    public static final String DOWNLOAD_ERR = "download_err";
    public static final String DOWNLOAD_FINISHANIMEND = "download_finishanimend";

    private UpdateProgressDialog updateProgressDialog;
    /**
     * Last progress value received in a DOWNLOAD_UPDATE broadcast. A notification click compares
     * it with 100 to choose between installing and reopening the progress dialog.
     */
    private int downloadProgress;

    StartFragment startFragment;
    /**
     * Kept so onDestroy can stop the picture service that initUi started. It stays null if the UI
     * was never built.
     */
    private Intent serviceIntent = null;

    /**
     * Set when the start screen is removed. Until then the back key shows no exit dialog.
     */
    private boolean startFinished = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so a downloaded patch is queried and loaded before the
        // activity's own setup.
        loadHotfix();
        super.onCreate(savedInstanceState);
        context = this;
        // Registered before the duplicate check, so onDestroy can always unregister it, even when
        // this instance finishes at once.
        registerDownloadReceiver();
        // A second MainActivity on the stack closes itself, which leaves the existing one as the
        // only main screen.
        if (ActivityStack.getInstance().hasMultipleMainActivities()) {
            finish();
        } else {
            if (savedInstanceState != null) {
                restored = true;
            } else {
                restored = false;
            }
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            startFragment = StartFragment.newInstance(handler);
            // The start fragment is added over the whole content area before the main layout is
            // set. It receives the handler so it can later send messages 1 and 2.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content,startFragment).commit();
            setContentView(R.layout.activity_main);
            applyStatusBar(true);
            toolbar.setVisibility(View.GONE);
        }
    }

    /** Messages from the start screen: 1 builds the main UI, 2 removes the start screen. */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                initUi();
            } else if (msg.what == 2) {
                if (startFragment != null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(0,R.anim.activity_fade_out);
                    // commitAllowingStateLoss lets the removal go through even if the message
                    // arrives after the activity state was saved, where commit would throw.
                    transaction.remove(startFragment).commitAllowingStateLoss();
                    applyStatusBar(false);
                    startFinished = true;
                }

                checkUpdate();

                if (UserPrefs.isLoggedIn(context)) {
                    showMsgTip();
                }
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        context.unregisterReceiver(receiver);
        if (updateService != null) unbindService(serviceConnection);
        if (serviceIntent != null) {
            stopService(serviceIntent);
        }
    }

    /**
     * Runs on handler message 1. Views must be found before initFragments, which sets the adapter
     * on the pager and selects tab 0.
     */
    private void initUi() {
        findViews();
        initFragments();
        initListeners();

        startPicService();
    }

    private void findViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        tabLayouts = new LinearLayout[] {
                (LinearLayout) findViewById(R.id.linear1),
                (LinearLayout) findViewById(R.id.linear2),
                (LinearLayout) findViewById(R.id.linear3),
                (LinearLayout) findViewById(R.id.linear4) };
        selectedIcons = new ImageView[] {
                (ImageView) findViewById(R.id.image_1a),
                (ImageView) findViewById(R.id.image_2a),
                (ImageView) findViewById(R.id.image_3a),
                (ImageView) findViewById(R.id.image_4a) };
        normalIcons = new ImageView[] {
                (ImageView) findViewById(R.id.image_1n),
                (ImageView) findViewById(R.id.image_2n),
                (ImageView) findViewById(R.id.image_3n),
                (ImageView) findViewById(R.id.image_4n) };
        tabTexts = new TextView[] { (TextView) findViewById(R.id.text1),
                (TextView) findViewById(R.id.text2),
                (TextView) findViewById(R.id.text3),
                (TextView) findViewById(R.id.text4) };
    }

    /**
     * Theme colours are loaded first because setTabPosition(0) at the end paints the tab texts
     * with them.
     */
    private void initFragments() {
        loadThemeColors();
        if (restored) {
            // Reuse the fragments the fragment manager restored
            List<Fragment> fragments =
                    getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof Home2Fragment) {
                    homeFragment = (Home2Fragment) fragment;
                } else if (fragment instanceof Half2Fragment) {
                    halfFragment = (Half2Fragment) fragment;
                } else if (fragment instanceof Fans2Fragment) {
                    fansFragment = (Fans2Fragment) fragment;
                } else if (fragment instanceof MineFragment) {
                    mineFragment = (MineFragment) fragment;
                }
            }
        }
        // Any page not found in the restored list, or every page on a fresh start, gets a new
        // instance.
        if (homeFragment == null) {
            homeFragment = Home2Fragment.newInstance();
        }
        if (halfFragment == null) {
            halfFragment = Half2Fragment.newInstance();
        }
        if (fansFragment == null) {
            fansFragment = Fans2Fragment.newInstance();
        }
        if (mineFragment == null) {
            mineFragment = MineFragment.newInstance();
        }
        // List order defines the page order and must match the tab indexes 0 to 3 used by the
        // click handler and setTabPosition.
        fragments = new ArrayList<Fragment>();
        fragments.add(homeFragment);
        fragments.add(halfFragment);
        fragments.add(fansFragment);
        fragments.add(mineFragment);
        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit of 4 exceeds the three other pages, so no page is ever destroyed when the pager
        // moves away from it.
        viewPager.setOffscreenPageLimit(4);
        setTabPosition(0);
    }

    private void initListeners() {
        for (int i = 0; i < tabLayouts.length; i++) {
            tabLayouts[i].setOnClickListener(tabClickListener);
            // The loop index is stored as the tag, and the click listener parses it back into the
            // tab position.
            tabLayouts[i].setTag(i);
        }
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    private void loadThemeColors() {
        // Only the RGB channels are kept, so alpha is dropped when the colours are rebuilt with
        // Color.rgb.
        int greyColor = getResources().getColor(R.color.grey_base);
        int primaryColor = getResources().getColor(R.color.colorPrimaryDark);
        greyRed = Color.red(greyColor);
        greyGreen = Color.green(greyColor);
        greyBlue = Color.blue(greyColor);
        primaryRed = Color.red(primaryColor);
        primaryGreen = Color.green(primaryColor);
        primaryBlue = Color.blue(primaryColor);
        redDelta = primaryRed - greyRed;
        greenDelta = primaryGreen - greyGreen;
        blueDelta = primaryBlue - greyBlue;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder from UpdateService hands back the service itself, and the download starts
            // as soon as the binding connects. From then on updateService being non-null also
            // tells onDestroy to unbind.
            updateService = ((UpdateService.UpdateBinder)service).getService();
            updateService.startDownload();
        }
    };

    /** Selects a tab, or lets the current tab's fragment react when it is clicked again. */
    View.OnClickListener tabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is the Integer set in initListeners, for example tag 2 parses to position 2.
            int position = Integer.valueOf(v.getTag().toString());
            // A click on another tab switches to it. A click on the already selected tab calls
            // that page's own scroll or refresh method instead.
            if (currentTab != position) {
                setTabPosition(position);
            }else if(position == 0){
                homeFragment.resetScroll();
            }else if(position == 1){
                halfFragment.refreshToTop();
            }else if(position == 2){
                fansFragment.scrollToTopAndRefresh();
            }else if(position == 3){
                mineFragment.collapseHeader();
            }
        }
    };

    /**
     * Highlights a tab by showing its selected icon and hiding its normal one, then moves the
     * pager without animation. Calls with the current tab do nothing.
     */
    public void setTabPosition(int position) {
        if (position != currentTab) {
            // The loop is bound to four tabs, matching the four views in each array.
            for (int i = 0; i < 4; i++) {
                if (i == position) {
                    selectedIcons[i].setAlpha(1f);
                    normalIcons[i].setAlpha(0f);
                    tabTexts[i].setTextColor(Color.rgb(primaryRed, primaryGreen, primaryBlue));
                } else {
                    selectedIcons[i].setAlpha(0f);
                    normalIcons[i].setAlpha(1f);
                    tabTexts[i].setTextColor(Color.rgb(greyRed, greyGreen, greyBlue));
                }
            }
            // A message tip is fetched on every tab change except the initial selection, when
            // currentTab is still -1.
            if (currentTab != -1 && UserPrefs.isLoggedIn(context)) {
                showMsgTip();
            }

            // Refresh these tabs the first time they are selected
            if (position == 1 && halfFragment != null && firsts[position]) {
                firsts[position] = false;
                halfFragment.refreshToTop();
            }
            if (position == 2 && fansFragment != null && firsts[position]) {
                firsts[position] = false;
                fansFragment.scrollToTopAndRefresh();
            }

            // currentTab is updated before setCurrentItem, so the onPageSelected callback this
            // triggers sees the same position and returns without repeating the work.
            currentTab = position;
            viewPager.setCurrentItem(currentTab, false);
        }
    }

    /**
     * Serves pages from the fixed fragment list, so the count is always the list size, four here.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;

        public FragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragments.get(arg0);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    /** Hides the soft keyboard when a touch starts outside the focused view. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Only a touch-down can hide the keyboard, and only when the helper returns true for
            // the focused view and the event. v is then used for its window token.
            if (KeyboardUtils.clearFocusOnTouchOutside(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Events other than touch-down take the same path as the default activity dispatch: the
        // window first, then onTouchEvent if nothing consumed them.
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    /** Blends tab colours and icons while the pager scrolls. */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int arg2) {
            tabTexts[position].setTextColor(Color.rgb(
                    (int) (primaryRed - redDelta * positionOffset),
                    (int) (primaryGreen - greenDelta * positionOffset),
                    (int) (primaryBlue - blueDelta * positionOffset)));
            // Tab 3 is the last page and has no right neighbour, so indexing position + 1 would go
            // past the four-element arrays.
            if (position != 3) {
                tabTexts[position + 1].setTextColor(Color.rgb(
                        (int) (greyRed + redDelta * positionOffset),
                        (int) (greyGreen + greenDelta * positionOffset),
                        (int) (greyBlue + blueDelta * positionOffset)));
            }

            // The two stacked icons cross-fade: the normal icon's alpha follows the offset, and
            // the selected icon gets the remainder.
            normalIcons[position].setAlpha(positionOffset);
            selectedIcons[position].setAlpha(1.0f - positionOffset);
            if (position != 3) {
                selectedIcons[position + 1].setAlpha(positionOffset);
                normalIcons[position + 1].setAlpha(1.0f - positionOffset);
            }
        }

        @Override
        public void onPageSelected(int arg0) {
            // Keeps the tab bar in step after a swipe. When the change came from setTabPosition
            // itself, currentTab already matches and the call is a no-op.
            setTabPosition(arg0);
        }
    }

    /**
     * Asks the message API for a tip with a null id and the argument "2". A dialog is shown only
     * when a message with non-empty content comes back.
     */
    private void showMsgTip() {
        MessageApi.fetchMsgTip(context, null, "2", new MessageApi.MsgTipCallback() {
            @Override
            public void onTipReceived(MsgTipParser msgTipParser) {
                final MsgTipParser.MsgParser msg = msgTipParser.msg;
                if (msg != null && !StringUtils.isEmpty(msg.content)) {
                    // An empty or missing title is replaced by a fixed default title.
                    String title = StringUtils.isEmpty(msg.title) ? "\u4fe1\u606f\u63d0\u793a" : msg.title;
                    MsgTipDialog msgTipDialog = new MsgTipDialog(context, new MsgTipDialog.MsgTipCallback() {
                        @Override
                        public void onCancel() {
                            // Both closing and confirming mark the message as read, so the same
                            // tip is handled once either way.
                            markMsgRead(msg.msgId);
                        }

                        @Override
                        public void onConfirm() {
                            markMsgRead(msg.msgId);
                            Intent intent = new Intent(context, MineOrderActivity.class);
                            // redirectType picks the order list to open: "1" gives type 2, "2"
                            // gives type 3, and "3" or any other non-empty value gives type 4. An
                            // empty redirectType opens the activity without these extras.
                            if (!StringUtils.isEmpty(msg.redirectType)) {
                                if (msg.redirectType.equals("1")) {
                                    intent.putExtra("type", 2);
                                    intent.putExtra("title", "\u5f85\u4ed8\u6b3e");
                                } else if (msg.redirectType.equals("2")) {
                                    intent.putExtra("type", 3);
                                    intent.putExtra("title", "\u5f85\u6536\u8d27");
                                } else if (msg.redirectType.equals("3")) {
                                    intent.putExtra("type", 4);
                                    intent.putExtra("title", "\u5df2\u7ed3\u675f");
                                } else {
                                    intent.putExtra("type", 4);
                                    intent.putExtra("title", "\u5df2\u7ed3\u675f");
                                }
                            }
                            startActivity(intent);
                        }
                    });
                    msgTipDialog.setTitle(title)
                            .setContent(msg.content.replace("</br>", "\n"))
                            .setCancelText("\u53d6\u6d88\u63d0\u793a")
                            .setConfirmText("\u6211\u53bb\u770b\u770b")
                            .show();
                }
            }
        });
    }

    /**
     * Reports the message id to the same endpoint with the argument "3". The reply is ignored.
     */
    private void markMsgRead(String id) {
        MessageApi.fetchMsgTip(context, id, "3", new MessageApi.MsgTipCallback() {
            @Override
            public void onTipReceived(MsgTipParser msgTipParser) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is first forwarded to the sharing SDK so its own share or login results
        // reach it, whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Each request code is checked separately, and only results with RESULT_OK are acted on.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1314) {
                // Request code 1314 selects the tab named in the "position" extra, or tab 0 if the
                // extra is missing.
                setTabPosition(data.getIntExtra("position", 0));
            }

            if (requestCode == 4) {
                if (halfFragment != null) {
                    halfFragment.refreshToTop();
                }
            }

            if (requestCode == 5) {
                if (fansFragment != null) {
                    fansFragment.scrollToTopAndRefresh();
                }
            }

            if (requestCode == 1) {
                // Request code 1 passes the returned intent on to the home fragment.
                homeFragment.onNewIntent(data);
            }

            if (requestCode == REQUEST_BROWSER_PAGE) {
                // A browser-page result opens the common browser on the URL returned in the
                // "result" extra.
                Intent intent = new Intent(context, CommonBrowserActivity.class);
                intent.putExtra("url", data.getStringExtra("result"));
                startActivity(intent);
            }
        }
    }

    private void startPicService() {
        serviceIntent = new Intent(this, StartPicService.class);
        startService(serviceIntent);
    }

    private void loadHotfix() {
        SophixManager.getInstance().queryAndLoadNewPatch();
    }

    private void checkUpdate() {
        VersionApi.getAppVersion(context, new ValueConsumer<UpdateParser>() {
            @Override
            public void onItem(UpdateParser updateParser) {
                // An update is offered only when the returned URL is present and passes the URL
                // check after trimming. isForce "0" shows the skippable dialog, and any other
                // value shows the forced one.
                if (updateParser.url != null && UrlChecker.isValidUrl(updateParser.url.trim())) {
                    if (updateParser.isForce.trim().equals("0")) {
                        showUpdateDialog(updateParser);
                    } else {
                        showForceUpdateDialog(updateParser);
                    }
                }
            }
        }, UpdateParser.class);
    }

    private void showUpdateDialog(final UpdateParser updateParser) {
        String memo = "";
        if (updateParser.memo != null) {
            // The pattern matches a literal backslash followed by n, so escaped line breaks in the
            // memo become real lines. For example, "fix a \n fix b" becomes "fix a" and "fix b" on
            // two trimmed lines.
            String[] s = updateParser.memo.split(("\\\\n"));
            for (int i = 0; i < s.length; i++) {
                memo += s[i].trim();
                if (i != s.length - 1) {
                    memo += "\n";
                }
            }
        }
        new TwoButtonDialog(this, R.style.ThemeDialog, "\u68c0\u6d4b\u5230\u65b0\u7248\u672c" + updateParser.vName, memo, new TwoButtonDialog.DialogActionListener() {
            @Override
            public void onLeftClick(Dialog dialog) {
                dialog.dismiss();
            }
            @Override
            public void onRightClick(Dialog dialog) {
                // Accepting starts the download without the forced flag, so the progress dialog
                // opens in its non-forced mode.
                startUpdateDownload(updateParser.url.trim(), false);
                dialog.dismiss();
            }
        }).show();
    }

    private void showForceUpdateDialog(final UpdateParser updateParser) {
        String memo = "";
        if (updateParser.memo != null) {
            String[] s = updateParser.memo.split(("\\\\n"));
            for (int i = 0; i < s.length; i++) {
                memo += s[i].trim();
                if (i != s.length - 1) {
                    memo += "\n";
                }
            }
        }
        new TwoButtonDialog(this, R.style.ThemeDialog, "\u6709\u5173\u952e\u66f4\u65b0\u7248\u672c" + updateParser.vName, memo, "\u9000\u51fa\u4f53\u9762", "\u7acb\u5373\u66f4\u65b0", true, new TwoButtonDialog.DialogActionListener() {
            @Override
            public void onLeftClick(Dialog dialog) {
                // In the forced dialog, the left button finishes every activity instead of just
                // dismissing the dialog.
                ActivityStack.getInstance().finishAll();
            }
            @Override
            public void onRightClick(Dialog dialog) {
                startUpdateDownload(updateParser.url.trim(), true);
                dialog.dismiss();
            }
        }).show();
    }

    private void startUpdateDownload(String url, boolean isForce) {
        Intent updateIntent = new Intent(context, UpdateService.class);
        updateIntent.putExtra("url", url);
        // The service is bound rather than started. The URL travels as the "url" extra of the
        // binding intent, and the download begins in onServiceConnected.
        bindService(updateIntent, serviceConnection, BIND_AUTO_CREATE);
        showProgressDialog(isForce);
    }

    /**
     * A new dialog is built on every call and replaces the field, which is the instance the
     * receiver updates with progress.
     */
    private void showProgressDialog(boolean isForce) {
        updateProgressDialog = new UpdateProgressDialog(context);
        updateProgressDialog.setListener(new UpdateProgressDialog.UpdateProgressListener() {
            @Override
            public void onComplete() {
                if (updateService != null) {
                    // Installing needs the bound service, so completion before the connection does
                    // nothing.
                    updateService.installApk();
                }
            }
            @Override
            public void onSkip() {
                ActivityStack.getInstance().finishAll();
            }
        }).setForceUpdate(isForce).show();
    }

    // Back asks before exiting once the start screen is gone; all keys are consumed
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int keyBackClick = KeyEvent.KEYCODE_BACK;
        if(keyCode == keyBackClick) {
            // Only the first key-down of a back press counts, and only after the start screen is
            // gone, so holding back opens one dialog.
            if (event.getRepeatCount() == 0 && startFinished) {
                new ExitDialog(context, new ValueListener() {
                    @Override
                    public void onItem(Object o) {
                        ActivityStack.getInstance().finishAll();
                    }
                }).show();
            }
        }
        // Returning true for every key consumes it, so back never reaches the default handling
        // that would finish the activity.
        return true;
    }

    private void registerDownloadReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(NOTIFICATION_CLICK);
        filter.addAction(DOWNLOAD_FINISHANIMEND);
        filter.addAction(DOWNLOAD_UPDATE);
        filter.addAction(DOWNLOAD_ERR);
        context.registerReceiver(receiver, filter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            // All actions read the "progress" extra, which is 0 when absent. Only DOWNLOAD_UPDATE
            // uses it.
            int progress = data.getIntExtra("progress", 0);
            if (data.getAction().equals(NOTIFICATION_CLICK)) {
                // Bring the app to the front
                Intent intent = new Intent(context, MainActivity.class);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setAction(Intent.ACTION_MAIN);
                // NEW_TASK is needed because this receiver's context may not be an activity. The
                // launcher action and category bring the existing task to the front instead of
                // opening a fresh screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(intent);

                // After a notification click, a finished download goes straight to install.
                // Otherwise the progress dialog is reopened in non-forced mode unless it is
                // already showing.
                if (downloadProgress >= 100) {
                    if (updateService != null) {
                        updateService.installApk();
                    }
                } else {
                    if (updateProgressDialog == null || updateProgressDialog != null && !updateProgressDialog.isShowing()) {
                        showProgressDialog(false);
                    }
                }
            } else if (data.getAction().equals(DOWNLOAD_UPDATE)) {
                downloadProgress = progress;
                if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
                    updateProgressDialog.updateProgress(progress);
                }
                // Reaching 100 installs right away when the service is bound, whether or not the
                // dialog is visible.
                if (progress >= 100) {
                    if (updateService != null) updateService.installApk();
                }
            } else if (data.getAction().equals(DOWNLOAD_ERR)) {
                if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
                    updateProgressDialog.dismiss();
                }
                ToastUtil.showShortToast("APK\u4e0b\u8f7d\u5931\u8d25");
            }
        }
    };
}
