package com.tornerix.android.tv.bean;

// A value of a site's filter group (ActionConsumer kind 11); nothing builds that kind, so it is compile-only.
public class Value {
}
