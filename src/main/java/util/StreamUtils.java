/*
 * Drains a stream into a UTF-8 string, closing the stream even when reading fails.
 */
package util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {
    public static String readText(InputStream inputStream) throws IOException {
        try (InputStream in = inputStream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decoding once at the end keeps multi-byte characters that straddle two 4096-byte
            // reads intact; an empty stream gives an empty string.
            return out.toString("UTF-8");
        }
    }
}
