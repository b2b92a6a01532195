/*
 * Configuration holding one public string, set to empty on construction. Before that, the
 * constructor parses text decoded from the codes table as a long, so bad text makes construction
 * throw NumberFormatException. That also fails ConfigHolder's class initialization.
 */
package com.github.ralmelia.spider.merge.HBPQ.config;

import com.github.ralmelia.spider.merge.XBPQ.query2.StringDecoder;


/**
 * 配置类
 */
public final class Settings {

    private static final short[] codes = {748, 746, 744, 749, 741, 751, 751, 747, 747, 745, 749, 749, 749};

    public String value;

    public Settings() {
        // the parsed number is not used; only a failing parse has an effect
        Long.parseLong(StringDecoder.decode(codes, 0, 13, 733));
        this.value = "";
    }

}
