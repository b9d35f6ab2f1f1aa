/*
 * Shows a banner ViewPager with a row of dot indicators. A Handler task moves the pager forward
 * one page 4 seconds after each settled scroll. A touch stops the task, and lifting the finger
 * starts it again. Each page change marks the dot for the position modulo the number of dots and
 * resets the others. The task does nothing while dots is null.
 */
package cn.fennorix.pioneer.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.fennorix.pioneer.R;

public class ImageCycleView extends LinearLayout {

	private ViewGroup dotContainer;
	private ViewPager viewPager = null;
	private ImageView firstDot = null;
	private ImageView[] dots = null;
	private int currentPosition = 0;
	public int startPage = 1;
	private boolean paused;
	private Handler handler = new Handler();
	private Context context;

	@SuppressLint("Recycle")
	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.ad_cycle_view, this);
		viewPager = (ViewPager) findViewById(R.id.adv_pager);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		dotContainer = (ViewGroup) findViewById(R.id.viewGroup);
	}

	/**
	 * While dots is null it neither moves the page nor posts itself again. Once the page changes
	 * and the scroll settles, the idle callback schedules the next run.
	 */
	private Runnable autoScrollTask = new Runnable() {
		@Override
		public void run() {
			if (dots != null) {
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
				if (!paused) {
					handler.postDelayed(autoScrollTask, 4000);
				}
			}

		}
	};

	private final class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
			// Each settled scroll, from a swipe or from the task, starts a fresh 4 second wait.
			if(state == ViewPager.SCROLL_STATE_IDLE) {
				startAutoScroll();
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {

			// The modulo maps the growing pager position onto a dot, e.g. position 7 with 3 dots
			// gives dot 1; dots must be set and not empty here.
			currentPosition = position % dots.length;
			dots[currentPosition].setBackgroundResource(R.drawable.banner_dot_focus);
			for (int i = 0; i < dots.length; i++) {
				if (currentPosition != i) {
					dots[i].setBackgroundResource(R.drawable.banner_dot_normal);
				}
			}

		}
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A down, move or cancel stops the timer and a release restarts it; the event is always
		// passed on, so the pager still scrolls.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			startAutoScroll();
		} else {
			stopAutoScroll();
		}
		return super.dispatchTouchEvent(ev);
	}

	private void startAutoScroll() {
		// Removing any pending task first keeps repeated starts from stacking several tasks.
		stopAutoScroll();
		handler.postDelayed(autoScrollTask, 4000);
	}

	private void stopAutoScroll() {
		paused = true;
		handler.removeCallbacks(autoScrollTask);
	}

}
