/*
 * Parses an XMLTV document in one pass with a pull parser into flat lists of channels and
 * programmes. Only start tags are acted on: channel and programme open a current element, and
 * display-name and title tags attach their text to whichever one is open. A programme keeps only
 * its channel id, so the two lists are matched by that id, not by nesting. Start and stop become
 * epoch milliseconds while parsing, so one malformed time fails the whole parse.
 */
package com.tornerix.android.tv.bean;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * An XMLTV guide: <tv><channel id><display-name/></channel><programme start stop channel><title/>
 * </programme></tv>. Times are "yyyyMMddHHmmss +zzzz"; one without a zone is read in the zone given.
 */
public class Tv {

    private final List<Channel> channel = new ArrayList<>();
    private final List<Programme> programme = new ArrayList<>();

    /**
     * Throws on malformed XML or a malformed time, and then no partial Tv is returned.
     */
    public static Tv objectFrom(String xml, TimeZone zone) throws Exception {
        Tv tv = new Tv();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        Channel channel = null;
        Programme programme = null;
        // getEventType starts at START_DOCUMENT, and next() advances until END_DOCUMENT ends the
        // loop.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) continue;
            switch (parser.getName()) {
                case "channel":
                    // Clearing programme means a title after this channel tag has no programme to
                    // join and is skipped.
                    tv.channel.add(channel = new Channel(parser.getAttributeValue(null, "id")));
                    programme = null;
                    break;
                case "programme":
                    // Both times are parsed here, so a programme with a bad start or stop throws
                    // ParseException out of objectFrom.
                    tv.programme.add(programme = new Programme(parser.getAttributeValue(null, "channel"), time(parser.getAttributeValue(null, "start"), zone), time(parser.getAttributeValue(null, "stop"), zone)));
                    // Clearing channel stops a stray display-name inside a programme from landing
                    // on the previous channel.
                    channel = null;
                    break;
                case "display-name":
                    // nextText reads the element's text and moves the parser to its end tag; a
                    // display-name outside any channel is ignored.
                    if (channel != null) channel.displayName.add(new Title(parser.nextText()));
                    break;
                case "title":
                    // A programme can collect several titles, one per title tag, kept in document
                    // order.
                    if (programme != null) programme.title.add(new Title(parser.nextText()));
                    break;
            }
        }
        return tv;
    }

    private static long time(String text, TimeZone zone) throws ParseException {
        // A missing start or stop attribute becomes 0 rather than an error.
        if (text == null) return 0;
        text = text.trim();
        // The fourteen digits of yyyyMMddHHmmss exactly fill a zoneless stamp; any longer text,
        // such as those digits followed by " +0100", is read with the Z pattern.
        boolean zoned = text.length() > 14;
        // Locale.ROOT keeps parsing independent of the device locale. A new format per call fits
        // the two patterns and means no SimpleDateFormat is shared between threads.
        SimpleDateFormat format = new SimpleDateFormat(zoned ? "yyyyMMddHHmmss Z" : "yyyyMMddHHmmss", Locale.ROOT);
        // A stamp that carries its own offset ignores the zone argument.
        if (!zoned) format.setTimeZone(zone);
        // parse reads from the start and ignores trailing text, while text that does not match the
        // pattern throws ParseException.
        return format.parse(text).getTime();
    }

    public List<Channel> getChannel() {
        return channel;
    }

    public List<Programme> getProgramme() {
        return programme;
    }

    public static class Channel {

        private final String id;
        private final List<Title> displayName = new ArrayList<>();

        Channel(String id) {
            // Stored as "" when absent, so getId never returns null.
            this.id = id == null ? "" : id;
        }

        public String getId() {
            return id;
        }

        public List<Title> getDisplayName() {
            return displayName;
        }
    }

    public static class Programme {

        private final String channel;
        private final long start;
        private final long stop;
        private final List<Title> title = new ArrayList<>();

        Programme(String channel, long start, long stop) {
            this.channel = channel == null ? "" : channel;
            this.start = start;
            this.stop = stop;
        }

        public String getChannel() {
            return channel;
        }

        public long getStart() {
            return start;
        }

        public long getStop() {
            return stop;
        }

        public List<Title> getTitle() {
            return title;
        }
    }

    public static class Title {

        private final String text;

        Title(String text) {
            // Trimmed, so indented XML content loses its surrounding spaces and line breaks.
            this.text = text == null ? "" : text.trim();
        }

        public String getText() {
            return text;
        }
    }
}
