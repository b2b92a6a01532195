/*
 * Copies name/value pairs, as handed out by Map.forEach, onto the builder. OkHttp's header
 * replaces any earlier value with the same name instead of adding a second one.
 */
package unnamed;

import java.util.function.BiConsumer;

import okhttp3.Request;

// Kind 1 sets each header on a request builder.
public final class HeaderConsumer implements BiConsumer<String, String> {

    public final Request.Builder builder;
    public final byte kind;

    public HeaderConsumer(Request.Builder builder, byte kind) {
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public void accept(String name, String value) {
        builder.header(name, value);
    }
}
