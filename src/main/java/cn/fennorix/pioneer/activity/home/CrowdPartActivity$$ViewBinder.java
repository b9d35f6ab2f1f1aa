/*
 * Wires the three views of a CrowdPartActivity to its fields and returns an object that can later
 * null them again. bind looks each id up in the given source, casts it to the field's type and
 * stores it. The returned unbinder keeps the target until unbind clears those same fields.
 */
package cn.fennorix.pioneer.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CrowdPartActivity$$ViewBinder<T extends CrowdPartActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    CrowdPartUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required: a missing id makes binding fail, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.rcv_part, "field 'rcvPart'");
    target.rcvPart = finder.castView(view, R.id.rcv_part, "field 'rcvPart'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'frame'");
    target.frame = finder.castView(view, R.id.ptr_frame, "field 'frame'");
    view = finder.findRequiredView(source, R.id.text_total_part, "field 'textTotalPart'");
    target.textTotalPart = finder.castView(view, R.id.text_total_part, "field 'textTotalPart'");
    return unbinder;
  }

  protected CrowdPartUnbinder<T> createUnbinder(T target) {
    return new CrowdPartUnbinder<>(target);
  }

  protected static class CrowdPartUnbinder<T extends CrowdPartActivity> implements Unbinder {
    private T target;

    protected CrowdPartUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding twice is refused: target is set to null after the first call, so a second call
      // throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    protected void clearBindings(T target) {
      target.rcvPart = null;
      target.frame = null;
      target.textTotalPart = null;
    }
  }
}
