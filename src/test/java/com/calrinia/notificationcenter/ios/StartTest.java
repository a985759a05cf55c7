package com.calrinia.notificationcenter.ios;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, as Android does it: the launcher activity that the manifest names is started
 * through the real MyApplication; every screen the app then starts by itself is followed, and a
 * PNG of each is saved under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    private static final int MAX_SCREENS = 10;

    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names no launcher activity", launch);

        File dir = new File("target/screens");
        dir.mkdirs();
        List<String> reached = new ArrayList<>();
        Intent next = launch;
        while (next != null && reached.size() < MAX_SCREENS) {
            Class<? extends Activity> screen =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            idle();
            reached.add(screen.getSimpleName());
            save(activity, new File(dir, String.format("%02d-%s.png", reached.size(), screen.getSimpleName())));
            // Lets the screen's posted and delayed work run (the splash goes on after a few seconds).
            idle(10_000);
            next = nextStarted();
        }
        System.out.println("Screens reached: " + reached);
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth();
        int height = root.getHeight();
        if (width == 0 || height == 0) {
            width = 1080;
            height = 1920;
            layout(root, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
