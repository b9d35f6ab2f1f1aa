/*
 * Connects an ExitDialog to its layout: bind stores the version and content text views in the
 * dialog. It gives the left and right views separate debouncing listeners that both call the same
 * onClick(View), passing the clicked view so the dialog can tell them apart by id. The returned
 * unbinder keeps both views so unbind can null the two fields and detach both listeners. Calling
 * unbind a second time throws because its target is already cleared.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.fennorix.pioneer.R;

public class ExitDialog$$ViewBinder<T extends ExitDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ExitDialogUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.textVersion = finder.castView(finder.findRequiredView(source, R.id.text_version, "field 'textVersion'"), R.id.text_version, "field 'textVersion'");
    target.textContent = finder.castView(finder.findRequiredView(source, R.id.text_content, "field 'textContent'"), R.id.text_content, "field 'textContent'");
    view = finder.findRequiredView(source, R.id.text_left, "method 'onClick'");
    unbinder.leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The view variable is reused, so the left view must be stored on the unbinder before it is
    // overwritten here.
    view = finder.findRequiredView(source, R.id.text_right, "method 'onClick'");
    unbinder.rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  protected ExitDialogUnbinder<T> createUnbinder(T target) {
    return new ExitDialogUnbinder<>(target);
  }

  protected static class ExitDialogUnbinder<T extends ExitDialog> implements Unbinder {
    private T target;

    View leftView;
    View rightView;

    protected ExitDialogUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.textVersion = null;
      target.textContent = null;

      leftView.setOnClickListener(null);
      rightView.setOnClickListener(null);
    }
  }
}
