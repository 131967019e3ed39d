/*
 * Follows the launcher path in one method: the splash is built from the package's launch intent,
 * AppTest.runUntil advances it in real time until it starts another activity, and that intent
 * builds the main screen. Once AppTest.waitForList sees the load end, the title and
 * AppTest.listedNames are printed and the laid-out decor view is drawn into a bitmap and saved.
 */
package com.galdaren.medical.terminologies;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric as a device would: the launcher's activity, left to run in
 * real time until it opens the main screen, whose toolbar title and terms are printed and whose
 * picture is written to target/main-screen.png. Run by the README's start command, not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup runs the splash through create, start and resume, so its own timers begin here.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        // Waits up to 10 s; peek leaves the intent in place for the get below.
        AppTest.runUntil(10000, () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // A null here means runUntil ran out of time without the splash starting anything.
        if (next == null) throw new AssertionError("the splash never opened the main screen");

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AppTest.waitForList(main);

        System.out.println("Toolbar: " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        for (String name : AppTest.listedNames(main)) System.out.println("  " + name);

        View screen = main.getWindow().getDecorView();
        // The decor view has a size only because setup laid it out; NATIVE graphics mode makes
        // draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory, whose target folder must
        // already exist or the stream fails to open.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }
}
