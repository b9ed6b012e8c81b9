/*
 * Acts as the game's Android activity and as a static bridge that native game code calls into.
 * onCreate stores the instance in a static field, and most helpers that need a context check that
 * field, doing nothing or returning a fallback until it is set. Work that touches windows, dialogs
 * or the payment screen is posted to mHandler on the UI thread. Results for script are posted with
 * runOnGLThread and delivered through the native runJSFunc. The helpers also cover encrypted
 * SharedPreferences storage, a persisted device id, hex hashing, network state, local
 * notifications and script callbacks run on pause and resume.
 */
package com.norvezo.game;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.iapppay.mpay.ifmgr.IPayResultCallback;
import com.iapppay.mpay.ifmgr.SDKApi;
import com.iapppay.mpay.tools.PayRequest;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;
import com.umeng.update.UmengUpdateAgent;
import com.norvezo.game.dialog.WebViewDialog;
import com.norvezo.game.util.FileUtil;
import com.norvezo.game.util.LocalPush;
import com.norvezo.game.util.TTLog;
import com.norvezo.quiz.R;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JGame extends Cocos2dxActivity implements Handler.Callback {

    static {
        // Runs once when the class is first initialized, so the native library is loaded before
        // any native method such as runJSFunc is called.
        System.loadLibrary("");
    }

    /**
     * Bound to the thread that creates the activity, the UI thread, so the Runnables posted to it
     * run there; it is used only for post and postDelayed, which is why handleMessage ignores
     * messages.
     */
    Handler mHandler = new Handler(this);

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Calls a script function by name; every caller here passes the arguments as JSON array text,
     * such as "[]" or "[1,\"sig\",\"info\"]".
     */
    public static native void runJSFunc(String name, String param);


    /**
     * Set in onCreate and never cleared, so the static helpers keep seeing the latest created
     * activity.
     */
    private static JGame thisActivity = null;
    /**
     * Uptime in milliseconds of the last unpaired back press; 0 means no press is waiting for its
     * pair.
     */
    private long __lastKeyBackTime = 0;

    /**
     * Script function names run from onPause and onResume; regOnPauseResumeJSCallback sets them,
     * and an empty name means nothing is called.
     */
    private String m_jsOnPause = "";
    private String m_jsOnResume = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before the SDK init calls so static helpers invoked during or after them can find
        // the activity.
        thisActivity = this;

        UMGameAgent.setDebugMode(false);
        UMGameAgent.init(this);

        UmengUpdateAgent.update(this);

        SDKApi.init(this, 1, "");
    }

    @Override
    public void onResume() {
        super.onResume();
        UMGameAgent.onResume(this);
        MobclickAgent.onResume(this);

        MobclickAgent.updateOnlineConfig(this);

        try {
            if (!m_jsOnResume.equals("")) {
                // The name is copied to a final local so the Runnable captures the value at resume
                // time, even if the field changes before the GL thread runs it.
                final String jsOnResume = m_jsOnResume;
                // runJSFunc is always invoked via runOnGLThread, keeping script calls on the GL
                // thread rather than the UI thread; any exception is swallowed so a failing
                // callback cannot break the lifecycle.
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            runJSFunc(jsOnResume, "[]");
                        } catch (Exception e) {
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        UMGameAgent.onPause(this);
        MobclickAgent.onPause(this);

        try {
            if (!m_jsOnPause.equals("")) {
                // Same capture as in onResume: the name current at pause time is the one called.
                final String jsOnPause = m_jsOnPause;
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            runJSFunc(jsOnPause, "[]");
                        } catch (Exception e) {
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    private void showQuitPrompt() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(R.string.app_name);
        b.setMessage("您确定要退出游戏吗？");
        b.setIcon(android.R.drawable.ic_dialog_alert);
        b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // The OK choice ends the whole process at once rather than finishing the activity.
                android.os.Process.killProcess(android.os.Process.myPid());
                dialog.dismiss();
            }
        });
        b.setNeutralButton(android.R.string.cancel, null);
        // Not cancelable, so the back key or an outside touch cannot close the dialog; only the
        // two buttons do.
        b.setCancelable(false);
        b.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item id 1 is the id onOptionsItemSelected checks to open the quit prompt.
        menu.add(1, 1, 1, "");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        // Only id 1 is handled here; every other item falls through to the superclass and its
        // result is returned.
        if (1 == item.getItemId()) {
            showQuitPrompt();
        } else
            ret = super.onOptionsItemSelected(item);

        return ret;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long thisTime = SystemClock.uptimeMillis();

            // Two back presses less than 2000 ms apart open the quit prompt, e.g. presses at 5000
            // and 6500 ms; a press at 8000 ms would instead just become the new first press.
            // Resetting to 0 makes a third quick press start a new pair.
            if (thisTime - __lastKeyBackTime < 2000) {
                __lastKeyBackTime = 0;
                showQuitPrompt();
            } else {
                __lastKeyBackTime = thisTime;
            }

            // The back key never reaches super.onKeyDown, so it cannot close the activity
            // directly.
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    public static JGame instance() {
        return thisActivity;
    }

    /**
     * Cached result of isDebug: 0 not yet known, 1 debuggable, 2 not debuggable.
     */
    private static int s_debug = 0;

    public static boolean isDebug() {
        // Looked up only while unknown and the activity exists; if the lookup throws, the value
        // stays 0 and the next call tries again.
        if (s_debug == 0 && thisActivity != null) {
            try {
                PackageManager manager = thisActivity.getPackageManager();
                ApplicationInfo info = manager.getApplicationInfo(thisActivity.getPackageName(), 0);
                s_debug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE ? 1 : 2;
            } catch (Exception e) {
            }
        }
        return s_debug == 1;
    }

    private static String byteToHexString(byte ib) {
        char[] digits = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char[] ob = new char[2];
        // The byte is promoted to int with its sign, so the mask is needed: for 0xFF, >>> 4 gives
        // 0x0FFFFFFF and & 0x0F gives 15, 'f'; 0x3A becomes "3a".
        ob[0] = digits[(ib >>> 4) & 0X0F];
        ob[1] = digits[ib & 0X0F];
        return new String(ob);
    }

    /**
     * Produces two lowercase hex characters per byte, so a 16-byte MD5 digest becomes 32
     * characters; an empty array gives "".
     */
    public static String byteArrayToHexString(byte[] bytearray) {
        String strDigest = "";
        for (int i = 0; i < bytearray.length; i++) {
            strDigest += byteToHexString(bytearray[i]);
        }
        return strDigest;
    }

    public static String getMd5(String origin) {
        // If the MD5 algorithm is unavailable, the input is returned unchanged instead of a hash.
        String resultString = origin;
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            TTLog.w("", "getMd5() catch: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
        if (md != null)
            resultString = byteArrayToHexString(md.digest(resultString.getBytes()));
        return resultString;
    }

    public static String getFileMD5(String file) {
        byte[] digest = FileUtil.calcFileMD5(file);
        // A null digest from FileUtil is reported as "" rather than null.
        if (digest == null)
            return "";
        return byteArrayToHexString(digest);
    }

    /**
     * XORs each character with the key character at the same index, cycling the key: for a 5-char
     * input and a 2-char key, key positions 0,1,0,1,0 are used. Applying it twice with the same
     * key restores the input.
     */
    public static String xorString(String in, String _mykey_) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < in.length(); i++) {
            sb.append((char) ((in.charAt(i)) ^ (_mykey_.charAt(i % _mykey_.length()))));
        }
        return sb.toString();
    }

    /**
     * Cached device id; a valid value is 64 characters, two 32-character MD5 hex strings joined.
     */
    static protected String udid = null;

    public static String getUDID() {
        // Recomputed whenever the cache is missing or not 64 characters long; without an activity
        // the result is "".
        if (udid == null || udid.length() != 64) {
            if (thisActivity == null)
                udid = "";
            else {
                String _mykey_ = "";

                String id = loadSharedString(thisActivity, "gamedata", "udid", "");
                // A stored id is reused only if it is exactly 64 characters, so the id stays the
                // same across launches once saved.
                if (id == null || id.length() != 64) {
                    String androidID = Settings.Secure.getString(thisActivity.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    TelephonyManager tm = (TelephonyManager) thisActivity.getSystemService(Context.TELEPHONY_SERVICE);
                    String tmDevice = tm.getDeviceId();

                    // With neither a device id nor an Android id, random UUIDs are hashed, so that
                    // id survives only through the saved preference.
                    if (tmDevice == null && (androidID == null || "".equals(androidID))) {
                        udid = getMd5(xorString(UUID.randomUUID().toString(), _mykey_))
                                + getMd5(xorString(UUID.randomUUID().toString(), _mykey_));
                    } else {
                        if (tmDevice == null)
                            tmDevice = xorString("", _mykey_);
                        if (androidID == null)
                            androidID = xorString("", _mykey_);
                        // Each source is turned into a name-based UUID and hashed; the two
                        // 32-character hashes give the 64 characters the length checks require.
                        udid = getMd5(UUID.nameUUIDFromBytes(androidID.getBytes()).toString())
                                + getMd5(UUID.nameUUIDFromBytes(tmDevice.getBytes()).toString());
                    }
                    // Saved encrypted in the "gamedata" preferences so later launches load it
                    // instead of deriving it again.
                    saveSharedString(thisActivity, "gamedata", "udid", udid);
                } else {
                    udid = id;
                }
            }
        }
        return udid;
    }

    public static void saveSharedString(Context context, String category, String key, String tvalue) {
        try {
            // Only the value is encrypted; the key is stored as given. Any failure is logged and
            // the write is dropped.
            String value = AES.encrypt("", tvalue);

            SharedPreferences data = context.getSharedPreferences(category, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = data.edit();
            editor.putString(key, value);
            // commit writes synchronously, so the value is on disk when this method returns.
            editor.commit();
        } catch (Exception e) {
            TTLog.w("", "saveSharedString(" + category + ", " + key + ", " + tvalue + ") catch: " + e.getLocalizedMessage());
        }
    }

    public static void removeSharedString(Context context, String category, String key) {
        try {
            SharedPreferences data = context.getSharedPreferences(category, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = data.edit();
            editor.remove(key);
            editor.commit();
        } catch (Exception e) {
            TTLog.w("", "removeSharedString(" + category + ", " + key + ") catch: " + e.getLocalizedMessage());
        }
    }

    public static String loadSharedString(Context context, String category, String key, String defaultString) {
        String ret = defaultString;
        SharedPreferences data;
        try {
            data = context.getSharedPreferences(category, Context.MODE_PRIVATE);
            // A missing key returns the default without trying to decrypt.
            if (!data.contains(key))
                return ret;
        } catch (Exception e) {
            TTLog.w("", "loadSharedString(" + category + ", " + key + ") catch: " + e.getLocalizedMessage());
            return ret;
        }
        // a value that cannot be decrypted falls back to the default silently
        try {
            ret = AES.decrypt("", data.getString(key, ""));
        } catch (Exception e) {
            ret = defaultString;
        }
        return ret;
    }

    public static void clearSharedString(Context context, String category) {
        try {
            SharedPreferences data = context.getSharedPreferences(category, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = data.edit();
            editor.clear();
            editor.commit();
        } catch (Exception e) {
            TTLog.w("", "clearSharedString(" + category + ") catch: " + e.getLocalizedMessage());
        }
    }

    /**
     * Overloads without a context use the stored activity; before onCreate they do nothing, and
     * the load returns the default.
     */
    public static void saveSharedString(String category, String key, String value) {
        if (thisActivity != null)
            saveSharedString(thisActivity, category, key, value);
    }

    public static String loadSharedString(String category, String key, String defaultString) {
        if (thisActivity != null)
            return loadSharedString(thisActivity, category, key, defaultString);
        return defaultString;
    }

    public static void removeSharedString(String category, String key) {
        if (thisActivity != null)
            removeSharedString(thisActivity, category, key);
    }

    public static void clearSharedString(String category) {
        if (thisActivity != null)
            clearSharedString(thisActivity, category);
    }

    public static int getNetworkState() {
        // Result codes: -3 no activity, -1 no network or not available, 0 mobile, 1 Wi-Fi, -2 any
        // other network type.
        int state = 1;
        if (thisActivity != null) {
            ConnectivityManager cm = (ConnectivityManager) thisActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo net = cm.getActiveNetworkInfo();

            if (net == null || !net.isAvailable())
                state = -1;
            else {
                if (net.getType() == ConnectivityManager.TYPE_MOBILE)
                    state = 0;
                else if (net.getType() == ConnectivityManager.TYPE_WIFI)
                    state = 1;
                else
                    state = -2;
            }
        } else
            state = -3;
        return state;
    }

    public static int showNotice(final int type, final String content) {
        int ret = 0;
        if (thisActivity != null) {
            // Dialogs must be built on the UI thread, so creation is posted; a return of 1 means
            // only that it was posted, not that it showed.
            thisActivity.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        WebViewDialog.create(thisActivity, type, content).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            ret = 1;
        }
        return ret;
    }

    public static int showFeedback(final JSONObject params) {
        int ret = 0;
        if (thisActivity != null) {
            // Runs after 100 ms on the UI thread; the return value again means only that it was
            // scheduled.
            thisActivity.mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        FeedbackAgent agent = new FeedbackAgent(thisActivity);
                        UserInfo ui = agent.getUserInfo();
                        if (ui == null)
                            ui = new UserInfo();
                        Map<String, String> contact = ui.getContact();
                        if (contact == null)
                            contact = new HashMap<String, String>();

                        DisplayMetrics dm = thisActivity.getResources().getDisplayMetrics();
                        contact.put("screen", "" + dm.widthPixels + "" + dm.heightPixels);

                        try {
                            JSONArray names = params.names();

                            // Each field of params is copied into the contact map after "screen",
                            // so a params key of the same name overwrites earlier entries,
                            // including "screen".
                            for (int i = 0; names != null && i < names.length(); ++i) {
                                String name = names.getString(i);
                                String value = params.getString(name);
                                contact.put(name, value);
                            }
                        } catch (JSONException e) {
                            // A JSON error stops copying the remaining fields, but the feedback
                            // screen still opens with what was copied.
                            e.printStackTrace();
                        }

                        ui.setContact(contact);
                        agent.setUserInfo(ui);
                        agent.startFeedbackActivity();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 100);

            ret = 1;
        }
        return ret;
    }



    public static String getUmengConfigString(String key, String defValue) {
        String websetting = defValue;
        if (thisActivity != null)
            websetting = MobclickAgent.getConfigParams(thisActivity, key);
        // A null or empty online value is replaced by the default, so callers always get defValue
        // when nothing is configured.
        if (websetting == null || websetting.length() <= 0)
            websetting = defValue;
        return websetting;
    }

    public static String getAppInfo() {
        String ret = "{}";
        if (thisActivity != null) {
            try {
                PackageInfo info = thisActivity.getPackageManager().
                        getPackageInfo(thisActivity.getPackageName(), 0);
                // The JSON text is built by concatenation; any failure, like a missing activity,
                // yields "{}".
                ret = "{\"packageName\":\"" + info.packageName + "\","
                        + "\"versionName\":\"" + info.versionName + "\","
                        + "\"versionCode\":" + info.versionCode + ","
                        + "\"pid\":" + android.os.Process.myPid() + "}";
            } catch (Exception e) {
                e.printStackTrace();
                ret = "{}";
            }
        }
        return ret;
    }

    public static void openUrlInBrowser(String url) {
        if (thisActivity != null) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                thisActivity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getExternalStorageDownloadsDirectoryPath() {
        String path = "";
        String state = Environment.getExternalStorageState();
        // Without mounted external storage the result is ""; otherwise the Downloads directory is
        // created if needed and its path returned.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File downloadFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .getPath());
            downloadFile.mkdirs();
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .getPath();
        }
        return path;
    }

    /**
     * Window flags must be changed on the UI thread, so the change is posted; a null isOn throws
     * on unboxing and is caught.
     */
    public static void setKeepScreenOn(final Boolean isOn) {
        if (thisActivity != null) {
            thisActivity.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (thisActivity != null) {
                            Window window = thisActivity.getWindow();
                            if (window != null)
                                if (isOn)
                                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                else
                                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public static String request(String action, String data) {
        // Logs at most 100 characters: longer data is cut to its first 97 plus "...". A null data
        // throws here before the request is passed on.
        Log.d("request", action + ": " + (data.length() > 100 ? (data.substring(0, 97) + "...") : data));
        // Passes the stored activity even when it is null, leaving that case to RequestHelper.
        return RequestHelper.analyze(thisActivity, action, data);
    }

    public static void scheduleLocalPushNotify(final String id, final String msg, final int group, final int seconds) {
        if (thisActivity != null) {
            thisActivity.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (thisActivity != null)
                            LocalPush.schedule(thisActivity, id, msg, group, seconds);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Each element needs "id", "msg" and "seconds", with "group" optional and 0 by default; a bad
     * element stops the loop, but notifications already scheduled stay scheduled.
     */
    public static void scheduleLocalPushNotifyArray(final JSONArray array) {
        if (thisActivity != null) {
            thisActivity.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (thisActivity != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject json = array.getJSONObject(i);
                                String id = json.getString("id");
                                String msg = json.getString("msg");
                                int sec = json.getInt("seconds");
                                int group = 0;
                                if (json.has("group"))
                                    group = json.getInt("group");
                                LocalPush.schedule(thisActivity, id, msg, group, sec);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void startIAppPay(int waresid, int price, int quantity, String notifyurl, String exorderno, String cpprivate, String appUserId, final String jsCallbackName) {
        TTLog.i("startIAppPay", "notifyurl: " + notifyurl);
        TTLog.i("startIAppPay", "appid: APP_ID_PLACEHOLDER");
        TTLog.i("startIAppPay", "waresid: " + waresid);
        TTLog.i("startIAppPay", "exorderno: " + exorderno);
        TTLog.i("startIAppPay", "price: " + price);
        TTLog.i("startIAppPay", "quantity: " + quantity);
        TTLog.i("startIAppPay", "cpprivateinfo: " + cpprivate);
        TTLog.i("startIAppPay", "appuserid: " + appUserId);

        PayRequest payRequest = new PayRequest();
        payRequest.addParam("notifyurl", notifyurl);
        payRequest.addParam("appid", "");
        payRequest.addParam("waresid", waresid);
        payRequest.addParam("exorderno", exorderno);
        payRequest.addParam("price", price);
        payRequest.addParam("quantity", quantity);
        payRequest.addParam("cpprivateinfo", cpprivate);
        payRequest.addParam("appuserid", appUserId);
        // The order parameters are signed once all fields are added, so any param added after this
        // point would not be part of the signed order.
        String orderParam = payRequest.genSignedOrdingParams("");
        SDKApi.startPay(this, orderParam, new IPayResultCallback() {
            @Override
            public void onPayResult(int resultCode,
                                    final String signvalue, final String resultInfo) {
                int myRetCode = 0;

                // Maps SDK codes to the script's codes: 1001 with a valid signature gives 1, with
                // an invalid one -2, with none -1; 1003 gives 2, 1004 gives 3, anything else 0.
                switch (resultCode) {
                    case 1001:
                        if (signvalue == null)
                            myRetCode = -1;
                        else if (PayRequest.isLegalSign(signvalue, ""))
                            myRetCode = 1;
                        else
                            myRetCode = -2;
                        break;
                    case 1003:
                        myRetCode = 2;
                        break;
                    case 1004:
                        myRetCode = 3;
                        break;
                    default:
                        myRetCode = 0;
                        break;
                }

                final int retCode = myRetCode;
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.i("pay", "onPayResult");
                            // Sends [code,"sign","info"] to the script; a null signvalue appears
                            // as the text null, e.g. [-1,"null","..."].
                            runJSFunc(jsCallbackName, "[" + retCode + ",\"" + signvalue + "\",\"" + resultInfo + "\"]");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    public static void iAppPay(final int waresid, final int price, final int quantity, final String notifyurl, final String exorderno, final String cpprivate, final String appUserId, final String jsCallbackName) {
        if (thisActivity != null) {
            // Started after 100 ms on the UI thread, since the payment SDK opens its own screen
            // from this activity.
            thisActivity.mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (thisActivity != null)
                            thisActivity.startIAppPay(waresid, price, quantity, notifyurl, exorderno, cpprivate, appUserId, jsCallbackName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 100);
        }
    }

    /**
     * Registering stores both names; unregistering clears both, so onPause and onResume then call
     * nothing.
     */
    public static void regOnPauseResumeJSCallback(Boolean isReg, String jscbOnPause, String jscbOnResume) {
        if (thisActivity != null) {
            if (isReg) {
                thisActivity.m_jsOnPause = jscbOnPause;
                thisActivity.m_jsOnResume = jscbOnResume;
            } else {
                thisActivity.m_jsOnPause = "";
                thisActivity.m_jsOnResume = "";
            }
        }
    }
}
