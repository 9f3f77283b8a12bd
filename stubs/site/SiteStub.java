/*
 * Stand-in for the picture site at SpiderConfig.DUOWAN_URL, which can't be reached here: a small
 * HTTP server on a free loopback port that builds the pages the spiders read from a plain data file
 * (stubs/site.txt, or the file named by -Dsite.data). start() points the JVM's http.proxyHost and
 * http.proxyPort at it, so the app keeps the site's addresses. It reads request lines off a plain
 * ServerSocket because the JDK's com.sun.net.httpserver answers 404 itself to a proxied request
 * with an empty path, which is how the site's root URL arrives.
 */
package site;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class SiteStub implements Runnable {
    public static final String SITE = "http://tu.duowan.com";
    public static final int COVERS_PER_PAGE = 30;
    public static final int PICTURES_PER_PAGE = 4;
    public static final int PICTURE_HEIGHT = 160;

    private static final Pattern OFFSET = Pattern.compile("[?&]offset=(\\d+)");
    private static final Pattern ALBUM = Pattern.compile("/scroll/(\\d+)(?:_(\\d+))?\\.html");

    /** #subnav_pk links in page order: title and URL. */
    private final List<String[]> links = new ArrayList<>();
    /** Each category's path and its cards' records, in file order. */
    private final Map<String, List<String[]>> listings = new LinkedHashMap<>();
    /** Gallery id and its record. */
    private final Map<String, String[]> galleries = new HashMap<>();
    private ServerSocket server;

    public static SiteStub start() throws IOException {
        SiteStub stub = new SiteStub(System.getProperty("site.data", "stubs/site.txt"));
        stub.server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(stub, "site-stub");
        accept.setDaemon(true);
        accept.start();
        System.setProperty("http.proxyHost", stub.server.getInetAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(stub.server.getLocalPort()));
        return stub;
    }

    private SiteStub(String dataFile) throws IOException {
        List<String[]> cards = null;
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            String[] record = line.split("\t");
            if (line.startsWith("#") || record.length < 3) continue;
            if (record[0].equals("category") || record[0].equals("link")) {
                links.add(new String[]{record[1], record[2]});
                cards = new ArrayList<>();
                if (record[0].equals("category")) listings.put(path(record[2]), cards);
            } else {
                if (record[0].equals("gallery")) galleries.put(record[1], record);
                cards.add(record);
            }
        }
    }

    public void stop() throws IOException {
        server.close();
    }

    @Override
    public void run() {
        while (true) {
            try {
                final Socket socket = server.accept();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                }).start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    /** Answers one request, then closes the connection. */
    private void serve(Socket socket) {
        try (Socket client = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
            String request = in.readLine();
            for (String header = request; header != null && !header.isEmpty(); header = in.readLine()) {
            }
            if (request == null) return;
            String url = request.split(" ")[1];
            String status = "200 OK", type = "text/html; charset=utf-8", page = page(url);
            byte[] body;
            if (page != null) {
                body = page.getBytes(StandardCharsets.UTF_8);
            } else if (path(url).startsWith("/pic/") && path(url).endsWith(".png")) {
                type = "image/png";
                body = picture(path(url));
            } else {
                status = "404 Not Found";
                type = "text/plain";
                body = "not found".getBytes(StandardCharsets.UTF_8);
            }
            OutputStream out = client.getOutputStream();
            out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(body);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The HTML or JSON page at the URL, or null where the site has none. */
    private String page(String url) {
        String path = path(url);
        Matcher offset = OFFSET.matcher(url);
        Matcher album = ALBUM.matcher(path);
        if (path.equals("/")) return rootPage();
        if (listings.containsKey(path) && offset.find()) {
            return moreCovers(listings.get(path), Integer.parseInt(offset.group(1)));
        }
        if (listings.containsKey(path)) return listingPage(listings.get(path));
        if (album.matches() && galleries.containsKey(album.group(1))) {
            return albumPage(galleries.get(album.group(1)), album.group(2) == null ? 1 : Integer.parseInt(album.group(2)));
        }
        return null;
    }

    private static String path(String url) {
        String path = url.replaceFirst("^\\w+://[^/]*", "").replaceFirst("[?#].*", "");
        return path.isEmpty() ? "/" : path;
    }

    private String rootPage() {
        StringBuilder html = new StringBuilder("<html><body><div id=\"subnav_pk\">\n");
        for (String[] link : links) {
            html.append("<a href=\"").append(link[1]).append("\" target=\"_blank\">").append(link[0]).append("</a>\n");
        }
        return html.append("</div></body></html>").toString();
    }

    /** A header box, then the first page of cards. */
    private String listingPage(List<String[]> cards) {
        StringBuilder html = new StringBuilder("<html><body><ul>\n<li class=\"box\"><h2>header</h2></li>\n");
        for (String[] card : cards.subList(0, Math.min(COVERS_PER_PAGE, cards.size()))) {
            html.append(card(card)).append('\n');
        }
        return html.append("</ul></body></html>").toString();
    }

    /** The cards from the offset on as JSON, with the HTML's quotes, slashes and non-ASCII escaped. */
    private String moreCovers(List<String[]> cards, int offset) {
        StringBuilder html = new StringBuilder();
        for (String[] card : cards.subList(Math.min(offset, cards.size()), Math.min(offset + COVERS_PER_PAGE, cards.size()))) {
            html.append(card(card));
        }
        StringBuilder json = new StringBuilder("{\"offset\":" + offset + ",\"html\":\"");
        for (char c : html.toString().toCharArray()) {
            if (c == '"' || c == '/' || c == '\\') json.append('\\').append(c);
            else if (c > 126) json.append(String.format("\\u%04x", (int) c));
            else json.append(c);
        }
        return json.append("\"}").toString();
    }

    /** A gallery card {gallery, id, time, title, captions} or a page card {page, url, time, title}. */
    private String card(String[] card) {
        boolean gallery = card[0].equals("gallery");
        String link = gallery ? SITE + "/gallery/" + card[1] + ".html" : card[1];
        String picture = SITE + "/pic/" + (gallery ? card[1] + "_1" : "page") + ".png";
        int count = gallery ? card[4].split("\\|").length : 1;
        return "<li class=\"box\"><div class=\"pic\"><a href=\"" + link + "\" target=\"_blank\"><img src=\"" + picture
                + "\" height=\"" + PICTURE_HEIGHT + "\"></a></div><em><a href=\"" + link + "\" target=\"_blank\">"
                + card[3] + "</a>" + card[2] + "</em><span class=\"fr\">" + count + "张</span></li>";
    }

    /** One page of a gallery's pictures, with a pager listing every page when there are several. */
    private String albumPage(String[] gallery, int page) {
        String[] captions = gallery[4].split("\\|");
        int pages = (captions.length + PICTURES_PER_PAGE - 1) / PICTURES_PER_PAGE;
        StringBuilder html = new StringBuilder("<html><body><h1>" + gallery[3] + "</h1>\n");
        for (int i = (page - 1) * PICTURES_PER_PAGE; i < Math.min(page * PICTURES_PER_PAGE, captions.length); i++) {
            html.append("<div class=\"pic-box\"><span img=\"").append(SITE).append("/pic/").append(gallery[1])
                    .append('_').append(i + 1).append(".png\"></span><p class=\"comment\">").append(captions[i])
                    .append("</p></div>\n");
        }
        if (pages > 1) {
            html.append("<div class=\"mod-page\">");
            for (int p = 1; p <= pages; p++) {
                html.append("<a href=\"/scroll/").append(gallery[1]).append(p == 1 ? "" : "_" + p).append(".html\">")
                        .append(p).append("</a> ");
            }
            html.append("</div>\n");
        }
        return html.append("</body></html>").toString();
    }

    /** A solid PNG whose colour follows the picture's path. */
    private static byte[] picture(String path) throws IOException {
        BufferedImage image = new BufferedImage(120, PICTURE_HEIGHT, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
