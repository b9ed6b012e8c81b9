// Part of the stand-in for the iAppPay billing SDK (see SDKApi): an order's parameters, signed
// with an MD5 digest of the parameters and the key.
package com.iapppay.mpay.tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class PayRequest {
    private static final String SIGN = "&sign=";
    private final Map<String, Object> params = new TreeMap<String, Object>();

    public PayRequest addParam(String name, Object value) {
        params.put(name, value);
        return this;
    }

    public String genSignedOrdingParams(String key) {
        StringBuilder data = new StringBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (data.length() > 0)
                data.append('&');
            data.append(param.getKey()).append('=').append(param.getValue());
        }
        return data + SIGN + sign(data.toString(), key);
    }

    public static boolean isLegalSign(String signvalue, String key) {
        int at = signvalue.lastIndexOf(SIGN);
        return at >= 0 && signvalue.substring(at + SIGN.length()).equals(sign(signvalue.substring(0, at), key));
    }

    private static String sign(String data, String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((data + key).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest)
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
