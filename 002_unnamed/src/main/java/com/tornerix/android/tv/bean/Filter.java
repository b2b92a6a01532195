package com.tornerix.android.tv.bean;

// A site's filter group (AdapterNotifier kind 4 rows); nothing builds that kind, so it is compile-only.
public class Filter {
}
