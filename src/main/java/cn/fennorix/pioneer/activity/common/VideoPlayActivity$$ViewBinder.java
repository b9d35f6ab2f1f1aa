/*
 * Wires the video play screen's views into a VideoPlayActivity and later undoes that wiring. bind
 * looks up each required view by id and casts it into the matching target field. It attaches
 * debounced click listeners to the play, full-screen and reload buttons, and each one forwards to
 * the activity's onClick. The three clicked views are kept in the VideoPlayUnbinder that bind
 * returns. Calling its unbind clears every bound field and detaches those listeners, and a second
 * call throws.
 */
package cn.fennorix.pioneer.activity.common;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class VideoPlayActivity$$ViewBinder<T extends VideoPlayActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    VideoPlayActivity$$ViewBinder.VideoPlayUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, and
    // castView fails if the view has another type, so a layout change shows up here rather than as
    // a later null field.
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = (TXCloudVideoView) finder.castView(view, R.id.video_view, "field 'videoView'");
    // btn_play is both a field and a click target, so the found view goes into the field and is
    // also kept on the unbinder for listener removal.
    view = finder.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onClick'");
    target.btnPlay = (Button) finder.castView(view, R.id.btn_play, "field 'btnPlay'");
    unbinder.videoPlayView = view;
    // ButterKnife's debouncing listener drops a click that arrives before its posted re-enable
    // runs, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = (ProgressBar) finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.seekbar, "field 'seekbar'");
    target.seekbar = (SeekBar) finder.castView(view, R.id.seekbar, "field 'seekbar'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'textTime'");
    target.textTime = (TextView) finder.castView(view, R.id.text_time, "field 'textTime'");
    view = finder.findRequiredView(source, R.id.text_duration, "field 'textDuration'");
    target.textDuration = (TextView) finder.castView(view, R.id.text_duration, "field 'textDuration'");
    view = finder.findRequiredView(source, R.id.rlControl, "field 'rlControl'");
    target.rlControl = (LinearLayout) finder.castView(view, R.id.rlControl, "field 'rlControl'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = (FrameLayout) finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.text_fail_msg, "field 'textFailMsg'");
    target.textFailMsg = (TextView) finder.castView(view, R.id.text_fail_msg, "field 'textFailMsg'");
    view = finder.findRequiredView(source, R.id.root_net_fail, "field 'rootNetFail'");
    target.rootNetFail = (LinearLayout) finder.castView(view, R.id.root_net_fail, "field 'rootNetFail'");
    // btn_screen and btn_reLoad have no field on the activity, so the unbinder's reference is the
    // only way to detach their listeners.
    view = finder.findRequiredView(source, R.id.btn_screen, "method 'onClick'");
    unbinder.btnScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_reLoad, "method 'onClick'");
    unbinder.btnReLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can supply its own unbinder type, and bind returns
   * whatever this creates.
   */
  protected VideoPlayActivity$$ViewBinder.VideoPlayUnbinder<T> createUnbinder(T target) {
    return new VideoPlayActivity$$ViewBinder.VideoPlayUnbinder<T>(target);
  }

  protected static class VideoPlayUnbinder<T extends VideoPlayActivity> implements Unbinder {
    /**
     * Set to null by the first unbind, and that null makes a repeated unbind throw.
     */
    private T target;

    View videoPlayView;

    View btnScreenView;

    View btnReLoadView;

    protected VideoPlayUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    /**
     * Listeners are removed through the stored views, not the target's fields, because two of the
     * three buttons have no field.
     */
    protected void unbindViews(T target) {
      target.videoView = null;
      videoPlayView.setOnClickListener(null);
      target.btnPlay = null;
      target.loading = null;
      target.seekbar = null;
      target.textTime = null;
      target.textDuration = null;
      target.rlControl = null;
      target.root = null;
      target.textFailMsg = null;
      target.rootNetFail = null;
      btnScreenView.setOnClickListener(null);
      btnReLoadView.setOnClickListener(null);
    }
  }
}
