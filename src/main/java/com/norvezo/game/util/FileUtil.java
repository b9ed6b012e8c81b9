/*
 * Streams a file through MD5 in 8192-byte blocks and returns the 16 raw digest bytes. If the file
 * can't be opened or read, it logs a warning and returns null.
 */
package com.norvezo.game.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtil {

    public static byte[] calcFileMD5(String file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            // Reading stops when read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; )
                md.update(buffer, 0, n);
            return md.digest();
        } catch (IOException | NoSuchAlgorithmException e) {
            TTLog.w("FileUtil", "calcFileMD5(" + file + ") catch: " + e.getLocalizedMessage());
            return null;
        }
    }
}
