package com.github.ralmelia.crawler;

// Base class of the crawler entry classes; each overrides what its site needs.
public class Spider {

    // Releases what the crawler holds; nothing by default.
    public void destroy() {
    }
}
