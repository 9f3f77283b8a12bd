/*
 * Drives MainActivity, and the AlbumActivity it opens, under Robolectric against SiteStub. Before
 * each launch the RxJava I/O scheduler is replaced by trampoline, so each fetch runs on the thread
 * that subscribes. idle() then runs the main-looper posts that deliver the results. The scheduler
 * hook is reset after each test, and the card helpers read views straight from the RecyclerView's
 * view holders.
 */
package com.app.duowantuku.view.MainView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.duowantuku.R;
import com.app.duowantuku.view.AlbumView.AlbumActivity;
import com.app.duowantuku.view.SettingsView.SettingsActivity;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import site.SiteStub;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static SiteStub site;
    private MainActivity activity;
    private RecyclerView covers;

    @BeforeClass
    public static void startSite() throws IOException {
        site = SiteStub.start();
    }

    @AfterClass
    public static void stopSite() throws IOException {
        site.stop();
    }

    @Before
    public void launch() {
        // With trampoline, subscribeOn(Schedulers.io()) runs the network read synchronously at
        // subscribe time, leaving only the observeOn hop to the main looper.
        RxJavaPlugins.setIoSchedulerHandler(new Function<Scheduler, Scheduler>() {
            @Override
            public Scheduler apply(Scheduler scheduler) {
                return Schedulers.trampoline();
            }
        });
        // setupActivity runs onCreate and the first layout, so the first tab's load has already
        // been requested; idle() delivers it.
        activity = Robolectric.setupActivity(MainActivity.class);
        covers = activity.findViewById(R.id.rv_coverList);
        idle();
    }

    @After
    public void resetSchedulers() {
        // Removes the scheduler hook so it does not leak into other test classes in the same JVM.
        RxJavaPlugins.reset();
    }

    @Test
    public void showsTheTabsAndTheFirstTabsCovers() {
        RadioGroup tabs = activity.findViewById(R.id.rg_tabs);
        assertEquals(8, tabs.getChildCount());
        assertEquals("美女", ((RadioButton) tabs.getChildAt(0)).getText().toString());
        assertEquals("摄影", ((RadioButton) tabs.getChildAt(7)).getText().toString());
        assertTrue(((RadioButton) tabs.getChildAt(0)).isChecked());
        assertEquals(2, ((StaggeredGridLayoutManager) covers.getLayoutManager()).getSpanCount());
        // 29 covers from the first listing page, laid out in two columns.
        assertEquals(29, covers.getAdapter().getItemCount());
        assertEquals("春日写真", text(card(0), R.id.tv_coverTitle));
        assertEquals("2026-11-22 20:41", text(card(0), R.id.tv_updateTime));
    }

    @Test
    public void choosingATabShowsThatCategory() {
        ((RadioGroup) activity.findViewById(R.id.rg_tabs)).getChildAt(1).performClick();
        // The click runs the tab's listener, which calls loadCoverList and replaces the list with
        // that category's two covers.
        idle();
        assertEquals(2, covers.getAdapter().getItemCount());
        assertEquals("囧图精选", text(card(0), R.id.tv_coverTitle));
    }

    @Test
    public void scrollingToTheEndAppendsTheNextCovers() {
        // Position 28 is the last of 29 covers, so the grid cannot scroll further and onScrolled
        // calls loadMore, which appends six covers: 29 + 6 = 35.
        covers.scrollToPosition(28);
        idle();
        assertEquals(35, covers.getAdapter().getItemCount());
    }

    @Test
    public void tappingACardOpensItsAlbum() {
        card(0).performClick();
        // Robolectric records the started intent instead of launching it, so the album activity is
        // built from that intent by hand below.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), intent.getComponent().getClassName());

        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        idle();
        assertEquals("春日写真", album.getTitle().toString());
        LinearLayout pictures = album.findViewById(R.id.ll_pictures);
        // Ten rows show that the album's pictures were gathered across all of its pages.
        assertEquals(10, pictures.getChildCount());
        assertEquals("樱花树下", text(pictures.getChildAt(0), R.id.tv_picContent));
        assertEquals("第10张", text(pictures.getChildAt(9), R.id.tv_picContent));
    }

    @Test
    public void menuItemOpensSettings() {
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private View card(int position) {
        // Only positions that are laid out have a view holder; an off-screen position gives null
        // here.
        return covers.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs the main-looper tasks due within the next 100 ms, which covers the posted results
        // in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
