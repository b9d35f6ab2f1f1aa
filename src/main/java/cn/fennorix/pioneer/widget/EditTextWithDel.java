/*
 * Uses the right compound drawable slot for a clear icon: updateIcon shows or hides it after every
 * text change and focus change, and onTouchEvent treats a release over the icon's area as a
 * request to clear the text. Clearing goes through setText, which fires the text watcher, so the
 * icon hides itself afterwards.
 */
package cn.fennorix.pioneer.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a delete icon at its right end, shown while it has focus and text. Tapping the
 * icon clears the text.
 */
public class EditTextWithDel extends EditText {

    private Drawable deleteIcon;

    public EditTextWithDel(Context context) {
        this(context, null);
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        deleteIcon = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // Sized from the text, e.g. a 40px text size gives a 48px square; setCompoundDrawables
        // uses these bounds as set.
        int size = (int) (getTextSize() * 1.2f);
        deleteIcon.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Applies the initial state, since no text change or focus change has fired yet.
        updateIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release counts, and only while the icon is shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area runs from the icon's left edge to the view's right edge, padding
            // included: width 600, right padding 20 and a 48px icon give iconLeft 532.
            int iconLeft = getWidth() - getPaddingRight() - deleteIcon.getBounds().width();
            if (event.getX() >= iconLeft) {
                setText("");
                // Consuming the release keeps the EditText from also handling it as a tap in the
                // text.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void updateIcon() {
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = (hasFocus() && length() > 0) ? deleteIcon : null;
        // The drawables change only when the icon's state changes, so typing does not reset them
        // on every key; any other right drawable set on this view is replaced.
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }
}
