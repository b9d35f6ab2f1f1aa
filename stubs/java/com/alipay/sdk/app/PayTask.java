// Stand-in for the Alipay SDK (com.alipay.sdk.app) PayTask: a plain billing stand-in, no payment is made.
// pay() always answers unpaid, with the cancelled result string the real SDK gives when the user backs
// out (resultStatus 6001). Only a test's own call of setResultForTest can make it answer otherwise;
// the app never calls that.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** What pay() answers when no test has set a result: the user cancelled. */
    public static final String RESULT_CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";

    private static volatile String resultForTest;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Returns the result string for orderInfo; never paid unless a test set a result. */
    public String pay(String orderInfo, boolean showPayLoading) {
        // orderInfo and showPayLoading are ignored, and this returns at once without showing any
        // payment screen, unlike the Alipay SDK, whose pay() runs the payment and blocks until the
        // user finishes.
        String result = resultForTest;
        return result != null ? result : RESULT_CANCELLED;
    }

    /**
     * For tests only: the result string every later pay() answers, for example
     * "resultStatus={9000};memo={};result={...}"; null restores the cancelled answer.
     */
    public static void setResultForTest(String result) {
        resultForTest = result;
    }
}
