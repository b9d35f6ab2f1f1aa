/*
 * Wires MineFragment's layout views into its fields and routes their clicks to its needLogin and
 * notNeedLogin methods, in the form Butter Knife's ViewBinder interface expects. bind looks up
 * each view by id in the given source, casts it and stores it on the fragment, then attaches click
 * listeners. It returns a FragmentUnbinder that remembers every view carrying a listener. Calling
 * unbind on that object later detaches those listeners and nulls the fragment's bound fields, and
 * it may be called only once per bind.
 */
package cn.fennorix.pioneer.pragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.widget.ProgressPhotoView;

public class MineFragment$$ViewBinder<T extends MineFragment>
  implements ViewBinder<T>
{
  /**
   * Lookups are required: Finder.findRequiredView fails if an id is absent from source, so the
   * layout must contain every id used here, including the four click-only ones. The quoted
   * descriptions only feed the error message that names the field or method which could not be
   * bound.
   */
  public Unbinder bind(final Finder finder, final T target, Object source)
  {
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    // One lookup serves both the field and the click handler. The view is also kept in the
    // unbinder so its listener can be removed even after the fragment field is nulled.
    View view = (View)finder.findRequiredView(source, R.id.frame_not_login, "field 'frameNotLogin' and method 'needLogin'");
    target.frameNotLogin = ((FrameLayout)finder.castView(view, R.id.frame_not_login, "field 'frameNotLogin'"));
    unbinder.frameNotLoginView = view;
    // DebouncingOnClickListener drops further clicks that arrive in quick succession, so a double
    // tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.needLogin(clickedView);
      }
    });
    target.frameLogin = ((FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.frame_login, "field 'frameLogin'"), R.id.frame_login, "field 'frameLogin'"));
    target.textAccount = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.text_account, "field 'textAccount'"), R.id.text_account, "field 'textAccount'"));
    target.textStartFans = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.text_start_fans, "field 'textStartFans'"), R.id.text_start_fans, "field 'textStartFans'"));
    view = (View)finder.findRequiredView(source, R.id.image_head, "field 'imageHead' and method 'notNeedLogin'");
    target.imageHead = ((ProgressPhotoView)finder.castView(view, R.id.image_head, "field 'imageHead'"));
    unbinder.imageHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.notNeedLogin(clickedView);
      }
    });
    // iv_live and frame_not_login both route to needLogin, and that method tells them apart by
    // view id.
    view = (View)finder.findRequiredView(source, R.id.iv_live, "field 'ivLive' and method 'needLogin'");
    target.ivLive = ((ImageView)finder.castView(view, R.id.iv_live, "field 'ivLive'"));
    unbinder.ivLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.needLogin(clickedView);
      }
    });
    target.textTotal = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.text_total, "field 'textTotal'"), R.id.text_total, "field 'textTotal'"));
    target.textFreeze = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.text_freeze, "field 'textFreeze'"), R.id.text_freeze, "field 'textFreeze'"));
    target.textAvail = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.text_avail, "field 'textAvail'"), R.id.text_avail, "field 'textAvail'"));
    target.rcvPart = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.rcvPart, "field 'rcvPart'"), R.id.rcvPart, "field 'rcvPart'"));
    target.rcvRelate = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.rcvRelate, "field 'rcvRelate'"), R.id.rcvRelate, "field 'rcvRelate'"));
    target.imageBackground = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.image_background, "field 'imageBackground'"), R.id.image_background, "field 'imageBackground'"));
    // The last four views are click targets only: no fragment field receives them, so the
    // unbinder's reference is the only handle used to clear their listeners.
    view = (View)finder.findRequiredView(source, R.id.btn_login, "method 'needLogin'");
    unbinder.btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.needLogin(clickedView);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.image_setting, "method 'needLogin'");
    unbinder.imageSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.needLogin(clickedView);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.rl_balance_avail, "method 'needLogin'");
    unbinder.balanceAvailView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.needLogin(clickedView);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.rl_balance_freeze, "method 'needLogin'");
    unbinder.balanceFreezeView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.needLogin(clickedView);
      }
    });
    return unbinder;
  }
  
  protected FragmentUnbinder<T> createUnbinder(T target)
  {
    // Kept as a separate protected method so a subclass binder can supply its own Unbinder
    // subtype.
    return new FragmentUnbinder<>(target);
  }
  
  /**
   * Holds the target fragment plus each view that got a listener during bind. The fields are
   * package-private so bind can fill them directly.
   */
  protected static class FragmentUnbinder<T extends MineFragment>
    implements Unbinder
  {
    View balanceAvailView;
    View balanceFreezeView;
    View btnLoginView;
    View frameNotLoginView;
    View imageHeadView;
    View imageSettingView;
    View ivLiveView;
    private T target;
    
    protected FragmentUnbinder(T target)
    {
      this.target = target;
    }
    
    public final void unbind()
    {
      // A null target marks an instance that is already unbound, so a second unbind throws instead
      // of touching the views again.
      if (this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearFields(this.target);
      this.target = null;
    }
    
    /**
     * Runs in the same order as bind: each listener is set to null on the stored view, then the
     * matching fragment field is cleared. Views without a field only lose their listener.
     */
    protected void clearFields(T fragment)
    {
      this.frameNotLoginView.setOnClickListener(null);
      fragment.frameNotLogin = null;
      fragment.frameLogin = null;
      fragment.textAccount = null;
      fragment.textStartFans = null;
      this.imageHeadView.setOnClickListener(null);
      fragment.imageHead = null;
      this.ivLiveView.setOnClickListener(null);
      fragment.ivLive = null;
      fragment.textTotal = null;
      fragment.textFreeze = null;
      fragment.textAvail = null;
      fragment.rcvPart = null;
      fragment.rcvRelate = null;
      fragment.imageBackground = null;
      this.btnLoginView.setOnClickListener(null);
      this.imageSettingView.setOnClickListener(null);
      this.balanceAvailView.setOnClickListener(null);
      this.balanceFreezeView.setOnClickListener(null);
    }
  }
}
