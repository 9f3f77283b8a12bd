/*
 * Builds cover beans from two sources: getCoverList parses a normal HTML listing page, while
 * getMore30Covers requests the next batch with an offset parameter and gets back escaped markup
 * that must be unescaped before parsing. Both paths keep only ".box" blocks whose link contains
 * "gallery" and fill the same fields by regex over each block's serialized HTML. The overloads
 * taking Elements read from the first "em" child of a page box. The overloads taking Element read
 * from a whole box in the escaped batch and also decode Java-style escapes. Because offset lives
 * in the instance, reusing one spider pages forward; a new spider starts again from the first
 * batch.
 */
package com.app.duowantuku.data.spider;

import android.util.Log;

import com.app.duowantuku.bean.CoverListBean;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Scrapes cover cards from a listing page; offset grows by 30 on each successful call for more
 * covers and never resets.
 */
public class CoverListSpider {
    private String url;
    private int offset = 0;
    /**
     * Used only for its "gallery" substring check on each box's link.
     */
    private SpiderConfig spiderConfig = new SpiderConfig();

    public CoverListSpider(String url) {
        this.url = url;
    }


    public ArrayList<CoverListBean> getCoverList() throws IOException {
        ArrayList<CoverListBean> mainPagePicBeanList = new ArrayList<CoverListBean>();
        Elements homeList = jsoupConnect(url).select(".box");
        // The first ".box" on the listing page is dropped before filtering, so it never becomes a
        // bean even if it links to a gallery.
        homeList.remove(homeList.first());

        for (Element element : homeList) {
            // The filter reads the link from the whole box; a box with no href followed by "
            // target" yields null here, and contains then throws.
            if (spiderConfig.isContainsGallery(getTargetUrl(element))) {
                CoverListBean coverListBean = new CoverListBean();

                coverListBean.setCoverPicUrl(getCoverPicUrl(element));
                coverListBean.setPicNum(getPicNum(element));
                // Title, upload time and target address are read from the first "em" child, not
                // from the whole box.
                coverListBean.setCoverTitle(getCoverTitle(element.select("em")));
                coverListBean.setUploadTime(getUploadTime(element.select("em")));
                coverListBean.setCoverHeight(getCoverHeight(element));
                coverListBean.setTargetUrl(getTargetUrl(element.select("em")));

                mainPagePicBeanList.add(coverListBean);
            }
        }

        return mainPagePicBeanList;
    }

    public ArrayList<CoverListBean> getMore30Covers() throws IOException {
        return getHomeItemList(getMore30ItemsResponse());
    }

    /**
     * Unlike getCoverList, no box is skipped here, and every field is taken from the whole box.
     */
    private ArrayList<CoverListBean> getHomeItemList(Document document) throws IOException {
        ArrayList<CoverListBean> mainPagePicBeanList = new ArrayList<CoverListBean>();
        Elements homeList = document.select(".box");
        for (Element element : homeList) {
            // Logs each box's full HTML at error level before filtering.
            Log.e("TAG", element.toString());
            if (spiderConfig.isContainsGallery(getTargetUrl(element))) {
                CoverListBean mainPagePicBean = new CoverListBean();
                mainPagePicBean.setCoverPicUrl(getCoverPicUrl(element));
                mainPagePicBean.setTargetUrl(getTargetUrl(element));
                mainPagePicBean.setPicNum(getPicNum(element));
                mainPagePicBean.setCoverTitle(getCoverTitle(element));
                mainPagePicBean.setUploadTime(getUploadTime(element));
                mainPagePicBean.setCoverHeight(getCoverHeight(element));
                mainPagePicBeanList.add(mainPagePicBean);
            }
        }
        return mainPagePicBeanList;
    }

    private Document getMore30ItemsResponse() throws IOException {
        // Offset is raised only once the request succeeds, so the first call asks for offset 30,
        // the next for 60, and a failed call is asked again.
        String response = httpGet(url, String.valueOf(offset + 30)).toString();
        offset += 30;
        return Jsoup.parse(StringEscapeUtils.unescapeHtml(response).replace("\\\"", "").replace("\\/", "/"));
    }

    private Document jsoupConnect(String url) throws IOException {
        return Jsoup.connect(url).get();
    }

    /**
     * ignoreContentType lets Jsoup accept a response that is not served as HTML; the three data
     * pairs are sent as request parameters.
     */
    private Document httpGet(String url, String offset) throws IOException {
        Connection conn = Jsoup.connect(url);
        conn.data("offset", offset);
        conn.data("order", "created");
        conn.data("math", "0.22951296530663967");
        return conn.ignoreContentType(true).get();
    }

    private String getTargetUrl(Elements element) {
        // The lookahead requires the closing quote to be followed by " target", so links without a
        // target attribute are not matched.
        Pattern pattern = Pattern.compile("(?<=href=\")(.+?)(?=\" target)");
        // Reads only the first element; an empty Elements passes null to matcherResult.
        return matcherResult(element.first(), pattern);
    }

    private String getTargetUrl(Element element) {
        Pattern pattern = Pattern.compile("(?<=href=\")(.+?)(?=\" target)");
        return matcherResult(element, pattern);
    }

    private String getCoverPicUrl(Element element) {
        Pattern pattern = Pattern.compile("(?<=src=\")(.+?)(?=\")");
        return matcherResult(element, pattern);
    }

    private String getCoverTitle(Elements element) {
        Pattern pattern = Pattern.compile("(?<=blank\">)(.+?)(?=</a>)");
        return matcherResult(element.first(), pattern);
    }

    private String getCoverTitle(Element element) throws UnsupportedEncodingException {
        Pattern pattern = Pattern.compile("(?<=blank\">)(.+?)(?=</a>)");
        return StringEscapeUtils.unescapeJava(matcherResult(element, pattern));
    }

    private String getUploadTime(Elements element) {
        Pattern pattern = Pattern.compile("(?<=</a>)(.+?)(?=</em>)");
        return matcherResult(element.first(), pattern);
    }

    private String getUploadTime(Element element) throws UnsupportedEncodingException {
        // Uses *? rather than +?, so an empty time between </a> and </em> yields "" instead of no
        // match.
        Pattern pattern = Pattern.compile("(?<=</a>)(.*?)(?=</em>)");
        return StringEscapeUtils.unescapeJava(matcherResult(element, pattern));
    }

    private int getCoverHeight(Element element) {
        Pattern pattern = Pattern.compile("(?<=height=\")(.+?)(?=\")");
        return stringToInt(matcherResult(element, pattern));
    }

    private int getPicNum(Element element) {
        Pattern pattern = Pattern.compile("(?<=fr\">)(.+?)(?=张|\\\\u5f20)");
        return stringToInt(matcherResult(element, pattern));
    }

    /**
     * Returns the last match in the element's HTML, or null when there is none.
     */
    private String matcherResult(Element element, Pattern pattern) {
        String result = null;
        Matcher matcher = pattern.matcher(element.toString());
        while (matcher.find()) {
            result = matcher.group();
        }
        return result;
    }

    private int stringToInt(String string) {
        // parseInt throws NumberFormatException for null, empty or non-digit text, so one bad
        // height or count aborts the whole list.
        return Integer.parseInt(string);
    }
}
