/*
 * Holds the site base address and two arrays of eight string-resource ids, tab0 to tab7 in the
 * same order, for tab titles and tab addresses. It also provides the tab-trimming and "gallery"
 * link checks used by the spiders.
 */
package com.app.duowantuku.data.spider;

import com.app.duowantuku.R;

import java.util.ArrayList;

public class SpiderConfig {
    public static final String DUOWAN_URL = "http://tu.duowan.com";
    public static int[] CoverBarTitleIds = {R.string.tab0, R.string.tab1, R.string.tab2, R.string.tab3, R.string.tab4, R.string.tab5, R.string.tab6, R.string.tab7};
    public static int[] CoverBarUrlIds = {R.string.tab0Url, R.string.tab1Url, R.string.tab2Url, R.string.tab3Url, R.string.tab4Url, R.string.tab5Url, R.string.tab6Url, R.string.tab7Url};


    public ArrayList<String> removeLastTwoTabs(ArrayList<String> tabList) {
        // Lists that are null or shorter than two come back unchanged; otherwise the same list is
        // shortened in place and returned.
        if (tabList != null && tabList.size() >= 2) {
            tabList.remove(tabList.size() - 1);
            tabList.remove(tabList.size() - 1);
        }
        return tabList;
    }

    public boolean isContainsGallery(String url) {
        // A null address throws here rather than returning false.
        return url.contains("gallery");
    }
}
