package wallpaper;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The panel's gallery wallpaper, kept as Base64 JPEG text in the app's files: one slot for the
 * picked image and one (blurred = true) for the copy the panel shows. Also holds whether the
 * screen was last seen in portrait.
 */
public final class WallpaperStore {
    public static boolean isPortrait = true;

    private WallpaperStore() {
    }

    private static File slot(Context context, boolean blurred) {
        return new File(context.getFilesDir(), blurred ? "wallpaper_blur.txt" : "wallpaper.txt");
    }

    /** The stored Base64 image, or "" when none is stored. */
    public static String loadWallpaper(Context context, boolean blurred) {
        File file = slot(context, blurred);
        if (!file.exists()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Stores the Base64 image; null or "" clears the slot. */
    public static void saveWallpaper(Context context, String base64, boolean blurred) {
        File file = slot(context, blurred);
        if (base64 == null || base64.isEmpty()) {
            file.delete();
            return;
        }
        try {
            Files.write(file.toPath(), base64.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
