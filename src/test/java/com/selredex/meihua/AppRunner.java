package com.selredex.meihua;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): launches the app as the phone's launcher would, taps the texts given
 * in -Dtaps (comma-separated) one after another, then prints what shows and writes
 * target/screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    @Test
    public void run() throws Exception {
        Phone phone = new Phone();
        phone.launch();
        String taps = System.getProperty("taps", "");
        for (String text : taps.split(",")) {
            if (!text.isEmpty()) {
                System.out.println("tap: " + text);
                phone.tap(text);
            }
        }
        System.out.println("screen: " + phone.top().getClass().getName() + (Phone.dialog() != null ? " + dialog" : ""));
        for (String text : phone.texts()) {
            System.out.println("  " + text);
        }
        phone.screenshot(new File("target/screen.png"), 720, 1280);
        System.out.println("screenshot: target/screen.png");
    }
}
