/*
 * Runs the app's start path in Robolectric and checks where it lands. The launcher splash is built
 * and set up, and the main looper's clock is moved on until the login screen has been started. The
 * test then checks that the splash is finishing and that the login window's text contains the
 * version. It also draws that window into a bitmap and saves it as a PNG. Native graphics mode
 * gives the drawing real pixels.
 */
package com.bravatro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.bravatro.activity.LoginActivity2;
import com.bravatro.activity.WeleComeActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command: the launcher's splash runs, then the login screen shows the installed
 * version. Prints the screen's texts and writes target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void splashThenLoginScreenWithVersion() throws Exception {
        WeleComeActivity2 splash = Robolectric.buildActivity(WeleComeActivity2.class).setup().get();
        // Moves the paused main looper's clock four seconds ahead and runs every task posted with
        // a delay up to then, so a timed hand-off from the splash can fire before the next screen
        // is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        LoginActivity2 login = next(LoginActivity2.class);
        assertTrue(splash.isFinishing());
        View root = login.getWindow().getDecorView();
        String shown = texts(root);
        System.out.println("Screen reached: " + login.getClass().getSimpleName() + "\n" + shown);
        // The whole screen text is the failure message, so a failing run shows what the login
        // screen did display.
        assertTrue(shown, shown.contains("1.0"));

        // The decor view's size comes from the layout pass done by setup(); a zero width or height
        // would make createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a missing target directory ends in
        // FileNotFoundException. The quality argument of 100 has no effect on lossless PNG output.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
