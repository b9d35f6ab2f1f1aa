/*
 * Binds the views of the message screen to its fields and sends clicks on four views (edit,
 * check-all, return, delete) to target.onClick through ButterKnife debouncing listeners. The
 * unbinder is created before any lookup so each view that gets a listener can be stored in it as
 * it is bound. Later, unbind() uses those stored views to detach the listeners and nulls every
 * bound field. unbind() works once per binding; a second call throws IllegalStateException.
 */
package cn.fennorix.pioneer.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MineMessageActivity$$ViewBinder<T extends MineMessageActivity> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, final T target, Object source) {
		MineMessageUnbinder<T> unbinder = createUnbinder(target);
		View view;
		// findRequiredView fails with the quoted description if the layout lacks the id, so every
		// view listed here must exist in the inflated layout.
		target.rcv = finder.castView(finder.findRequiredView(source, R.id.rcv, "field 'rcv'"), R.id.rcv, "field 'rcv'");
		target.frame = finder.castView(finder.findRequiredView(source, R.id.ptr_frame, "field 'frame'"), R.id.ptr_frame, "field 'frame'");
		target.textTitle = finder.castView(finder.findRequiredView(source, R.id.text_title, "field 'textTitle'"), R.id.text_title, "field 'textTitle'");
		// This view is both a field and a click target, so the lookup message names both uses, and
		// the raw view is also kept in the unbinder for clearing its listener.
		view = finder.findRequiredView(source, R.id.text_edit, "field 'textEdit' and method 'onClick'");
		target.textEdit = finder.castView(view, R.id.text_edit, "field 'textEdit'");
		unbinder.textEditView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		target.llEditBottom = finder.castView(finder.findRequiredView(source, R.id.ll_edit_bottom, "field 'llEditBottom'"), R.id.ll_edit_bottom, "field 'llEditBottom'");
		view = finder.findRequiredView(source, R.id.check_all, "field 'checkAll' and method 'onClick'");
		target.checkAll = finder.castView(view, R.id.check_all, "field 'checkAll'");
		unbinder.checkAllView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		// ll_return and delete have no field on the activity; only the unbinder keeps a reference,
		// which unbindViews needs to remove their listeners.
		view = finder.findRequiredView(source, R.id.ll_return, "method 'onClick'");
		unbinder.returnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.delete, "method 'onClick'");
		unbinder.deleteView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		return unbinder;
	}

	/**
	 * Overridable factory, so a subclass binder can supply its own unbinder type.
	 */
	protected MineMessageUnbinder<T> createUnbinder(T target) {
		return new MineMessageUnbinder<T>(target);
	}

	protected static class MineMessageUnbinder<T extends MineMessageActivity> implements Unbinder {
		private T target;

		View textEditView;

		View checkAllView;

		View returnView;

		View deleteView;

		protected MineMessageUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			// target is nulled after the first unbind, which makes this check reject a repeated
			// call.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbindViews(target);

			target = null;
		}

		/**
		 * Listeners are removed through the stored views, because ll_return and delete can't be
		 * reached through target fields.
		 */
		protected void unbindViews(T target) {
			target.rcv = null;
			target.frame = null;
			target.textTitle = null;
			textEditView.setOnClickListener(null);
			target.textEdit = null;
			target.llEditBottom = null;
			checkAllView.setOnClickListener(null);
			target.checkAll = null;
			returnView.setOnClickListener(null);
			deleteView.setOnClickListener(null);
		}
	}
}
