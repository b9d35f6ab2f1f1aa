/*
 * Shows a list of DetailImageParser items as a looping banner in a ViewPager, with one indicator
 * dot per item and an automatic step every five seconds. setImageList builds the dots and a new
 * adapter, then starts the timer. autoScrollTask moves one page forward, and PageChangeListener
 * restarts the timer each time the pager settles and moves the highlighted dot. A touch listener
 * on the pager pauses the cycle while a finger is down. The dots array is shared state: its length
 * sets the adapter's page count and decides whether the timer and the touch listener act at all.
 */
package cn.fennorix.pioneer.widget.cycleView;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.img.loader.ImageLoader;
import cn.fennorix.pioneer.parser.DetailImageParser;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageCycleView extends LinearLayout {

    /**
     * 上下文
     */
    private Context context;

    private float density;

    /**
     * 滚动图片视图
     */
    private ViewPager viewPager = null;

    /**
     * 指示点视图
     */
    private ImageView dotView = null;
    /**
     * Created in setImageList with one entry per item, before the adapter that reads its length.
     */
    private ImageView[] dots = null;

    /**
     * 当前图片的索引号
     */
    private int currentPosition = 0;

    /**
     * 执行滚动任务的 Handler
     */
    private Handler handler = new Handler();

    /**
     * 指示点容器
     */
    private ViewGroup circlesContainer;

    /**
     * 滚动图片视图适配器
     */
    private ImagePagerAdapter adapter;

    /**
     * Set by setCycle_T; when non-null, newly inflated item images get MATCH_PARENT params.
     * setImageList selects the three-scale type first, so it is non-null on that path.
     */
    RelativeLayout.LayoutParams itemLayoutParams;

    /**
     * Becomes true on the first stopAutoScroll, which startAutoScroll also calls, and nothing here
     * sets it back; so autoScrollTask does not repost itself, and the next step is scheduled by
     * onPageScrollStateChanged when the pager returns to idle.
     */
    private boolean stopped = false;

    public ImageCycleView(Context context) {
        super(context);
        init(context);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 图片点击监听
     */
    public static interface OnImageClickListener {
        void onItemClick(int position, View imageView);
    }

    /**
     * 轮播类型
     */
    public static enum CycleType {
        CYCLE_VIEW_NORMAL, CYCLE_VIEW_ZOOM_IN, CYCLE_VIEW_THREE_SCALE
    } // 0普通 1放大缩小 2三屏缩放

    private void init(Context context) {
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;

        LayoutInflater.from(context).inflate(R.layout.cycle_view, this);
        viewPager = (ViewPager) findViewById(R.id.adv_pager);
        // Keeps up to three pages on each side of the current one attached.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new PageChangeListener());
        viewPager.setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // With more than one item, lifting the finger restarts the five-second timer and
                // any other action, including moves and cancel, stops it; returning false lets the
                // ViewPager still handle the event.
                if (dots != null && dots.length > 1) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            startAutoScroll();
                            break;
                        case MotionEvent.ACTION_DOWN:
                        default:
                            stopAutoScroll();
                            break;
                    }
                }
                return false;
            }
        });
        circlesContainer = (ViewGroup) findViewById(R.id.circles);
    }

    /**
     * 自定义viewpagerAdapter
     */
    private class ImagePagerAdapter extends PagerAdapter {
        /**
         * Views taken off the pager in destroyItem; instantiateItem reuses the oldest before it
         * inflates a new one.
         */
        private ArrayList<View> recycledViews;
        private List<DetailImageParser> items = new ArrayList<DetailImageParser>();
        private OnImageClickListener clickListener;
        private Context context;

        public ImagePagerAdapter(Context context, List<DetailImageParser> items, OnImageClickListener clickListener) {
            this.context = context;
            this.items = items;
            this.clickListener = clickListener;
            recycledViews = new ArrayList<View>();
        }

        @Override
        public int getCount() {
            // One item gives a single page; otherwise the count is Integer.MAX_VALUE and positions
            // are mapped back onto the list by modulo, so swiping never reaches an end.
            if (dots.length == 1) {
                return 1;
            } else {
                return Integer.MAX_VALUE;
            }
        }

        // 判断视图是否来自一个对象
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * 销毁position位置的界面
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View v = (View) object;
            viewPager.removeView(v);
            recycledViews.add(v);
        }

        /**
         * 初始化position位置的界面
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Wraps the pager position onto the list, e.g. position 7 with 3 items shows item 1.
            final DetailImageParser curInfo = items.get(position % items.size());
            View itemViewRoot;
            ImageView imageView = null;
            if (recycledViews.isEmpty()) {
                itemViewRoot = View.inflate(context, R.layout.item_cycle_view, null);
                imageView = (ImageView) itemViewRoot.findViewById(R.id.iv);
                if (itemLayoutParams != null) {
                    imageView.setLayoutParams(new RelativeLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                itemViewRoot = recycledViews.remove(0);
                imageView = (ImageView) itemViewRoot.findViewById(R.id.iv);
            }

            // Set on every call, recycled view or not, so the listener reports this position's
            // list index rather than the pager position.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(position % items.size(), v);
                    }
                }
            });
            container.addView(itemViewRoot);
            // Types "0" and "1" load url; type "2" loads imgUrl or shows the video_default
            // drawable when it is empty; a null or other type loads nothing.
            if (curInfo.type != null) {
                if (curInfo.type.equals("0") || curInfo.type.equals("1")) {
                    ImageLoader.with(context).load(UrlUtil.getImageUrl(curInfo.url)).target(imageView).display();
                } else if (curInfo.type.equals("2")) {
                    if (!StringUtils.isEmpty(curInfo.imgUrl)) {
                        ImageLoader.with(context).load(UrlUtil.getImageUrl(curInfo.imgUrl)).target(imageView).display();
                    } else {
                        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.video_default));
                    }

                }
            }
            return itemViewRoot;
        }

    }

    /**
     * 设置轮播类型 0 普通轮播 1 放大缩小轮播 2三屏缩放轮播
     */
    public void setCycle_T(CycleType type) {
        switch (type) {
            case CYCLE_VIEW_NORMAL:
                itemLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                break;
            case CYCLE_VIEW_THREE_SCALE:
                itemLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                // Scale is 1 at position 0 and 0.5 at ±1, e.g. position 0.5 gives |0.5 - 1| = 0.5
                // and scale 0.75; at ±2 it returns to 1.
                viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {

                    @Override
                    public void transformPage(View page, float position) {
                        float absP = Math.abs(Math.abs(position) - 1);
                        float currentScale = absP / 2 + 0.5f;
                        page.setScaleX(currentScale);
                        page.setScaleY(currentScale);
                    }
                });

                break;
            case CYCLE_VIEW_ZOOM_IN:
                itemLayoutParams = null;
                // A negative margin of 60 dp makes neighbouring pages overlap the current one, and
                // the transformer is applied in reverse drawing order.
                viewPager.setPageMargin(-ScreenUtils.dipToPx(context, 60.0F));
                viewPager.setPageTransformer(true, new ScaleTransformer());
                itemLayoutParams = null;
                break;
            default:
                break;
        }
    }


    /**
     * 设置图片资源
     */
    public void setImageList(List<DetailImageParser> videoInfos, OnImageClickListener listener) {
        // Cancels any pending step before rebuilding, and sets the three-scale type on each call.
        stopAutoScroll();
        setCycle_T(CycleType.CYCLE_VIEW_THREE_SCALE);
        if (videoInfos == null || videoInfos.size() <= 0) {
            setVisibility(GONE);
        } else {

            setVisibility(View.VISIBLE);
            int count = videoInfos.size();
            circlesContainer.removeAllViews();
            dots = new ImageView[count];
            for (int i = 0; i < count; i++) {
                dotView = new ImageView(context);
                int wh = ScreenUtils.dipToPx(context, 8);
                LayoutParams dotParams = new LayoutParams(wh, wh);
                // The margin is 16 raw pixels, while the dot size is converted from 8 dp.
                dotParams.leftMargin = 16;
                dotView.setScaleType(ImageView.ScaleType.FIT_XY);
                dotView.setLayoutParams(dotParams);
                dots[i] = dotView;
                if (i == 0) {
                    dots[i].setBackgroundResource(R.drawable.banner_dot_focus);
                } else {
                    dots[i].setBackgroundResource(R.drawable.banner_dot_normal);
                }
                circlesContainer.addView(dots[i]);
            }

            if (dots.length == 1) {
                circlesContainer.setVisibility(GONE);
            } else {
                circlesContainer.setVisibility(VISIBLE);
            }
            // A new adapter is built on each call; getCount reads dots, which already holds the
            // new count here.
            adapter = new ImagePagerAdapter(context, videoInfos, listener);
            viewPager.setAdapter(adapter);
            // With a single item the timer still runs, but autoScrollTask does nothing when there
            // is only one dot.
            if (dots.length > 0)
                startAutoScroll();
        }
    }

    /**
     * 开始轮播
     */
    private void startAutoScroll() {
        // Removing first keeps repeated calls from touch and page-state events from stacking
        // timers.
        stopAutoScroll();
        handler.postDelayed(autoScrollTask, 5000);
    }

    /**
     * 停止轮播
     */
    private void stopAutoScroll() {
        stopped = true;
        handler.removeCallbacks(autoScrollTask);
    }

    /**
     * 轮播切换任务
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (dots != null && dots.length > 1) {
                // Moves one page forward; once the pager settles, onPageScrollStateChanged
                // schedules the next step.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                if (!stopped)
                    handler.postDelayed(autoScrollTask, 5000);
            }
        }
    };

    /**
     * 图片滚动页面变化事件监听器
     */
    private final class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                // 0 equals ViewPager.SCROLL_STATE_IDLE; this restart is what keeps the cycle going
                // after each automatic step and after a user's drag.
                case 0:// 滚动停止后重新开始轮播
                    startAutoScroll();
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // nothing to do at all
        }

        @Override
        public void onPageSelected(int position) {
            // Maps the pager position onto the dots, e.g. position 5 with 3 dots highlights dot 2.
            int newPosition = position % dots.length;
            currentPosition = newPosition;

            // 设置描点位置
            dots[currentPosition].setBackgroundResource(R.drawable.banner_dot_focus);
            for (int i = 0; i < dots.length; i++) {
                if (currentPosition != i)
                    dots[i].setBackgroundResource(R.drawable.banner_dot_normal);
            }
        }
    }

}
