// Part of the stand-in for the iAppPay billing SDK (see SDKApi): the answer to a payment.
package com.iapppay.mpay.ifmgr;

public interface IPayResultCallback {
    void onPayResult(int resultCode, String signvalue, String resultInfo);
}
