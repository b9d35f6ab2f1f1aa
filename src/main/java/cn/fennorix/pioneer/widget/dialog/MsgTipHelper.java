/*
 * Static helpers that open a message dialog with the cancel button hidden. showMsgTip passes a
 * callback that does nothing. showMsgTipWithListener passes the caller's callback and also turns
 * off outside taps and the back key, so neither closes the dialog.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class MsgTipHelper {
    public static void showMsgTip(Context context,String content){
        MsgTipDialog dialog = new MsgTipDialog(context, new MsgTipDialog.MsgTipCallback() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        });
        dialog.setContent(content).setHideCancel(true).setConfirmText("").show();
    }

    public static void showMsgTipWithListener(Context context, String content, MsgTipDialog.MsgTipCallback listener){
        MsgTipDialog dialog = new MsgTipDialog(context, listener);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Consumes back-key events whose repeat count is zero. Any other key returns false
                // and keeps its default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        dialog.setContent(content).setHideCancel(true).setConfirmText("").show();
    }
}
