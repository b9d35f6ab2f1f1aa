/*
 * Finds three required views of the order screen (the list, the empty placeholder and the refresh
 * frame) and assigns them to the activity's fields. No click listeners are bound, so the unbinder
 * holds only the target, nulls those fields and allows a single unbind.
 */
package cn.fennorix.pioneer.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MineOrderActivity$$ViewBinder<T extends MineOrderActivity> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		MineOrderUnbinder<T> unbinder = createUnbinder(target);
		// findRequiredView fails with the quoted description if the layout lacks the id.
		target.rcv = finder.castView(finder.findRequiredView(source, R.id.rcv, "field 'rcv'"), R.id.rcv, "field 'rcv'");
		target.viewEmpty = finder.castView(finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'"), R.id.view_empty, "field 'viewEmpty'");
		target.frame = finder.castView(finder.findRequiredView(source, R.id.ptr_frame, "field 'frame'"), R.id.ptr_frame, "field 'frame'");
		return unbinder;
	}

	protected MineOrderUnbinder<T> createUnbinder(T target) {
		return new MineOrderUnbinder<T>(target);
	}

	protected static class MineOrderUnbinder<T extends MineOrderActivity> implements Unbinder {
		private T target;

		protected MineOrderUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			// target is nulled after the first unbind, so a second call throws here.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbindViews(target);

			target = null;
		}

		protected void unbindViews(T target) {
			target.rcv = null;
			target.viewEmpty = null;
			target.frame = null;
		}
	}
}
