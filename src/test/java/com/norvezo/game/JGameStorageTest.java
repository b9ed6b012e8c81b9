/*
 * Tests JGame's encrypted shared strings, its MD5 helpers and the kept device id, on the game
 * started by LaunchedGame. The shared-string test also reads the raw SharedPreferences file, to
 * see what is really stored there.
 */
package com.norvezo.game;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.provider.Settings;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class JGameStorageTest extends LaunchedGame {

    @Test
    public void sharedStringsAreKeptEncrypted() {
        JGame.saveSharedString("save", "level", "12");
        assertEquals("12", JGame.loadSharedString("save", "level", "0"));
        SharedPreferences file = game.getSharedPreferences("save", 0);
        // The default of 12 would make this check fail if the key were missing, so it passes only
        // when a value other than the plain text is stored.
        assertNotEquals("12", file.getString("level", "12"));

        JGame.removeSharedString("save", "level");
        assertEquals("0", JGame.loadSharedString("save", "level", "0"));
        JGame.saveSharedString("save", "level", "12");
        JGame.clearSharedString("save");
        assertEquals("0", JGame.loadSharedString("save", "level", "0"));

        file.edit().putString("level", "plain text").commit();
        // A value that doesn't decrypt reads as the default instead of throwing.
        assertEquals("0", JGame.loadSharedString("save", "level", "0"));
    }

    @Test
    public void md5OfStringsAndFiles() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", JGame.getMd5("abc"));
        File file = new File(game.getFilesDir(), "abc.txt");
        Files.write(file.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", JGame.getFileMD5(file.getPath()));
        // A missing file gives an empty string.
        assertEquals("", JGame.getFileMD5(new File(game.getFilesDir(), "none").getPath()));
    }

    @Test
    public void udidIsStableAndKept() {
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        String udid = JGame.getUDID();
        assertTrue(udid, udid.matches("[0-9a-f]{64}"));
        assertEquals(udid, JGame.getUDID());
        // With the cached id cleared and ANDROID_ID changed, the same id comes back. So it is
        // loaded from the gamedata store, not recomputed.
        JGame.udid = null;
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "another device");
        assertEquals(udid, JGame.getUDID());
        assertEquals(udid, JGame.loadSharedString("gamedata", "udid", ""));
    }
}
