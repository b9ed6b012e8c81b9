// Stand-in for the iAppPay billing SDK, which is not reached from here: every payment answers
// unpaid, unless a test's own call to setResult says otherwise.
package com.iapppay.mpay.ifmgr;

import android.app.Activity;
import android.util.Log;

public class SDKApi {
    public static final int UNPAID = 1002;

    private static int resultCode = UNPAID;
    private static String signvalue = null;
    private static String resultInfo = "no billing service";

    public static void init(Activity activity, int screenType, String appId) {
        Log.i("SDKApi", "init: " + appId);
    }

    public static void startPay(Activity activity, String orderParams, IPayResultCallback callback) {
        Log.i("SDKApi", "pay: " + orderParams);
        callback.onPayResult(resultCode, signvalue, resultInfo);
    }

    /** For tests alone: the answer that the following payments get. */
    public static void setResult(int code, String sign, String info) {
        resultCode = code;
        signvalue = sign;
        resultInfo = info;
    }
}
