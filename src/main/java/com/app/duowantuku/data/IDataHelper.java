/*
 * Data operations a spider helper offers, each able to fail with IOException; getCoverList and
 * getCoverItem take no URL, since DataFactory passes it to a select step first.
 */
package com.app.duowantuku.data;

import com.app.duowantuku.bean.CoverItemBean;
import com.app.duowantuku.bean.CoverListBean;

import java.io.IOException;
import java.util.ArrayList;

public interface IDataHelper {
    //main
    ArrayList<String> getTabURLList(String url) throws IOException;

    //封面列表
    ArrayList<CoverListBean> getMore30Covers() throws IOException;

    //封面列表
    ArrayList<CoverListBean> getCoverList() throws IOException;

    //单个图集
    ArrayList<CoverItemBean> getCoverItem() throws IOException;
}
