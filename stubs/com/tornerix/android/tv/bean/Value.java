// Compile-only: a filter value bean that exists nowhere in the project; TypedConsumer's default kind and
// ActionConsumer (out) read it. Nothing builds one. Its area replaces it when it writes the bean for real.
package com.tornerix.android.tv.bean;

public class Value {

    public void trans() {
    }
}
