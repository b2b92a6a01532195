/*
 * An IllegalArgumentException subtype, so callers catching IllegalArgumentException also catch it.
 */
package com.github.ralmelia.spider.merge.vod;

// A failed FileUtil check.
public class CheckException extends IllegalArgumentException {

    public CheckException(String message) {
        super(message);
    }
}
