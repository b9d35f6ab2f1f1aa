/*
 * Builds its whole view in code: a black, clickable root that holds the ViewPager with an
 * indicator TextView on top. The pager adapter creates one PhotoView per page when it is needed
 * and removes it when the pager drops that page. Glide loads are tied to this fragment. Closing
 * pops the top entry of the fragment manager's back stack.
 */
package cn.fennorix.pioneer.img.anim;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.fennorix.pioneer.R;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen photo viewer laid over the activity's content. It pages through the "imgs" of its
 * arguments starting at "position", each in a zoomable PhotoView, and shows "n/total" below.
 * It opens by fading in ("fade") or by growing out of the tapped view's place ("info"); a tap on
 * a photo closes it. With "isDiskCach" false the photos bypass Glide's caches, so a picture that
 * changed under the same URL (the avatar) is shown fresh.
 */
public class PhotoPagerFragment extends Fragment {

    public static Fragment newInstance(Bundle args) {
        PhotoPagerFragment fragment = new PhotoPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // A missing "imgs" list becomes an empty one, so the adapter and the indicator never see
        // null.
        final List<String> images = args.getStringArrayList("imgs") != null
                ? args.getStringArrayList("imgs") : new ArrayList<String>();
        final boolean useCache = args.getBoolean("isDiskCach", true);
        // Clamps the start page into range: with 3 images, 5 becomes 2 and -1 becomes 0; with no
        // images, min gives -1 and max lifts it back to 0.
        int position = Math.max(0, Math.min(args.getInt("position"), images.size() - 1));

        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        // A clickable root consumes taps, so they never reach the activity content underneath.
        root.setClickable(true);

        ViewPager pager = new ViewPager(inflater.getContext());
        pager.setId(R.id.photo_pager);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        final TextView indicator = new TextView(inflater.getContext());
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(16);
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 24 dp converted to pixels: at density 3.0 the margin is 72 px.
        indicatorParams.bottomMargin = (int) (24 * inflater.getContext().getResources().getDisplayMetrics().density);
        root.addView(indicator, indicatorParams);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Zoom is enabled before the picture arrives; setImageDrawable then fits whatever
                // Glide delivers.
                PhotoView photoView = new PhotoView(container.getContext());
                photoView.enable();
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        close();
                    }
                });
                // Glide.with(fragment) pauses and clears these loads along with the fragment's
                // lifecycle.
                DrawableRequestBuilder<String> request = Glide.with(PhotoPagerFragment.this).load(images.get(position));
                if (!useCache) {
                    // Both caches are skipped: no disk copy is read or written, and no in-memory
                    // bitmap is reused.
                    request = request.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
                }
                request.into(photoView);
                container.addView(photoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // isViewFromObject holds only because the page object and its view are the same
                // PhotoView.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages count from zero and the label from one: index 2 of 5 pages shows "3/5".
                indicator.setText((position + 1) + "/" + images.size());
            }
        });
        pager.setCurrentItem(position);
        // Set directly because the page-change listener is not told about the starting page when
        // it is page 0.
        indicator.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());

        animateIn(root, args);
        return root;
    }

    private void animateIn(final View root, Bundle args) {
        // "fade" takes precedence: when it is true, any "info" is ignored.
        if (args.getBoolean("fade", false)) {
            root.setAlpha(0f);
            root.animate().alpha(1f).setDuration(250).start();
            return;
        }
        PhotoView.Info info = args.getParcelable("info");
        if (info == null || info.rect == null || info.rect.isEmpty()) {
            return;
        }
        final Rect from = info.rect;
        root.getViewTreeObserver().addOnPreDrawListener(new android.view.ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed on the first pass, so the transform is set up only once; if the root has
                // no size yet, the animation is dropped.
                root.getViewTreeObserver().removeOnPreDrawListener(this);
                if (root.getWidth() == 0 || root.getHeight() == 0) {
                    return true;
                }
                int[] location = new int[2];
                root.getLocationOnScreen(location);
                // With the pivot at the top-left corner, the translation puts that corner on the
                // tapped view's corner. Example: a 200x150 view at (40, 300) over a 1080x1920 root
                // at (0, 0) starts at scale 0.185 by 0.078, moved by (40, 300), and grows to full
                // size in 250 ms.
                root.setPivotX(0);
                root.setPivotY(0);
                root.setScaleX((float) from.width() / root.getWidth());
                root.setScaleY((float) from.height() / root.getHeight());
                root.setTranslationX(from.left - location[0]);
                root.setTranslationY(from.top - location[1]);
                root.animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0).setDuration(250).start();
                return true;
            }
        });
    }

    private void close() {
        // Once the fragment is detached there is no manager, and the tap does nothing.
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }
}
