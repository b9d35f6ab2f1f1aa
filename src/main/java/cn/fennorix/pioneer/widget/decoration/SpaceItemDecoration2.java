/*
 * Same decoration, with the gap converted from dp to pixels by ScreenUtils before it is passed on.
 */
package cn.fennorix.pioneer.widget.decoration;

import android.content.Context;

import cn.fennorix.pioneer.util.ScreenUtils;

/**
 * SpaceItemDecoration with the gap given in dp.
 */
public class SpaceItemDecoration2 extends SpaceItemDecoration {

    public SpaceItemDecoration2(Context context, float spaceDp) {
        super(context, ScreenUtils.dipToPx(context, spaceDp));
    }
}
