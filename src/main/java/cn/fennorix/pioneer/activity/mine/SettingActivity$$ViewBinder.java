/*
 * Wires the views of a SettingActivity to its fields and its click handler. bind looks up each
 * required view id in the source through the Finder, casts it into the matching target field, and
 * gives six row layouts a debounced click listener that forwards to target.onClick. The returned
 * ViewUnbinder keeps the target and those six views, so unbind can later null the fields and
 * detach the listeners. bind must run before unbind, and unbind succeeds only once.
 */
package cn.fennorix.pioneer.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.widget.LoadingButton;

/**
 * The type bound ties the binder to SettingActivity, so assignments such as target.llRoot compile
 * against that class's package-visible fields.
 */
public class SettingActivity$$ViewBinder<T extends cn.fennorix.pioneer.activity.mine.SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable row can be recorded on it as it is found;
    // clearBindings later removes listeners through exactly those references.
    ViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source, and the description string
    // names the field in that error. castView then converts to the field's declared type, so a
    // layout whose view type does not match fails here rather than on first use.
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
    view = finder.findRequiredView(source, R.id.text_account, "field 'textAccount'");
    target.textAccount = finder.castView(view, R.id.text_account, "field 'textAccount'");
    view = finder.findRequiredView(source, R.id.text_nickname, "field 'textNickname'");
    target.textNickname = finder.castView(view, R.id.text_nickname, "field 'textNickname'");
    view = finder.findRequiredView(source, R.id.text_sex, "field 'textSex'");
    target.textSex = finder.castView(view, R.id.text_sex, "field 'textSex'");
    view = finder.findRequiredView(source, R.id.text_truename, "field 'textTruename'");
    target.textTruename = finder.castView(view, R.id.text_truename, "field 'textTruename'");
    view = finder.findRequiredView(source, R.id.text_identity, "field 'textIdentity'");
    target.textIdentity = finder.castView(view, R.id.text_identity, "field 'textIdentity'");
    view = finder.findRequiredView(source, R.id.text_birthday, "field 'textBirthday'");
    target.textBirthday = finder.castView(view, R.id.text_birthday, "field 'textBirthday'");
    view = finder.findRequiredView(source, R.id.image_default, "field 'imageDefault'");
    target.imageDefault = finder.castView(view, R.id.image_default, "field 'imageDefault'");
    view = finder.findRequiredView(source, R.id.tv_default, "field 'tvDefault'");
    target.tvDefault = finder.castView(view, R.id.tv_default, "field 'tvDefault'");
    view = finder.findRequiredView(source, R.id.image_head, "field 'imageHead'");
    target.imageHead = finder.castView(view, R.id.image_head, "field 'imageHead'");
    view = finder.findRequiredView(source, R.id.lb_operate, "field 'lbOperate'");
    target.lbOperate = finder.castView(view, R.id.lb_operate, "field 'lbOperate'");
    // The row layouts are only looked up for click handling and are never assigned to target
    // fields; the description names onClick as the member that needs them.
    view = finder.findRequiredView(source, R.id.ll_head, "method 'onClick'");
    viewBinding.headView = view;
    // All six listeners call the same target.onClick, which branches on the clicked view's id. The
    // debouncing base class drops a repeated click that arrives before it has re-enabled itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_nickname, "method 'onClick'");
    viewBinding.nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sex, "method 'onClick'");
    viewBinding.sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_truename, "method 'onClick'");
    viewBinding.trueNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_birthday, "method 'onClick'");
    viewBinding.birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_addr_manage, "method 'onClick'");
    viewBinding.addrManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return viewBinding;
  }

  /**
   * Overridable hook that lets a subclass binder return its own ViewUnbinder subclass with extra
   * cleanup.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  /**
   * Holds the target and the six click-bound rows between bind and unbind; bind fills the view
   * fields.
   */
  protected static class ViewUnbinder<T extends cn.fennorix.pioneer.activity.mine.SettingActivity> implements Unbinder {
    private T target;

    View headView;

    View nicknameView;

    View sexView;

    View trueNameView;

    View birthdayView;

    View addrManageView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a finished unbind, so a second call throws instead of touching the
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clearing runs before target is nulled because clearBindings needs the target to null its
      // fields.
      clearBindings(target);
      target = null;
    }

    protected void clearBindings(T target) {
      target.llRoot = null;
      target.textAccount = null;
      target.textNickname = null;
      target.textSex = null;
      target.textTruename = null;
      target.textIdentity = null;
      target.textBirthday = null;
      target.imageDefault = null;
      target.tvDefault = null;
      target.imageHead = null;
      target.lbOperate = null;

      // Listeners are removed through the views recorded during bind, since the target keeps no
      // field for these rows.
      headView.setOnClickListener(null);

      nicknameView.setOnClickListener(null);

      sexView.setOnClickListener(null);

      trueNameView.setOnClickListener(null);

      birthdayView.setOnClickListener(null);

      addrManageView.setOnClickListener(null);
    }
  }
}
