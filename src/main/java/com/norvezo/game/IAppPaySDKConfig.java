/*
 * Holds the payment SDK's app key, id and name as public static constants.
 */
package com.norvezo.game;

public class IAppPaySDKConfig
{
    public static final String APP_KEY = "";
    public static final String APP_ID = "";
    public static final String APP_NAME = "";

}
