/*
 * Robolectric tests of JGame as a running activity and of the static helpers it gives scripts.
 * They cover the quit prompt, the pause and resume script callbacks, and device, network and app
 * queries. Each test starts from the game launched by LaunchedGame and drives it through
 * Robolectric shadows. It calls idle after any action whose effect shows only once the loopers
 * have run.
 */
package com.norvezo.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.norvezo.quiz.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.util.List;

public class JGameTest extends LaunchedGame {
    @Test
    public void startsAsTheGameInstance() {
        assertSame(game, JGame.instance());
    }

    @Test
    public void quitPromptOpensOnTwoBackPressesOrTheMenu() {
        idle(3000);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // One back press alone shows no prompt; a second press a second later does.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        idle(1000);
        game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals(game.getString(R.string.app_name), shadowOf(prompt).getTitle());
        assertEquals("您确定要退出游戏吗？", shadowOf(prompt).getMessage());
        assertEquals(View.VISIBLE, prompt.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        // Both a positive and a neutral button are shown, and the neutral one dismisses the prompt
        // without killing the process.
        assertEquals(View.VISIBLE, prompt.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        prompt.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(0);
        assertFalse(prompt.isShowing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // Menu item 1 opens a new prompt rather than the first dialog again. Its positive button
        // kills the process, as seen through ShadowProcess.
        shadowOf(game).clickMenuItem(1);
        AlertDialog fromMenu = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(prompt, fromMenu);
        fromMenu.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void pauseAndResumeCallTheRegisteredScripts() {
        JGame.regOnPauseResumeJSCallback(true, "onPause", "onResume");
        controller.pause().resume();
        idle(0);
        // With true, a pause and a resume each call their script once with empty arguments, and
        // none of those calls ran on the main thread.
        assertEquals(List.of("onPause[]", "onResume[]"), ShadowJGame.calls);
        assertFalse(ShadowJGame.threads.contains(Looper.getMainLooper().getThread()));
        JGame.regOnPauseResumeJSCallback(false, "onPause", "onResume");
        controller.pause().resume();
        idle(0);
        // Registering false stops both callbacks, so the count stays at 2.
        assertEquals(2, ShadowJGame.calls.size());
    }

    @Test
    public void isDebugFollowsTheManifest() {
        // Expected false for the manifest this test build uses.
        assertFalse(JGame.isDebug());
    }

    @Test
    public void networkStateTellsMobileWifiAndNone() {
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // An active mobile network gives 0, Wi-Fi gives 1, and no active network gives -1.
        assertEquals(0, JGame.getNetworkState());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, JGame.getNetworkState());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(-1, JGame.getNetworkState());
    }

    @Test
    public void appInfoIsTheManifestsPackageAndVersion() throws Exception {
        // The info is a JSON string holding the package name, the version name and code, and this
        // process's id.
        JSONObject info = new JSONObject(JGame.getAppInfo());
        assertEquals("com.norvezo.quiz", info.getString("packageName"));
        assertEquals("1.0", info.getString("versionName"));
        assertEquals(1, info.getInt("versionCode"));
        assertEquals(Process.myPid(), info.getInt("pid"));
    }

    @Test
    public void openUrlInBrowserStartsAView() {
        // Opening a URL starts an ACTION_VIEW activity whose data is the URL itself.
        JGame.openUrlInBrowser("https://example.org/");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/", intent.getDataString());
    }

    @Test
    public void downloadsPathOnlyWhenMounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String path = JGame.getExternalStorageDownloadsDirectoryPath();
        // When storage is mounted, the path is the public downloads directory, which exists after
        // the call. When storage is removed, the result is an empty string.
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath(), path);
        assertTrue(new File(path).isDirectory());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals("", JGame.getExternalStorageDownloadsDirectoryPath());
    }

    @Test
    public void keepScreenOnSetsAndClearsTheFlag() {
        JGame.setKeepScreenOn(true);
        idle(0);
        // The flag shows up only after idle, so the change is applied on the main looper; passing
        // false clears it again.
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        JGame.setKeepScreenOn(false);
        idle(0);
        assertEquals(0, game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void umengConfigStringIsTheKeptValueOrTheDefault() {
        // With nothing kept, the default comes back. Once the MobclickAgent online config file
        // holds the key, its value is returned instead.
        assertEquals("def", JGame.getUmengConfigString("notice", "def"));
        game.getSharedPreferences(MobclickAgent.ONLINE_CONFIG, 0).edit().putString("notice", "on").commit();
        assertEquals("on", JGame.getUmengConfigString("notice", "def"));
    }
}
