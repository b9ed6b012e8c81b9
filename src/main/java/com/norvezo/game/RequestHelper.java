package com.norvezo.game;

import android.content.Context;

import com.norvezo.game.util.TTLog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

// A script passes only strings, numbers and booleans: the JGame functions whose parameters are
// JSON or a boxed Boolean are reached through here, with their parameters given as text.
public class RequestHelper {

    /**
     * Returns the action's answer as text. It returns "" for an action without an answer, for an
     * unknown action, and for any failure; failures are logged, never thrown.
     */
    public static String analyze(Context context, String action, String data) {
        try {
            // The text decides the type: object, array, boolean, string or number. A type the
            // action doesn't expect fails its cast and ends in the catch.
            Object value = new JSONTokener(data).nextValue();
            switch (action) {
                case "showFeedback":
                    return String.valueOf(JGame.showFeedback((JSONObject) value));
                case "scheduleLocalPushNotifyArray":
                    JGame.scheduleLocalPushNotifyArray((JSONArray) value);
                    return "";
                case "setKeepScreenOn":
                    JGame.setKeepScreenOn((Boolean) value);
                    return "";
                case "regOnPauseResumeJSCallback":
                    JSONArray args = (JSONArray) value;
                    // The array holds the three arguments in order: a boolean, then two function
                    // names.
                    JGame.regOnPauseResumeJSCallback(args.getBoolean(0), args.getString(1), args.getString(2));
                    return "";
                default:
                    TTLog.w("RequestHelper", "unknown action: " + action);
                    return "";
            }
        } catch (Exception e) {
            TTLog.w("RequestHelper", "analyze(" + action + ") catch: " + e.getLocalizedMessage());
            return "";
        }
    }
}
