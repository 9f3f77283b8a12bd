/*
 * Starts the app as a device would, without naming MainActivity. It starts SiteStub, asks the
 * package manager for the launch intent, and drives that activity through Robolectric until covers
 * arrive. It then prints the tab labels and each visible card's title and time, and draws the
 * window into a PNG under target/. Drawing a real picture relies on the native graphics mode set
 * on the class.
 */
package com.app.duowantuku;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import site.SiteStub;

/**
 * The app's start, run by the README's start command and not by the tests: the site stand-in
 * serves the pages, the manifest's launcher activity opens, and once covers show, the screen's
 * tabs and cards are printed and a picture of it is saved as target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        SiteStub site = SiteStub.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The activity class comes from the manifest's launch intent, so the run follows whichever
        // activity is declared as the launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        RecyclerView covers = activity.findViewById(R.id.rv_coverList);
        // Polls in 10 ms steps and runs queued main-looper work each time. It takes at least 300
        // steps (about 3 s) and at most 3000 (about 30 s), and stops after the minimum only once
        // the adapter has items.
        for (int wait = 0; wait < 3000 && (covers.getAdapter().getItemCount() == 0 || wait < 300); wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        ViewGroup tabs = activity.findViewById(R.id.rg_tabs);
        StringBuilder screen = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getChildCount(); i++) {
            screen.append("  ").append(((TextView) tabs.getChildAt(i)).getText());
        }
        screen.append("\nCovers shown (").append(covers.getAdapter().getItemCount()).append(" loaded):\n");
        // getChildCount counts only the cards laid out on screen, so fewer cards than the loaded
        // count may be printed.
        for (int i = 0; i < covers.getChildCount(); i++) {
            View card = covers.getChildAt(i);
            screen.append("  ").append(((TextView) card.findViewById(R.id.tv_coverTitle)).getText())
                    .append("  |  ").append(((TextView) card.findViewById(R.id.tv_updateTime)).getText()).append('\n');
        }
        System.out.println(screen);

        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which setup must have given a non-zero
        // width and height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // A relative path, so target/ is resolved against the working directory and must already
        // exist.
        try (FileOutputStream png = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Screen saved as target/launcher.png");
        site.stop();
    }
}
