/*
 * Collects the category tab addresses by fetching the given page, serializing its "#subnav_pk"
 * block, and regex-extracting each absolute URL that ends before a quote. The final two matches
 * are then dropped through SpiderConfig.
 */
package com.app.duowantuku.data.spider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

public class MainTabSpider {
    public MainTabSpider() {
    }

    public ArrayList<String> getTabURLList(String targetUrl) throws IOException {
        ArrayList<String> stringList = new ArrayList<String>();
        Elements tabs = Jsoup.connect(targetUrl).get().select("#subnav_pk");
        // [^\s]* is greedy, so each match runs to the last quote before the next whitespace.
        Pattern pattern = Pattern.compile("[a-zA-z]+://[^\\s]*(?=\")");
        Matcher matcher = pattern.matcher(tabs.toString());
        while (matcher.find()) {
            stringList.add(matcher.group());
        }
        return new SpiderConfig().removeLastTwoTabs(stringList);
    }
}
