/*
 * Gson-mapped response holding categories, filters, a VodInfo list, playback fields and paging
 * counters, each bound to a fixed JSON key. The static helpers build a fresh instance, set only
 * the item list and return it as JSON through toString. injectRandomItem may first insert one
 * extra VodInfo built from strings decoded out of the codes table. Every other field stays unset,
 * so the output carries little beyond the list.
 */
package com.github.ralmelia.spider.merge.HBPQ.bean;

import com.github.ralmelia.spider.merge.XBPQ.http.HexXorDecryptor;
import com.github.ralmelia.spider.merge.XBPQ.query2.StringDecoder;
import com.github.ralmelia.spider.merge.codec2.HexXorCodec;
import com.github.ralmelia.spider.merge.codec.HexXorDecoder;
import com.github.ralmelia.spider.merge.vod.VodInfo;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

/**
 * 影视源类
 */
public class VodResponse {

    /**
     * Encoded text read only by injectRandomItem, in three slices: offset 0 length 24, offset 24
     * length 56, and offset 80 length 16; each slice is paired with its own key.
     */
    private static final short[] codes = {1234, 1157, 1188, 1207, 1233, 1197, 1162, 1192, 1234, 1175, 1158, 1205, 1234, 1234, 1174, 1186, 1234, 1214, 1228, 1165, 1234, 1232, 1196, 1170, 2215, 2190, 2196, 2294, 2213, 2190, 2187, 2288, 2186, 2239, 2303, 2230, 2212, 2193, 2213, 2227, 2213, 2190, 2192, 2223, 2186, 2293, 2183, 2224, 2204, 2177, 2207, 2292, 2207, 2236, 2179, 2293, 2207, 2193, 2207, 2294, 2204, 2194, 2192, 2221, 2184, 2220, 2221, 2293, 2204, 2178, 2191, 2239, 2185, 2177, 2199, 2227, 2215, 2216, 2180, 2216, 2620, 2625, 2593, 2617, 2623, 2643, 2687, 2597, 2623, 2622, 2625, 2623, 2623, 2643, 2671, 2621};

    @SerializedName("class")
    private List<Object> categories;
    @SerializedName("filters")
    private LinkedHashMap<String, List<Object>> filters;
    @SerializedName("list")
    private List<VodInfo> items;
    @SerializedName("subs")
    private List<Object> subs;
    @SerializedName("header")
    private String header;
    @SerializedName("parse")
    private int parse;
    @SerializedName("jx")
    private int jx;
    @SerializedName("url")
    private Object url;
    @SerializedName("danmaku")
    private String danmaku;
    @SerializedName("format")
    private String format;
    @SerializedName("click")
    private String click;
    @SerializedName("page")
    private Integer page;
    @SerializedName("pagecount")
    private Integer pageCount;
    @SerializedName("limit")
    private Integer limit;
    @SerializedName("total")
    private Integer total;
    @SerializedName("msg")
    private String msg;

    /**
     * Wraps a single item as a one-element list and returns the JSON text.
     */
    public static String wrapItem(VodInfo item) {
        VodResponse result = new VodResponse();
        // Arrays.asList gives a fixed-size list, which is fine here because toString only reads
        // it.
        result.items = Arrays.asList(new VodInfo[]{item});
        return result.toString();
    }

    /**
     * Mutates and serializes the caller's list; an empty list skips insertion and yields an empty
     * JSON list.
     */
    public static String injectRandomItem(ArrayList data) {
        final Random r = new Random();
        if (!data.isEmpty()) {
            int index = r.nextInt(data.size());
            // The index is drawn from 0 to size-1, so lists of four or fewer items never change.
            // Example: with 10 items, a draw of 2 leaves the list alone, while a draw of 7 puts
            // the new item at position 7 and shifts the old items from 7 onward up by one.
            if (index > 3) {
                // The first two constructor arguments decode the same slice with the same key, so
                // they are identical strings.
                data.add(index, new VodInfo(new String(HexXorDecoder.decrypt(StringDecoder.decode(codes, 0, 24, 1255))), new String(HexXorDecoder.decrypt(StringDecoder.decode(codes, 0, 24, 1255))), new String(HexXorDecoder.decrypt(HexXorCodec.decode(codes, 24, 56, 2246))), new String(HexXorDecoder.decrypt(HexXorDecryptor.decodeShorts(codes, 80, 16, 2570)))));
            }
        }
        VodResponse result = new VodResponse();
        // The list is stored by reference, so the inserted item also stays in the caller's list.
        result.items = data;
        return result.toString();
    }

    @Override
    public final String toString() {
        // Disabling HTML escaping keeps characters such as < and & literal. Gson omits null fields
        // by default, so unset object fields vanish while the primitive parse and jx always appear
        // as 0.
        return new Gson().newBuilder().disableHtmlEscaping().create().toJson(this);
    }

}
