/*
 * Holds one process-wide Settings, created when the class loads; volatile makes a replaced
 * instance visible to every thread.
 */
package com.github.ralmelia.spider.merge.HBPQ.config;

/**
 * 配置存储器
 */
public abstract class ConfigHolder {

    public static volatile Settings instance = new Settings();

}
