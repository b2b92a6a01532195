/*
 * An empty type whose only method, trans, does nothing and changes no state.
 */
package com.tornerix.android.tv.bean;

// A value of a site's filter group (ActionConsumer kind 11, TypedConsumer's default kind); nothing builds those
// kinds, so it is compile-only.
public class Value {

    public void trans() {
    }
}
