/*
 * Tests JGame.request, which takes JSON parameters as text, along with the payment flow through
 * SDKApi and the feedback user info. ShadowJGame records each script call as the function name
 * followed by its JSON argument array. SDKApi keeps its answer in static fields, so the @After
 * sets it back to unpaid for the next test.
 */
package com.norvezo.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;

import com.iapppay.mpay.ifmgr.SDKApi;
import com.iapppay.mpay.tools.PayRequest;
import com.umeng.fb.FeedbackAgent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.util.List;
import java.util.Map;

public class JGameRequestTest extends LaunchedGame {
    @After
    public void unpaid() {
        SDKApi.setResult(SDKApi.UNPAID, null, null);
    }

    @Test
    public void requestReachesTheJsonFunctions() {
        JGame.request("scheduleLocalPushNotifyArray", "[{\"id\":\"a\",\"msg\":\"one\",\"seconds\":10}]");
        assertEquals("1", JGame.request("showFeedback", "{\"uid\":\"7\"}"));
        assertEquals("", JGame.request("setKeepScreenOn", "true"));
        JGame.request("regOnPauseResumeJSCallback", "[true,\"paused\",\"resumed\"]");
        idle(200);
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        controller.pause();
        idle(0);
        // Only the pause callback has run, with no arguments, because registration passed true and
        // only a pause happened.
        assertEquals(List.of("paused[]"), ShadowJGame.calls);

        // An unknown action and unparsable data both give an empty string rather than an
        // exception.
        assertEquals("", JGame.request("noSuchAction", "{}"));
        assertEquals("", JGame.request("showFeedback", "not json"));
    }

    String payWith(int code, String sign) {
        // Cleared first, so that get(0) is this payment's answer.
        ShadowJGame.calls.clear();
        SDKApi.setResult(code, sign, "info");
        JGame.iAppPay(1, 100, 1, "http://localhost/notify", "order1", "", "user1", "onPaid");
        idle(100);
        return ShadowJGame.calls.get(0);
    }

    @Test
    public void paymentAnswersUnpaidThroughTheStandIn() {
        JGame.iAppPay(1, 100, 1, "http://localhost/notify", "order1", "", "user1", "onPaid");
        idle(99);
        assertTrue(ShadowJGame.calls.isEmpty());
        // The answer arrives only once 100 ms have passed: none at 99 ms, one at 100 ms.
        idle(1);
        assertEquals(1, ShadowJGame.calls.size());
        assertTrue(ShadowJGame.calls.get(0).startsWith("onPaid[0,\"null\","));
    }

    @Test
    public void paymentResultMapping() {
        String sign = new PayRequest().addParam("exorderno", "order1").genSignedOrdingParams("");
        // Code 1001 with a sign that checks out for order1 gives 1. The same sign with order2
        // gives -2, a null sign gives -1, and code 1004 gives 3.
        assertEquals("onPaid[1,\"" + sign + "\",\"info\"]", payWith(1001, sign));
        assertTrue(payWith(1001, sign.replace("order1", "order2")).startsWith("onPaid[-2,"));
        assertTrue(payWith(1001, null).startsWith("onPaid[-1,"));
        assertTrue(payWith(1004, null).startsWith("onPaid[3,"));
    }

    @Test
    public void feedbackKeepsTheScreenAndTheGivenValues() throws Exception {
        JGame.showFeedback(new JSONObject("{\"uid\":\"7\",\"level\":\"3\"}"));
        idle(100);
        Map<String, String> contact = new FeedbackAgent(game).getUserInfo().getContact();
        // A screen entry is added beside the given uid and level.
        assertTrue(contact.containsKey("screen"));
        assertEquals("7", contact.get("uid"));
        assertEquals("3", contact.get("level"));
    }
}
