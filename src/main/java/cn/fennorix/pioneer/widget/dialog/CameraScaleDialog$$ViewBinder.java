/*
 * Connects a CameraScaleDialog to its inflated layout view: bind looks up the scale text and the
 * seek bar by id and stores them in the dialog's fields, then routes clicks on the cancel view to
 * the dialog's onClick through a debouncing listener. The returned unbinder holds the cancel view
 * so that unbind can later null both fields and detach that listener.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class CameraScaleDialog$$ViewBinder<T extends CameraScaleDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    CameraScaleDialogUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.textScaleNum = finder.castView(finder.findRequiredView(source, R.id.text_scale_num, "field 'textScaleNum'"), R.id.text_scale_num, "field 'textScaleNum'");
    target.seekbarCameraScale = finder.castView(finder.findRequiredView(source, R.id.seekbar_camera_scale, "field 'seekbarCameraScale'"), R.id.seekbar_camera_scale, "field 'seekbarCameraScale'");
    view = finder.findRequiredView(source, R.id.cancel, "method 'onClick'");
    // Kept here because unbindViews must remove this listener, and the dialog has no field of its
    // own for the cancel view.
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected CameraScaleDialogUnbinder<T> createUnbinder(T target) {
    return new CameraScaleDialogUnbinder<>(target);
  }

  protected static class CameraScaleDialogUnbinder<T extends CameraScaleDialog> implements Unbinder {
    private T target;

    View cancelView;

    protected CameraScaleDialogUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Clearing the target makes any second unbind call throw instead of touching the views
      // again.
      target = null;
    }

    protected void unbindViews(T target) {
      target.textScaleNum = null;
      target.seekbarCameraScale = null;

      cancelView.setOnClickListener(null);
    }
  }
}
