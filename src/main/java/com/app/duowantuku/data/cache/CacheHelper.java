/*
 * Implements the data-helper interface without fetching anything: each of the four methods returns
 * null rather than a list, so a caller holding this helper gets null for tabs, covers and items
 * and must check for it before iterating.
 */
package com.app.duowantuku.data.cache;

import com.app.duowantuku.bean.CoverItemBean;
import com.app.duowantuku.bean.CoverListBean;
import com.app.duowantuku.data.IDataHelper;

import java.io.IOException;
import java.util.ArrayList;

public class CacheHelper implements IDataHelper {
    @Override
    public ArrayList<String> getTabURLList(String targetUrl) throws IOException {
        return null;
    }

    @Override
    public ArrayList<CoverListBean> getCoverList() throws IOException {
        return null;
    }

    @Override
    public ArrayList<CoverListBean> getMore30Covers() throws IOException {
        return null;
    }

    @Override
    public ArrayList<CoverItemBean> getCoverItem() throws IOException {
        return null;
    }
}
