// Stand-in for FlycoDialog 1.3.x (com.flyco.dialog.listener.OnBtnClickL): a NormalDialog button tap.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
