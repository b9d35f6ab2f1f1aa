/*
 * Binds TagActivity's one RecyclerView field from a source and returns an unbinder that clears it.
 * unbind may run once; a second call throws because target is already null.
 */
package cn.fennorix.pioneer.mvp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class TagActivity$$ViewBinder<T extends TagActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder captures target first so that unbind can later clear the field.
    TagUnbinder<T> unbinder = createUnbinder(target);
    target.rcv = finder.castView(finder.findRequiredView(source, R.id.rcv, "field 'rcv'"), R.id.rcv, "field 'rcv'");
    return unbinder;
  }

  protected TagUnbinder<T> createUnbinder(T target) {
    return new TagUnbinder<>(target);
  }

  protected static class TagUnbinder<T extends TagActivity> implements Unbinder {
    private T target;

    protected TagUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    /**
     * Only rcv was bound and no listeners were set, so rcv is the only thing to clear.
     */
    protected void releaseViews(T target) {
      target.rcv = null;
    }
  }
}
