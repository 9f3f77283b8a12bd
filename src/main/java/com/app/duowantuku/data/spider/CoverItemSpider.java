/*
 * Scrapes every picture of one gallery. The constructor rewrites the gallery address to its scroll
 * form; getPicBeanList then loads that page, reads the pager links from it, loads each listed
 * page, and turns every ".pic-box" block into a bean holding an image address and caption. Values
 * are pulled by regex from each element's serialized HTML rather than by DOM queries. getPicTitle
 * is separate: it loads the first page once into the document field and reuses it on later calls.
 */
package com.app.duowantuku.data.spider;

import com.app.duowantuku.bean.CoverItemBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class CoverItemSpider {
    /**
     * Already in scroll form, since the constructor converts it before storing.
     */
    private String url;
    private Document document;

    public CoverItemSpider(String url) {
        this.url = gallery2Scroll(url);
    }

    public ArrayList<CoverItemBean> getPicBeanList() throws IOException {
        ArrayList<CoverItemBean> picItemBeanList = new ArrayList<CoverItemBean>();
        // The first page is fetched here only to read its pager; each page listed there is fetched
        // again in the loop below.
        ArrayList<String> pageUrlList = getPageUrlList(getPageDocument(url));
        // getPageUrlList returns an empty list when the pager has no text, so the start address
        // itself becomes the one page to scrape.
        if (pageUrlList == null || pageUrlList.size() == 0)
            pageUrlList.add(url); //地址只有一页
        for (String pageUrl : pageUrlList)
            picItemBeanList.addAll(getPicItemBeanByPage(getPageDocument(pageUrl)));
        return picItemBeanList;
    }

    public Document getPageDocument(String url) throws IOException {
        if (url.contains("http"))
            return Jsoup.connect(url).get();
        else
            return Jsoup.connect(SpiderConfig.DUOWAN_URL + url).get();
    }

    private ArrayList<String> getPageUrlList(Document doc) throws IOException {
        ArrayList<String> pageUrlList = new ArrayList<String>();
        Elements elements = doc.select(".mod-page");
        // hasText is false when no ".mod-page" block exists or it is blank, which leaves the list
        // empty.
        if (elements.hasText()) {
            Elements pageLinks = elements.first().select("a");
            for (Element element : pageLinks) {
                // Captures the href value of the anchor, running from the opening quote to the
                // quote just before the closing bracket.
                Pattern pattern = Pattern.compile("(?<=href=\")(.+?)(?=\">)");
                pageUrlList.add(matcherResult(element, pattern));
            }
            System.out.println(pageUrlList.size());
        }
        return pageUrlList;
    }

    private ArrayList<CoverItemBean> getPicItemBeanByPage(Document document) throws IOException {
        ArrayList<CoverItemBean> picItemBeanList = new ArrayList<CoverItemBean>();
        Elements elements = document.select(".pic-box");
        for (Element element : elements) {
            CoverItemBean picItemBean = new CoverItemBean();
            // Each value comes from the block's own HTML, so a block without an img or comment
            // attribute yields null for that field.
            picItemBean.setPicSrcUrl(getPicSrcUrl(element));
            picItemBean.setPicContent(getPicContent(element));
            picItemBeanList.add(picItemBean);
        }
        return picItemBeanList;
    }

    /**
     * Reads the title from the first page, which is fetched into the document field on first use.
     */
    public String getPicTitle() throws IOException {
        if (document == null)
            document = getPageDocument(url);
        Pattern pattern = Pattern.compile("(?<=<h1>)(.+?)(?=</h1>)");
        return matcherResult(document, pattern);
    }

    private String getPicSrcUrl(Element element) {
        // Takes the text between img=" and the next quote.
        Pattern pattern = Pattern.compile("(?<=img=\")(.+?)(?=\")");
        return matcherResult(element, pattern);
    }

    private String getPicContent(Element element) {
        // Takes the text after comment"> up to the next tag, so nested markup cuts the caption
        // short.
        Pattern pattern = Pattern.compile("(?<=comment\">)(.+?)(?=<)");
        return matcherResult(element, pattern);
    }

    /**
     * Keeps only the last match: if two images appear in one element, the second wins; with no
     * match the result is null.
     */
    private String matcherResult(Element element, Pattern pattern) {
        String result = null;
        Matcher matcher = pattern.matcher(element.toString());
        while (matcher.find()) {
            result = matcher.group();
        }
        return result;
    }

    private ArrayList<String> onlyOnePage(String string) {
        ArrayList<String> pageUrlList = new ArrayList<String>();
        // Collects every substring from "/scroll" to the next "html", in page order.
        Pattern pattern = Pattern.compile("/scroll(.+?)html");
        Matcher matcher = pattern.matcher(string);
        while (matcher.find()) {
            pageUrlList.add(matcher.group());
        }
        return pageUrlList;
    }

    private String gallery2Scroll(String url) {
        // Replaces every occurrence, so any "gallery" anywhere in the address is changed, not just
        // the path segment.
        return url.replace("gallery", "scroll");
    }


}
