/*
 * Connects a CommentBottomDialog to its layout: bind stores the comment EditText in the dialog and
 * sends debounced clicks on the send view to the dialog's onClick. The unbinder keeps that send
 * view so unbind can null the field and detach the click listener. unbind works once; a second
 * call throws because its target is already cleared.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class CommentBottomDialog$$ViewBinder<T extends CommentBottomDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    CommentBottomDialogUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.etComment = finder.castView(finder.findRequiredView(source, R.id.et_comment, "field 'etComment'"), R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.text_send, "method 'onClick'");
    // Held only so unbindViews can remove the click listener from this view.
    unbinder.sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected CommentBottomDialogUnbinder<T> createUnbinder(T target) {
    return new CommentBottomDialogUnbinder<>(target);
  }

  protected static class CommentBottomDialogUnbinder<T extends CommentBottomDialog> implements Unbinder {
    private T target;

    View sendView;

    protected CommentBottomDialogUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.etComment = null;

      // Removing the listener stops a later tap from reaching onClick after etComment has been
      // nulled.
      sendView.setOnClickListener(null);
    }
  }
}
