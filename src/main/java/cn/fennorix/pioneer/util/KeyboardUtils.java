/*
 * Static helpers for the soft keyboard and focus, each fetching the InputMethodManager from the
 * given context. showKeyboard and hideKeyboard ignore null arguments. toggleKeyboard and
 * hideKeyboardFromActivity need a non-null context, and the latter casts it to Activity.
 */
package cn.fennorix.pioneer.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    public static void showKeyboard(Context context,EditText editText){
        if (context!=null&& editText!=null) {

            // Focus comes first so that the EditText is the focused view the input method is shown
            // for.
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * Hides by the EditText's window token and leaves its focus unchanged.
     */
    public static void hideKeyboard(Context context,EditText editText){
        if (context!=null&&editText!=null){
            InputMethodManager imm = (InputMethodManager)context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if(imm != null){
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }

    /**
     * Flips the keyboard between shown and hidden; the HIDE_NOT_ALWAYS flag governs the hide side.
     */
    public static void toggleKeyboard(Context context){
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void hideKeyboardFromActivity(Context context){
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens when no view in the activity has focus, since there is no window token
        // to hide by.
        if (imm!=null && ((Activity)context).getCurrentFocus()!=null) {
            imm.hideSoftInputFromWindow(((Activity)context).getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns true when the touch falls outside the EditText's bounds in the window; the
     * comparisons are strict, so edges count as outside. Example: a view at (100,200) sized 300x80
     * spans x 100..400 and y 200..280; a tap at (250,240) returns false and one at (250,300)
     * returns true. A null view or one that is not an EditText returns false.
     */
    public static boolean clearFocusOnTouchOutside(View v,MotionEvent ev){
        boolean hideInput = false;
        if (v!=null && (v instanceof  EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (ev.getX() > left
                    && ev.getX() < right && ev.getY() > top
                    && ev.getY() < bottom ) {
                // 点击EditText的事件，忽略它。
                hideInput = false;
            }else{
                hideInput =true;
                // Turning focusable off drops the view's focus; re-enabling focus in touch mode
                // lets a later tap focus it again.
                v.setFocusable(false);
                v.setFocusableInTouchMode(true);
            }
        }
        return hideInput;
    }

    /**
     * softInputMode holds both state and adjust bits, so this is true only when the whole value
     * equals SOFT_INPUT_STATE_UNSPECIFIED; any adjust flag makes it false.
     */
    public static boolean isSoftInputUnset(Activity activity){

        int curInputMode = activity.getWindow().getAttributes().softInputMode;

        if (curInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED)
            return true;
        else
            return false;
    }
}
