/*
 * Downloads a VAST document and turns its first Linear ad into a VASTModel. parse runs the steps
 * in order: fetch the text, parse the DOM, require a media file, then read duration, skip offset,
 * tracking, icons and companions. Each failing step returns its error code, and getModel returns
 * the model only after a successful parse.
 */
package com.welretia.cn.sub.video.vast.parser;

import com.welretia.cn.sub.video.util.VideoContext;
import com.welretia.cn.sub.video.util.VideoLog;
import com.welretia.cn.sub.video.vast.model.TRACKING_EVENTS_TYPE;
import com.welretia.cn.sub.video.vast.model.VASTClicks;
import com.welretia.cn.sub.video.vast.model.VASTCompanionAd;
import com.welretia.cn.sub.video.vast.model.VASTIcon;
import com.welretia.cn.sub.video.vast.model.VASTModel;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 下载VAST并解析其中的 InLine 线性广告
 */
public class VastParser {
    /**
     * VAST 错误码
     */
    public static final int ERROR_XML_PARSE = 100;
    /**
     * Returned when there is no Linear element, or its first MediaFile is missing or blank.
     */
    public static final int ERROR_NO_MEDIA_FILE = 403;
    /**
     * Returned for any fetch failure, a non-200 status included.
     */
    public static final int ERROR_UNDEFINED = 900;

    /**
     * Hours and minutes are digit runs and seconds may carry a fraction, so "00:01:30.250" gives
     * groups 00, 01 and 30.250.
     */
    private static final Pattern TIME = Pattern.compile("(\\d+):(\\d+):(\\d+(\\.\\d+)?)");

    private final VideoContext videoContext;
    /**
     * Assigned only at the end of a successful parse, so a failed parse keeps the earlier model,
     * or null.
     */
    private VASTModel model;

    public VastParser(VideoContext videoContext) {
        this.videoContext = videoContext;
    }

    /**
     * @return 0 表示成功，否则为 VAST 错误码
     */
    public int parse(String url) {
        String xml;
        try {
            xml = fetch(url);
        } catch (IOException e) {
            VideoLog.logInfo("can't fetch VAST " + url + ": " + e);
            return ERROR_UNDEFINED;
        }
        Element root;
        try {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getDocumentElement();
        } catch (Exception e) {
            VideoLog.logInfo("VAST XML does not parse: " + e.getMessage());
            return ERROR_XML_PARSE;
        }
        // getElementsByTagName searches all descendants, so this is the first Linear in document
        // order, however deeply nested.
        Element linear = first(root, "Linear");
        String mediaFile = linear == null ? null : text(first(linear, "MediaFile"));
        if (mediaFile == null || mediaFile.length() == 0) {
            return ERROR_NO_MEDIA_FILE;
        }
        VASTModel vastModel = new VASTModel();
        vastModel.mediaFileUrl = mediaFile;
        vastModel.durationMs = timeMs(text(first(linear, "Duration")));
        // "00:00:05" becomes 5000 ms and then 5; "00:00:05.9" also becomes 5 by integer division.
        // A missing attribute reads as "", and a percent form such as "25%" does not match, so
        // both give 0, meaning not skippable.
        vastModel.skipOffset = timeMs(linear.getAttribute("skipoffset")) / 1000;
        NodeList trackings = linear.getElementsByTagName("Tracking");
        for (int i = 0; i < trackings.getLength(); i++) {
            Element tracking = (Element) trackings.item(i);
            try {
                // The event name must equal a constant exactly. "firstQuartile" maps; "" or
                // "progress" throws IllegalArgumentException and is skipped.
                TRACKING_EVENTS_TYPE type = TRACKING_EVENTS_TYPE.valueOf(tracking.getAttribute("event"));
                if (!vastModel.trackingUrls.containsKey(type)) {
                    vastModel.trackingUrls.put(type, new ArrayList<String>());
                }
                vastModel.trackingUrls.get(type).add(text(tracking));
            } catch (IllegalArgumentException e) {
                // 播放器不跟踪的事件
            }
        }
        // Icons come from inside the Linear only. An icon without StaticResource gets a null
        // resource.
        NodeList icons = linear.getElementsByTagName("Icon");
        for (int i = 0; i < icons.getLength(); i++) {
            Element icon = (Element) icons.item(i);
            vastModel.icons.add(new VASTIcon(text(first(icon, "StaticResource")),
                    clicks(icon, "IconClickThrough", "IconClickTracking")));
        }
        // Companions are searched in the whole document, not only inside the Linear.
        NodeList companions = root.getElementsByTagName("Companion");
        for (int i = 0; i < companions.getLength(); i++) {
            Element companion = (Element) companions.item(i);
            vastModel.companionAds.add(new VASTCompanionAd(text(first(companion, "StaticResource")),
                    clicks(companion, "CompanionClickThrough", "CompanionClickTracking")));
        }
        model = vastModel;
        return 0;
    }

    public VASTModel getModel() {
        return model;
    }

    /**
     * Reads the whole body into memory as UTF-8, whatever charset the server declares. Timeouts
     * are 5 seconds each for connect and read.
     */
    private static String fetch(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(5 * 1000);
        conn.setReadTimeout(5 * 1000);
        try {
            // Any status but 200 becomes an IOException, which parse reports as ERROR_UNDEFINED.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            // The connection is released on both the success and the failure paths.
            conn.disconnect();
        }
    }

    /**
     * The tracking list is never null, though it may be empty. Tag searches reach any depth below
     * parent.
     */
    private static VASTClicks clicks(Element parent, String clickThroughTag, String clickTrackingTag) {
        List<String> clickTracking = new ArrayList<String>();
        NodeList trackings = parent.getElementsByTagName(clickTrackingTag);
        for (int i = 0; i < trackings.getLength(); i++) {
            clickTracking.add(text((Element) trackings.item(i)));
        }
        return new VASTClicks(text(first(parent, clickThroughTag)), clickTracking);
    }

    private static Element first(Element parent, String tag) {
        NodeList list = parent.getElementsByTagName(tag);
        // Returns null when there is no match, and text passes that null on.
        return list.getLength() == 0 ? null : (Element) list.item(0);
    }

    private static String text(Element element) {
        // Trims the whitespace around the text of indented or CDATA-wrapped elements.
        return element == null ? null : element.getTextContent().trim();
    }

    /**
     * HH:MM:SS(.mmm) 转为毫秒，其他格式为 0
     */
    private static int timeMs(String time) {
        // Example: "01:02:03.5" gives (3600 + 120 + 3.5) × 1000 = 3723500 ms. Null or any other
        // format gives 0.
        Matcher m = time == null ? null : TIME.matcher(time.trim());
        if (m == null || !m.matches()) {
            return 0;
        }
        return (int) ((Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                + Double.parseDouble(m.group(3))) * 1000);
    }
}
