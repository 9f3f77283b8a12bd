/*
 * Checks DataFactory's parsing against pages served by SiteStub, which is reached through the
 * JVM's HTTP proxy properties. The tests cover the category links on the root page, the first
 * listing page, and the JSON paging that follows it. They also cover a multi-page album, a
 * one-page album, and the error for a path the server does not know.
 */
package com.app.duowantuku.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.duowantuku.AppApplication;
import com.app.duowantuku.bean.CoverItemBean;
import com.app.duowantuku.bean.CoverListBean;
import com.app.duowantuku.data.spider.CoverItemSpider;
import com.app.duowantuku.data.spider.SpiderConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import site.SiteStub;

@RunWith(RobolectricTestRunner.class)
public class DataFactoryTest {
    private static final String MEINV = "http://tu.duowan.com/m/meinv";
    private static SiteStub site;
    /**
     * JUnit makes a new test object for each test method, so paging state from one test cannot
     * carry into another.
     */
    private final DataFactory dataFactory = new DataFactory();

    @BeforeClass
    public static void startSite() throws IOException {
        // Started once for the class, because it binds a port and sets JVM-wide proxy properties.
        site = SiteStub.start();
    }

    @AfterClass
    public static void stopSite() throws IOException {
        site.stop();
    }

    @Test
    public void tabLinksAreTheCategoryUrls() throws IOException {
        AppApplication application = (AppApplication) RuntimeEnvironment.getApplication();
        assertEquals(Arrays.asList(application.coverTabUrl()), dataFactory.getTabURLList(SpiderConfig.DUOWAN_URL));
    }

    @Test
    public void coverListLeavesOutHeaderAndNonGalleryCards() {
        List<CoverListBean> covers = dataFactory.getCoverList(MEINV).blockingFirst();
        // 29 covers survive from the first listing page: the header box and any non-gallery card
        // are dropped.
        assertEquals(29, covers.size());
        assertCover(covers.get(0), "春日写真", "2026-11-22 20:41", 10, "1001");
        assertEquals("海边 03", covers.get(2).getCoverTitle());
        assertEquals("Album 29", covers.get(28).getCoverTitle());
    }

    @Test
    public void moreCoversGoOnFromThirtyWithTitlesUnescaped() {
        // getMore30List takes no URL, so getCoverList must run first to choose which category it
        // pages through.
        dataFactory.getCoverList(MEINV).blockingFirst();
        List<CoverListBean> more = dataFactory.getMore30List().blockingFirst();
        List<String> titles = new ArrayList<String>();
        for (CoverListBean cover : more) titles.add(cover.getCoverTitle());
        // Titles must come back with the JSON's backslash and unicode escapes undone.
        assertEquals(Arrays.asList("海边 30", "Album 31", "Album 32", "海边 33", "Album 34", "Album 35"), titles);
        assertCover(more.get(0), "海边 30", "2026-11-23 20:10", 1, "1030");
        // A second call goes past the end of the listing and must give an empty list, not an
        // error.
        assertTrue(dataFactory.getMore30List().blockingFirst().isEmpty());
    }

    @Test
    public void albumGivesEveryPictureOfEveryPageInOrder() throws IOException {
        List<CoverItemBean> pictures = dataFactory.getCoverItem("http://tu.duowan.com/gallery/1001.html").blockingFirst();
        // Ten pictures at four per album page makes three pages, so the pager must be followed to
        // the end: 4 + 4 + 2.
        assertEquals(10, pictures.size());
        for (int i = 0; i < 10; i++) {
            assertEquals(i == 0 ? "樱花树下" : "第" + (i + 1) + "张", pictures.get(i).getPicContent());
            assertEquals("http://tu.duowan.com/pic/1001_" + (i + 1) + ".png", pictures.get(i).getPicSrcUrl());
        }
        List<CoverItemBean> onePage = dataFactory.getCoverItem("http://tu.duowan.com/gallery/1002.html").blockingFirst();
        // Three pictures fit on one page, for which SiteStub writes no pager block.
        assertEquals(3, onePage.size());
        assertEquals("night", onePage.get(2).getPicContent());
        // The spider reads the album's h1 heading as its title.
        assertEquals("春日写真", new CoverItemSpider("http://tu.duowan.com/gallery/1001.html").getPicTitle());
    }

    @Test
    public void unknownUrlEndsInIOException() {
        // The server answers 404 for an unknown path, and that must reach the subscriber as an
        // IOException rather than as an empty list.
        dataFactory.getCoverList("http://tu.duowan.com/m/nothing").test().assertError(IOException.class);
    }

    /**
     * The id builds both the first picture's URL and the gallery page's URL, and the height must
     * equal the img height SiteStub writes.
     */
    private static void assertCover(CoverListBean cover, String title, String time, int picNum, String id) {
        assertEquals(title, cover.getCoverTitle());
        assertEquals(time, cover.getUploadTime());
        assertEquals(picNum, cover.getPicNum());
        assertEquals(SiteStub.PICTURE_HEIGHT, cover.getCoverHeight());
        assertEquals("http://tu.duowan.com/pic/" + id + "_1.png", cover.getCoverPicUrl());
        assertEquals("http://tu.duowan.com/gallery/" + id + ".html", cover.getTargetUrl());
    }
}
