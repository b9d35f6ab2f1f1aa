/*
 * Extends the base activity binder so it also binds the grid RecyclerView by id and clears it on
 * unbind. createUnbinder is overridden to build a ClassGridNineUnbinder, and bind casts the result
 * of super.bind to that type, relying on it being the unbinder made there.
 */
package cn.fennorix.pioneer.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.AnimBaseActivity$$ViewBinder;

public class ClassGridNineActivity$$ViewBinder<T extends cn.fennorix.pioneer.activity.home.ClassGridNineActivity>
  extends AnimBaseActivity$$ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    ClassGridNineActivity$$ViewBinder.ClassGridNineUnbinder<T> unbinder = (ClassGridNineActivity$$ViewBinder.ClassGridNineUnbinder)super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.rcv, "field 'rcv'");
    target.rcv = (RecyclerView) finder.castView(view, R.id.rcv, "field 'rcv'");
    return unbinder;
  }

  @Override
  protected ClassGridNineActivity$$ViewBinder.ClassGridNineUnbinder<T> createUnbinder(T target) {
    return new ClassGridNineActivity$$ViewBinder.ClassGridNineUnbinder<>(target);
  }

  protected static class ClassGridNineUnbinder<T extends ClassGridNineActivity> extends AnimBaseActivity$$ViewBinder.ClickUnbinder<T>
  {
    protected ClassGridNineUnbinder(T target)
    {
      super(target);
    }

    @Override
    protected void clearClickListeners(T target) {
      // The parent's clearing runs first and rcv is nulled after it, so this single hook clears
      // both the inherited bindings and this field.
      super.clearClickListeners(target);
      target.rcv = null;
    }
  }
}
