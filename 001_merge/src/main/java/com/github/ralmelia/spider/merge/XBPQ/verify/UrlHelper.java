/*
 * Utility methods that normalize, screen and package URLs for the crawler. resolveUrl turns
 * relative links into absolute ones against a site URL. passesUrlFilter and isKnownHost classify a
 * URL using a compiled pattern and substring rules. buildUrlResult parses a JSON response, pulls
 * out a URL, runs it through both checks and wraps it with optional fields. Every prefix, host,
 * JSON key, regex and charset name is decoded at run time from one shared short array, so the
 * static initializer must run before any method that reads urlFilter.
 */
package com.github.ralmelia.spider.merge.XBPQ.verify;

import com.github.ralmelia.spider.merge.XBPQ.http.HexXorDecryptor;
import com.github.ralmelia.spider.merge.XBPQ.http.HexXorStringDecryptor;
import com.github.ralmelia.spider.merge.XBPQ.query2.StringDecoder;
import com.github.ralmelia.spider.merge.codec2.HexXorCodec;
import com.github.ralmelia.spider.merge.util.StringDecoderAlt;
import android.net.Uri;

import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.spider.merge.HBPQ.android.Decoder;
import com.github.ralmelia.spider.merge.HBPQ.support.HexStringDecoder;
import com.github.ralmelia.spider.merge.HBPQ.tuple.ObfuscatedHexDecoder;
import com.github.ralmelia.spider.merge.HBPQ.strings.StringDecryptor;
import com.github.ralmelia.spider.merge.HBPQ.codec.ObfuscatedStrings;
import com.github.ralmelia.spider.merge.HBPQ.stringops.StringOps;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Final class holding only static members; it keeps no per-call state beyond the fields set once
 * in the static block.
 */
public final class UrlHelper {
    /**
     * Compiled once at class load from the largest slice of encodedShorts; passesUrlFilter uses
     * find(), so a match anywhere in the URL counts.
     */
    private static final Pattern urlFilter;
    /**
     * Public and mutable, assigned in the static block alongside secondaryCharset; any caller can
     * replace it after class load.
     */
    public static Charset primaryCharset;
    public static Charset secondaryCharset;


    /**
     * Single source for every string this class uses; each call site passes this array plus three
     * integers to a decoder, so editing or reordering entries changes every derived string at
     * once.
     */
    private static final short[] encodedShorts = {2559, 2531, 2531, 2535, 2495, 2495, 2472, 2486, 2559, 2531, 2531, 2535, 2494, 2489, 2494, 2493, 2472, 2547, 2546, 2545, 2550, 2530, 2555, 2531, 2507, 2489, 2468, 2465, 2466, 2542, 2544, 2507, 2489, 2548, 2552, 2554, 2488, 2489, 2493, 2539, 2559, 2531, 2531, 2535, 2507, 2500, 2540, 2470, 2469, 2491, 2538, 2472, 2507, 2489, 2495, 2554, 2468, 2530, 2479, 2539, 2554, 2535, 2467, 2539, 2545, 2555, 2529, 2539, 2550, 2529, 2558, 2539, 2554, 2556, 2529, 2539, 2533, 2554, 2539, 2528, 2554, 2529, 2539, 2554, 2535, 2544, 2539, 2554, 2467, 2550, 2539, 2554, 2535, 2468, 2494, 2539, 2559, 2531, 2531, 2535, 2507, 2500, 2540, 2470, 2469, 2491, 2538, 2472, 2507, 2489, 2495, 2554, 2468, 2530, 2479, 2539, 2554, 2535, 2467, 2539, 2545, 2555, 2529, 2539, 2550, 2529, 2558, 2539, 2554, 2556, 2529, 2539, 2533, 2554, 2539, 2528, 2554, 2529, 2539, 2554, 2535, 2544, 2539, 2554, 2467, 2550, 2539, 2554, 2535, 2468, 2494, 2507, 2472, 2507, 2500, 2493, 2539, 2559, 2531, 2531, 2535, 2507, 2500, 2540, 2470, 2469, 2491, 2538, 2472, 2554, 2468, 2530, 2479, 2507, 2500, 2493, 2539, 2559, 2531, 2531, 2535, 2495, 2495, 2472, 2486, 2559, 2531, 2531, 2535, 2494, 2489, 2494, 2493, 2472, 2547, 2546, 2545, 2550, 2530, 2555, 2531, 2507, 2489, 2558, 2543, 2558, 2544, 2530, 2550, 2507, 2489, 2548, 2552, 2554, 2488, 2489, 2493, 2539, 2559, 2531, 2531, 2535, 2495, 2495, 2472, 2486, 2559, 2531, 2531, 2535, 2494, 2489, 2494, 2493, 2472, 2547, 2542, 2548, 2547, 2553, 2490, 2531, 2552, 2532, 2507, 2489, 2535, 2532, 2531, 2550, 2531, 2535, 2508, 2505, 2507, 2472, 2506, 2493, 2539, 2559, 2531, 2531, 2535, 2489, 2493, 2472, 2488, 2535, 2555, 2550, 2542, 2489, 2540, 2471, 2491, 2468, 2538, 2507, 2472, 2508, 2505, 2530, 2533, 2555, 2506, 2540, 2469, 2491, 2479, 2538, 2474, 2489, 2493, 2539, 2559, 2531, 2531, 2535, 2489, 2493, 2472, 2488, 2535, 2555, 2550, 2542, 2546, 2533, 2488, 2489, 2493, 2472, 2508, 2535, 2503, 2506, 2555, 2550, 2542, 2507, 2489, 2535, 2559, 2535, 2507, 2472, 2530, 2533, 2555, 2474, 2489, 2493, 2539, 2559, 2531, 2531, 2535, 2489, 2493, 2472, 2488, 2547, 2552, 2528, 2553, 2555, 2552, 2550, 2547, 2489, 2550, 2532, 2535, 2543, 2507, 2472, 2489, 2493, 2539, 2559, 2531, 2531, 2535, 2489, 2493, 2472, 2488, 2550, 2535, 2558, 2488, 2530, 2535, 2504, 2550, 2535, 2558, 2489, 2535, 2559, 2535, 2507, 2472, 2489, 2493, 2539, 2559, 2531, 2531, 2535, 2532, 2489, 2493, 2472, 2507, 2489, 2465, 2465, 2542, 2556, 2507, 2489, 2548, 2553, 2489, 2493, 2539, 2559, 2531, 2531, 2535, 2495, 2495, 2472, 2486, 2559, 2531, 2531, 2535, 2494, 2489, 2494, 2493, 2472, 2553, 2546, 2531, 2546, 2550, 2532, 2546, 2507, 2489, 2548, 2552, 2554, 2488, 2545, 2558, 2555, 2546, 2488, 2489, 2493, 2539, 2559, 2531, 2531, 2535, 2495, 2495, 2472, 2486, 2559, 2531, 2531, 2535, 2494, 2489, 2494, 2493, 2472, 2547, 2552, 2530, 2542, 2558, 2553, 2507, 2489, 2548, 2552, 2554, 2488, 2489, 2493, 2488, 2535, 2555, 2550, 2542, 2488, 2507, 2472, 2489, 2493, 2539, 2559, 2531, 2531, 2535, 2495, 2495, 2472, 2486, 2559, 2531, 2531, 2535, 2494, 2489, 2494, 2493, 2472, 2559, 2530, 2552, 2532, 2559, 2550, 2553, 2507, 2489, 2548, 2552, 2554, 2488, 2489, 2493, 2488, 2507, 2472, 2558, 2531, 2546, 2554, 2489, 2493, 2539, 2554, 2550, 2544, 2553, 2546, 2531, 2477, 2489, 2493, 2539, 2546, 2547, 2469, 2556, 2477, 2489, 2493, 2539, 2545, 2531, 2535, 2477, 2489, 2493, 2539, 2545, 2558, 2555, 2546, 2477, 2489, 2493, 2539, 2531, 2529, 2549, 2552, 2543, 2490, 2543, 2544, 2477, 2489, 2493, 2539, 2531, 2559, 2530, 2553, 2547, 2546, 2533, 2477, 2489, 2493, 2539, 2535, 2530, 2532, 2559, 2477, 2489, 2493, 842, 843, 857, 818, 807, 1171, 1161, 1173, 1239, 1218, 1218, 1231, 1219, 1239, 1227, 2900, 2909, 2860, 605, 2697, 2716, 2716, 2925, 2929, 2929, 2933, 2704, 2716, 2714, 2707, 2712, 2697, 2759, 2451, 2433, 2437, 2511, 1286, 1287, 1361, 1288, 1369, 1861, 1866, 1871, 1862, 1817, 762, 760, 748, 737, 758, 675, 758, 745, 692, 2290, 2286, 2291, 2280, 2274, 2275, 2292, 2236, 495, 490, 492, 503, 421, 1902, 1902, 2187, 1558, 1539, 1563, 1567, 1565, 1629, 1601, 1601, 1605, 1606, 1546, 1641, 1551, 1562, 1562, 1646, 1643, 1562, 1640, 1566, 1564, 1562, 1563, 1567, 457, 461, 463, 399, 403, 403, 407, 457, 461, 462, 3192, 3199, 3189, 3126, 3183, 3188, 3176, 1817, 1876, 1860, 1860, 1886, 1818, 1795, 1069, 1066, 1076, 1125, 1072, 1068, 1068, 1064, 3067, 3043, 3067, 3051, 3067, 3004, 3057, 3069, 3071, 397, 394, 404, 453, 400, 396, 396, 392, 2064, 2120, 2071, 2071, 2120, 2053, 2057, 2059, 2286, 2296, 2274, 2300, 2274, 2233, 2292, 2296, 2298, 2766, 2759, 2700, 2753, 2765, 2767, 1141, 1140, 1125, 1134, 1140, 1071, 1122, 1134, 1132, 1615, 1605, 1622, 1620, 1548, 1601, 1613, 1615, 1937, 1933, 1930, 1943, 1996, 1921, 1933, 1935, 749, 751, 746, 761, 738, 674, 751, 738, 2157, 2150, 2147, 2150, 2157, 2150, 2147, 2150, 2081, 2156, 2144, 2146, 2582, 2581, 2587, 2578, 2577, 2586, 2579, 2650, 2583, 2587, 2585, 1443, 1443, 1447, 1445, 1533, 1456, 1468, 1470, 1696, 1704, 1697, 1700, 1727, 1778, 1790, 1788, 1379, 1403, 1379, 1395, 1379, 1316, 1385, 1381, 1383, 1317, 1387, 1365, 1225, 1233, 1225, 1241, 1225, 1166, 1219, 1231, 1229, 1167, 1239, 1279, 3081, 3089, 3081, 3097, 3081, 3150, 3075, 3087, 3085, 3151, 3094, 3135, 3095, 3090, 3079, 3090, 1701, 1698, 1724, 3127, 3127, 3305, 3317, 3317, 3313, 3314, 3259, 1216, 1244, 1244, 1240, 2765, 2755, 2759, 2765, 2755, 2759, 2778, 2700, 2701, 2702, 631, 575, 560, 557, 611, 3088, 3094, 3072, 3095, 3144, 3076, 3074, 3072, 3083, 3089, 2108, 2074, 2060, 2075, 2116, 2088, 2062, 2060, 2055, 2077, 1858, 1508, 1523, 1520, 1523, 1508, 1523, 1508, 2564, 2611, 2608, 2611, 2596, 2611, 2596, 2172, 2172, 2172, 2085, 2150, 2156, 2175, 2173, 2085, 2152, 2148, 2150, 2365, 2336, 2365, 2344, 2343, 2407, 2340, 2350, 2365, 2367, 2531, 2446, 2476, 2489, 2474, 2479, 2479, 2466, 2540, 2550, 2541, 2547, 2186, 2177, 2180, 2177, 2186, 2177, 2180, 2177, 2580, 2652, 2624, 2624, 2628, 2631, 2574, 2587, 2587, 2627, 2627, 2627, 2586, 2646, 2653, 2648, 2653, 2646, 2653, 2648, 2653, 2586, 2647, 2651, 2649, 2587, 2779, 2742, 2708, 2689, 2706, 2711, 2711, 2714, 2772, 2766, 2773, 2763, 2779, 2771, 2732, 2706, 2709, 2719, 2708, 2700, 2696, 2779, 2741, 2735, 2779, 2762, 2763, 2773, 2763, 2752, 2779, 2732, 2706, 2709, 2765, 2767, 2752, 2779, 2691, 2765, 2767, 2770, 2779, 2746, 2699, 2699, 2711, 2718, 2732, 2718, 2713, 2736, 2706, 2703, 2772, 2766, 2760, 2764, 2773, 2760, 2765, 2779, 2771, 2736, 2739, 2735, 2742, 2743, 2775, 2779, 2711, 2706, 2704, 2718, 2779, 2748, 2718, 2712, 2704, 2708, 2770, 2779, 2744, 2707, 2697, 2708, 2710, 2718, 2772, 2754, 2767, 2773, 2763, 2773, 2767, 2765, 2763, 2765, 2773, 2766, 2767, 2779, 2728, 2714, 2717, 2714, 2697, 2706, 2772, 2766, 2760, 2764, 2773, 2760, 2765, 1761, 1772, 1768, 1773, 1772, 1787};


    // -------------------------------------------------------------------------
    // 主要方法
    // -------------------------------------------------------------------------

    /**
     * 计算字符串的摘要哈希值
     * @param data 原始字符串
     * @param encoding 字符串编码
     * @return 小写的十六进制哈希字符串，算法不可用时返回空字符串
     */
    public static String hexDigest(String data, Charset encoding){
        // Only NoSuchAlgorithmException is caught here; a null data or encoding still throws out
        // of this method.
        try {
            // 生成消息摘要
            byte[] digest = MessageDigest.getInstance(HexXorDecryptor.decodeShorts(encodedShorts, 607, 3, 2841)).digest(data.getBytes(encoding));
            StringBuilder result = new StringBuilder();
            // Each digest byte becomes exactly two hex characters, so the output length is twice
            // the digest length.
            for (int i = 0; i < digest.length; i++) {
                // 将字节转换为两位十六进制数
                String hex =  Integer.toHexString(digest[i] & 0xff);
                // 若十六进制长度小于 2，在前面补 0
                if (hex.length() < 2){
                    // Zero-pads single-digit values, so byte 10 gives "a" and is written as "0a";
                    // without it, distinct digests could produce the same string.
                    result.append(0);
                }
                result.append(hex);
            }
            // 转换为小写后返回
            return result.toString().toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            // Falls through to the empty-string return below, so callers cannot tell a missing
            // algorithm apart from an empty result except by checking for "".
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 解析相对 URL 为绝对 URL
     * @param siteUrl 站点基础 URL
     * @param url 可能为相对路径的 URL
     * @return 处理后的 URL，出错时返回原 URL
     */
    public static String resolveUrl(String siteUrl, String url) {
        // Starts as the input, so when no rewrite rule applies, or an exception is caught, the
        // caller gets the original URL back.
        String result = url;
        // 需要拼接到站点 URL 之后的前缀
        String pathPrefix = HexXorCodec.decode(encodedShorts, 610, 1, 626);
        // 只需补全协议的前缀
        String schemePrefix = Decoder.decode(encodedShorts, 611, 3, 2739);
        // 直接返回的前缀
        String directPrefix = StringDecoder.decode(encodedShorts, 614, 4, 2821);
        try {
            // Checks run in a fixed order and the first match wins: a URL with any of these eight
            // prefixes is treated as already complete and returned unchanged before any site-based
            // rewriting.
            if (url.startsWith(directPrefix)
                    || url.startsWith(StringDecoder.decode(encodedShorts, 618, 7, 2813))
                    || url.startsWith(ObfuscatedHexDecoder.decode(encodedShorts, 625, 4, 2549))
                    || url.startsWith(HexXorCodec.decode(encodedShorts, 629, 5, 1379))
                    || url.startsWith(Decoder.decode(encodedShorts, 634, 5, 1827))
                    || url.startsWith(StringDecoder.decode(encodedShorts, 639, 9, 654))
                    || url.startsWith(StringDecoder.decode(encodedShorts, 648, 8, 2182))
                    || url.startsWith(StringDecryptor.decode(encodedShorts, 656, 5, 415))
            ){
                return url;
            }
            // 获取站点基础 URL 解析结果
            Uri siteUri = Uri.parse(siteUrl);
            // Here only the scheme from siteUrl is prepended; the rest of siteUrl is ignored.
            if (url.startsWith(schemePrefix)) {
                // 补全协议
                return siteUri.getScheme() + url;
            }
            // Like the previous branch, but a separator decoded from the table is inserted between
            // the site scheme and the URL.
            if (url.startsWith(HexStringDecoder.decode(encodedShorts, 661, 2, 1857))) {
                // 补全协议和分隔符
                return siteUri.getScheme() + Decoder.decode(encodedShorts, 663, 1, 2225) + url;
            }
            // Computed over the whole string, not just its start, so a URL that carries the scheme
            // prefix anywhere skips the path-joining branch below.
            boolean hasSchemePrefix = url.contains(schemePrefix);
            String replacement = Decoder.decode(encodedShorts, 664, 2, 1586);
            // Joins siteUrl, pathPrefix and url, then applies the regex replacement only to the
            // siteUrl-plus-prefix part, so the url itself is appended untouched.
            if (!hasSchemePrefix && url.startsWith(pathPrefix)) {
                return (siteUrl + pathPrefix).replaceAll(Decoder.decode(encodedShorts, 666, 22, 1589), replacement) + url;
            }
            // A URL that contains directPrefix in its middle rather than at its start is rewritten
            // with a regex replace; this only sets result, so execution continues to the final
            // return.
            if (url.contains(directPrefix) && !url.startsWith(directPrefix)) {
                result = url.replaceAll(Decoder.decode(encodedShorts, 688, 10, 487), replacement);
            }
        } catch (Exception e) {
            // Any failure, including a null url throwing on startsWith, is logged and swallowed,
            // and the method returns whatever result held at that point.
            SpiderDebug.log(e);
        }
        // Reached when no early return fired: either the unchanged url or the middle-prefix
        // rewrite from above.
        return result;
    }

    /**
     * 判断 URL 是否通过过滤规则
     * @param url 待检查的 URL
     * @return 是否匹配规则且未被排除
     */
    public static boolean passesUrlFilter(String url) {
        // 检查匹配结果
        if (!urlFilter.matcher(url).find()) {
            // The pattern must match somewhere in the URL before any exclusion rule is considered.
            return false;
        }
        // A single exclusion substring rejects the URL outright, whatever the later checks say.
        if (url.contains(HexStringDecoder.decode(encodedShorts, 712, 8, 1112))) {
            return false;
        }
        // Because && binds tighter than ||, this reads !A || (!B && !C): a URL without the first
        // marker passes; one with it passes only if it contains neither of the other two. For
        // example, containing the first and second markers gives false, containing only the first
        // gives true.
        return !url.contains(StringDecoderAlt.decodeChars(encodedShorts, 698, 7, 3099))
                || !url.contains(HexXorCodec.decode(encodedShorts, 705, 4, 1847))
                && !url.contains(HexStringDecoder.decode(encodedShorts, 709, 3, 1904));
    }

    /**
     * 检查 URL 是否来自已知主机
     * @param url 待检查的 URL
     * @return 是否为已知主机的 URL
     */
    public static boolean isKnownHost(String url){
        // 需要额外检查 URL 内容的主机
        String restrictedHost = HexXorStringDecryptor.decodeShorts(encodedShorts, 720, 9, 2962);
        // Every path through this try either returns a boolean or lands in the catch, which also
        // returns false, so the method never throws.
        try {
            // A URL containing this marker is rejected before the host is even parsed.
            if (url.contains(Decoder.decode(encodedShorts, 729, 8, 504))) {
                return false;
            }
            // 获取 URL 的主机名
            String host = Uri.parse(url).getHost();
            // 预定义的已知主机列表
            String[] knownHosts = {restrictedHost, StringDecoder.decode(encodedShorts, 737, 8, 2150), StringDecryptor.decode(encodedShorts, 745, 9, 2199),
                    StringDecoder.decode(encodedShorts, 754, 6, 2722), StringDecoder.decode(encodedShorts, 760, 9, 1025), HexStringDecoder.decode(encodedShorts, 769, 8, 1570),
                    StringDecoder.decode(encodedShorts, 777, 8, 2018), Decoder.decode(encodedShorts, 785, 8, 652),
                    Decoder.decode(encodedShorts, 793, 12, 2063), Decoder.decode(encodedShorts, 805, 11, 2676), Decoder.decode(encodedShorts, 816, 8, 1491), HexXorCodec.decode(encodedShorts, 824, 8, 1681)};
            // 遍历已知主机列表进行匹配
            for (int index = 0; index < knownHosts.length; index++) {
                // Matching is by substring on the host, so any host that contains an entry, such
                // as a subdomain, also matches.
                if (host.contains(knownHosts[index])) {
                    // Any entry other than restrictedHost matches on host alone; restrictedHost
                    // also needs the URL to contain one of three further markers, otherwise the
                    // loop moves on to the remaining entries.
                    if (!restrictedHost.equals(knownHosts[index])
                            || url.contains(HexXorCodec.decode(encodedShorts, 832, 12, 1290))
                            || url.contains(Decoder.decode(encodedShorts, 844, 12, 1184))
                            || url.contains(StringDecoder.decode(encodedShorts, 856, 12, 3168))
                    ) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 从接口返回的 JSON 中提取 URL 并构建结果对象
     * @param url 原始 URL
     * @param result 接口返回的 JSON 文本
     * @return 结果对象，URL 不可用时返回 null
     * @throws JSONException JSON 解析失败时抛出
     */

    public static JSONObject buildUrlResult(String url, String result) throws JSONException {
        // Throws JSONException for malformed text; getString and getJSONObject below also throw it
        // when their key is absent or of the wrong type.
        JSONObject jsonObject = new JSONObject(result);
        // 外层对象的键和 URL 的键
        String wrapperKey = StringDecoder.decode(encodedShorts, 868, 4, 3187);
        // The response is accepted in two shapes, with the URL either nested under wrapperKey or
        // at the top level under the same urlKey.
        boolean wrapped = jsonObject.has(wrapperKey);
        String urlKey = StringDecoder.decode(encodedShorts, 872, 3, 1744);
        String realUrl;
        if (wrapped) {
            realUrl = jsonObject.getJSONObject(wrapperKey).getString(urlKey);
        } else {
            realUrl = jsonObject.getString(urlKey);
        }
        // Normalization step: a URL starting with one short prefix gets another string prepended
        // before the scheme check below.
        if (realUrl.startsWith(Decoder.decode(encodedShorts, 875, 2, 3096))) {
            realUrl = StringOps.concat(StringDecoder.decode(encodedShorts, 877, 6, 3201), realUrl);
        }
        // After normalization the URL must begin with this prefix; anything else yields null
        // instead of an object.
        if (!realUrl.startsWith(HexXorStringDecryptor.decodeShorts(encodedShorts, 883, 4, 1192))) {
            return null;
        }
        // The extracted URL is rejected only when it is identical to the input and is also a known
        // host or fails the filter; a different URL skips both checks.
        if (realUrl.equals(url) && (isKnownHost(realUrl) || !passesUrlFilter(realUrl))) {
            return null;
        }
        // Two further substrings make the URL unusable no matter where it came from.
        if (realUrl.contains(HexStringDecoder.decode(encodedShorts, 887, 10, 2804)) || realUrl.contains(HexXorStringDecryptor.decodeShorts(encodedShorts, 897, 5, 601))) {
            return null;
        }
        // Collects optional fields; it may stay empty, and it is still attached to the result.
        JSONObject options = new JSONObject();
        // 第一个可选字段
        String firstValue = jsonObject.optString(Decoder.decode(encodedShorts, 902, 10, 3173), "");
        String firstKey = ObfuscatedStrings.decode(encodedShorts, 912, 10, 2153);
        String valuePrefix = Decoder.decode(encodedShorts, 922, 1, 1890);
        // Blank or whitespace-only values are skipped; otherwise the stored value is valuePrefix
        // followed by the untrimmed original.
        if (firstValue.trim().length() > 0) {
            options.put(firstKey, valuePrefix + firstValue);
        }
        // 第二个可选字段
        String secondValue = jsonObject.optString(ObfuscatedStrings.decode(encodedShorts, 923, 7, 1430), "");
        String secondKey = StringDecoder.decode(encodedShorts, 930, 7, 2646);
        if (secondValue.trim().length() > 0) {
            options.put(secondKey, valuePrefix + secondValue);
        }
        // 特定 URL 使用固定的字段值
        if (url.contains(Decoder.decode(encodedShorts, 937, 12, 2059))
                || realUrl.contains(StringDecoder.decode(encodedShorts, 949, 10, 2377))) {
            options.put(secondKey, valuePrefix);
            options.put(firstKey, Decoder.decode(encodedShorts, 959, 12, 2499));
        } else if (url.contains(Decoder.decode(encodedShorts, 971, 8, 2280))) {
            options.put(secondKey, HexStringDecoder.decode(encodedShorts, 979, 26, 2612));
            options.put(firstKey, StringDecoder.decode(encodedShorts, 1005, 115, 2811));
        }
        // 构建响应 JSON 对象
        JSONObject returnObject = new JSONObject();
        // The result always has two entries: the options object under a decoded key and the final
        // URL under the same urlKey used for reading.
        returnObject.put(HexStringDecoder.decode(encodedShorts, 1120, 6, 1673), options);
        returnObject.put(urlKey, realUrl);
        return returnObject;
    }


    static {
        // Runs once at class load before any static method can use urlFilter; if the decoded text
        // is not a valid regex, class initialization fails.
        urlFilter = Pattern.compile(Decoder.decode(encodedShorts, 0, 592, 2455));
        // Charset.forName throws if the decoded name is unsupported, which would also abort class
        // initialization.
        primaryCharset = Charset.forName(StringDecryptor.decode(encodedShorts, 592, 5, 799));
        secondaryCharset = Charset.forName(Decoder.decode(encodedShorts, 597, 10, 1274));
    }


}
