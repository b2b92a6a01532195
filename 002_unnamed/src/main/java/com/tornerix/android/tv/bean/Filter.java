package com.tornerix.android.tv.bean;

// A site's filter group (AdapterNotifier kind 4 rows); nothing builds that kind, so it is compile-only.
public class Filter {

    // Called by ActionConsumer kind 11, which nothing builds.
    public static void applyValue(Filter filter, Value value) {
    }
}
