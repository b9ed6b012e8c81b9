// Stand-in for Umeng's feedback service, which is not reached from here: the user info is kept on
// the device, and the feedback screen only logs the contact that it would send.
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.umeng.fb.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FeedbackAgent {
    private static final String KEY = "contact";
    private final SharedPreferences store;

    public FeedbackAgent(Context context) {
        store = context.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
    }

    public UserInfo getUserInfo() {
        String kept = store.getString(KEY, null);
        if (kept == null)
            return null;
        Map<String, String> contact = new HashMap<String, String>();
        try {
            JSONObject json = new JSONObject(kept);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                contact.put(key, json.getString(key));
            }
        } catch (JSONException e) {
            return null;
        }
        UserInfo info = new UserInfo();
        info.setContact(contact);
        return info;
    }

    public void setUserInfo(UserInfo info) {
        Map<String, String> contact = info.getContact();
        store.edit().putString(KEY, new JSONObject(contact == null ? new HashMap<String, String>() : contact).toString()).commit();
    }

    public void startFeedbackActivity() {
        Log.i("FeedbackAgent", "feedback with contact " + store.getString(KEY, "{}"));
    }
}
