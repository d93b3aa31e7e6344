/*
 * Starts the appserver package's AppServer on a free port and points the app's requests at it
 * through the ServerAddressInterceptor property. From the launch intent it builds and shows each
 * activity that the previous one starts. Before each check it lets 3 s pass on the main looper,
 * and it stops after ten screens or when none is started. The last screen is drawn into a bitmap
 * at its decor view's size.
 */
package com.mobile.aozao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lannedor.http.ServerAddressInterceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import appserver.AppServer;

/**
 * The start: runs the replacement server, then the app under Robolectric from the launcher
 * activity that the manifest names, follows the screens it opens, and leaves a screenshot of the
 * one it reaches (target/screen.png) with its name (target/screen.txt). See the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        AppServer server = AppServer.start(0);
        System.setProperty(ServerAddressInterceptor.PROPERTY, "http://127.0.0.1:" + server.port());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = start(launch);
        // Ten rounds bound the walk if screens keep starting others.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = start(next);
        }
        View root = activity.getWindow().getDecorView();
        // Native graphics mode, set on the class, is what lets the decor view draw real pixels
        // into this bitmap.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // Paths are relative to the working directory, so a target directory must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String name = activity.getClass().getName();
        Files.write(new File("target/screen.txt").toPath(), name.getBytes(StandardCharsets.UTF_8));
        System.out.println("The app reached " + name + ": target/screen.png");
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component; its class name is loaded and cast to an
        // Activity type.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }
}
