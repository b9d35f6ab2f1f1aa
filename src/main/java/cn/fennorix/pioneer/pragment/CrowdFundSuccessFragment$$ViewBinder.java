/*
 * Binds CrowdFundSuccessFragment's rcvPast field to the rcv_past view and returns an unbinder that
 * sets it back to null. unbind may be called only once; a second call throws
 * IllegalStateException.
 */
package cn.fennorix.pioneer.pragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class CrowdFundSuccessFragment$$ViewBinder<T extends CrowdFundSuccessFragment> implements ViewBinder<T> {
  @Override    
  public Unbinder bind(Finder finder, T target, Object source) {
    SuccessFragmentUnbinder<T> unbinder = createUnbinder(target);
    target.rcvPast = finder.castView(finder.findRequiredView(source, R.id.rcv_past, "field 'rcvPast'"), R.id.rcv_past, "field 'rcvPast'");
    return unbinder;
  }

  /**
   * Hook a subclass binder can override to return its own unbinder type.
   */
  protected SuccessFragmentUnbinder<T> createUnbinder(T target) {
    return new SuccessFragmentUnbinder<T>(target);
  }

  protected static class SuccessFragmentUnbinder<T extends CrowdFundSuccessFragment> implements Unbinder {
    private T target;

    protected SuccessFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    /**
     * Must null every field that bind assigns, which here is only rcvPast.
     */
    protected void unbindFields(T target) {
      target.rcvPast = null;
    }
  }
}
