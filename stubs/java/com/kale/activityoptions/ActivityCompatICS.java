// Stand-in for kale ActivityOptionsICS (com.kale.activityoptions.ActivityCompatICS): starts an
// activity carrying ActivityOptionsCompatICS options in its intent, without the system's own
// transition, so the started activity can play them through TransitionCompat.
package com.kale.activityoptions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompatICS {
    public static final String KEY_OPTIONS = "kale:activityOptions";

    public static void startActivity(Activity activity, Intent intent, Bundle options) {
        if (options != null) {
            intent.putExtra(KEY_OPTIONS, options);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
