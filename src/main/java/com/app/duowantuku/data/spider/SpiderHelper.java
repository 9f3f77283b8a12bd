/*
 * Serves the data-helper interface by delegating to spiders chosen through the chainable select
 * methods. Call order matters: getCoverList and getMore30Covers need selectCoverListSpider first,
 * and getCoverItem needs selectCoverItemSpider, or the null field throws. Reusing one helper keeps
 * the list spider's offset, so repeated getMore30Covers calls page forward. Selecting again
 * replaces the spider and restarts from the first batch.
 */
package com.app.duowantuku.data.spider;

import com.app.duowantuku.bean.CoverItemBean;
import com.app.duowantuku.bean.CoverListBean;
import com.app.duowantuku.data.IDataHelper;

import java.io.IOException;
import java.util.ArrayList;

public class SpiderHelper implements IDataHelper {
    private CoverListSpider coverListSpider;
    private CoverItemSpider coverItemSpider;
    private MainTabSpider mainTabSpider;

    @Override
    public ArrayList<String> getTabURLList(String targetUrl) throws IOException {
        // Ignores targetUrl and the selected mainTabSpider; it always scrapes the base site with a
        // fresh spider.
        return new MainTabSpider().getTabURLList(SpiderConfig.DUOWAN_URL);
    }

    @Override
    public ArrayList<CoverListBean> getCoverList() throws IOException {
        return coverListSpider.getCoverList();
    }

    @Override
    public ArrayList<CoverListBean> getMore30Covers() throws IOException {
        return coverListSpider.getMore30Covers();
    }

    @Override
    public ArrayList<CoverItemBean> getCoverItem() throws IOException {
        return coverItemSpider.getPicBeanList();
    }

    public SpiderHelper selectMainTabSpider() {
        this.mainTabSpider = new MainTabSpider();
        return this;
    }

    public SpiderHelper selectCoverListSpider(String url) {
        this.coverListSpider = new CoverListSpider(url);
        return this;
    }

    public SpiderHelper selectCoverItemSpider(String url) {
        this.coverItemSpider = new CoverItemSpider(url);
        return this;
    }
}
