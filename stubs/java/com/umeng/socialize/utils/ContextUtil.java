// Stand-in for the Umeng share SDK (com.umeng.socialize.utils) ContextUtil: a plain stand-in. It holds the
// application context, set by setContext or by UMShareAPI.get(context).
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
