package utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The panel's gallery wallpaper (a Base64 image, plain and blurred, kept in two files of the app)
 * and the panel's last orientation. Callers name it util.OrientationState, utils.OrientationState
 * and wallpaper.OrientationState; getWallpaper and loadWallpaper are the same read.
 */
public final class OrientationState {
    /** Written by the panel when it is rebuilt for a new orientation. */
    public static boolean isPortrait = true;

    private OrientationState() {
    }

    private static File file(Context context, boolean blurred) {
        return new File(context.getFilesDir(), blurred ? "wallpaper_blurred.txt" : "wallpaper.txt");
    }

    /** The stored image, or "" when there is none. */
    public static String loadWallpaper(Context context, boolean blurred) {
        File file = file(context, blurred);
        if (!file.isFile()) return "";
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.US_ASCII);
        } catch (IOException e) {
            return "";
        }
    }

    public static String getWallpaper(Context context, boolean blurred) {
        return loadWallpaper(context, blurred);
    }

    public static void saveWallpaper(Context context, String base64, boolean blurred) {
        try (FileOutputStream out = new FileOutputStream(file(context, blurred))) {
            out.write((base64 == null ? "" : base64).getBytes(StandardCharsets.US_ASCII));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
