/*
 * Binds the two views of a BidRecordActivity by id, the record list and the pull-to-refresh frame,
 * and returns an unbinder that later nulls both fields. bind gets its unbinder from createUnbinder
 * before finding any view, so a subclass can supply its own unbinder type; unbind may run only
 * once.
 */
package cn.fennorix.pioneer.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class BidRecordActivity$$ViewBinder<T extends cn.fennorix.pioneer.activity.home.BidRecordActivity>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    BidRecordActivity$$ViewBinder.BidRecordUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is missing from the source, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.rvc_bid_record, "field 'rvcBidRecord'");
    target.rvcBidRecord = (RecyclerView) finder.castView(view, R.id.rvc_bid_record, "field 'rvcBidRecord'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'frame'");
    target.frame = (PtrFrameLayout) finder.castView(view, R.id.ptr_frame, "field 'frame'");
    return unbinder;
  }

  protected BidRecordActivity$$ViewBinder.BidRecordUnbinder<T> createUnbinder(T target) {
    return new BidRecordActivity$$ViewBinder.BidRecordUnbinder<>(target);
  }

  protected static class BidRecordUnbinder<T extends BidRecordActivity>
    implements Unbinder
  {
    private T target;

    protected BidRecordUnbinder(T target)
    {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbind that already ran, so a second call throws instead of
      // clearing fields again.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(this.target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.rvcBidRecord = null;
      target.frame = null;
    }
  }
}
