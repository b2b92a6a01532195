// Compile-only targets of PlayerIntents' other kinds: restyled copies of outside libraries (media3 audio
// capabilities, a JSON tree reader, Guava list builders, back-callback and view glue) and pieces of other areas
// whose classes exist nowhere. Each class has only the members PlayerIntents reads, so the external-intent entry
// compiles. A class that its area writes for real replaces the one here.
package unnamed;

import android.window.OnBackInvokedCallback;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.stream.Stream;

final class BackCallback implements OnBackInvokedCallback {
    BackCallback(byte kind, ViewAnimHolder listener) {
    }

    @Override
    public void onBackInvoked() {
    }
}

final class ViewAnimHolder {
}

final class SelectableView {
    boolean isSelectedChildViewEnabled() {
        return false;
    }

    void setSelectedChildViewEnabled(boolean enabled) {
    }
}

class JsonNode {
    JsonArray getArray(String key) {
        return null;
    }

    JsonNode getNode(String key) {
        return null;
    }

    String getString(String key, String fallback) {
        return fallback;
    }

    int getInt(String key, int fallback) {
        return fallback;
    }

    // Read by ValueMapper kind 26 (nothing builds that kind either).
    String asString() {
        return null;
    }
}

final class JsonArray extends JsonNode {
    Stream stream() {
        return Stream.empty();
    }
}

final class Thumbnail {
    Thumbnail(String url, int height, int width, int kind) {
    }
}

final class MappingFunction implements Function {
    MappingFunction(String base, byte kind) {
    }

    @Override
    public Object apply(Object o) {
        return o;
    }
}

final class ArrayFactory implements IntFunction<String[]> {
    ArrayFactory(byte kind) {
    }

    @Override
    public String[] apply(int size) {
        return new String[size];
    }
}

final class ParcelPayload {
}

final class AudioCapabilities {
    static Object DEFAULT_CAPABILITIES;
    static Map<Integer, Integer> SUPPORTED_FORMATS = Collections.emptyMap();

    AudioCapabilities(ProfileMap profiles, ImmutableList mediaItem, List defaultItems) {
    }
}

final class AudioFormats {
    static boolean isPcm(int encoding) {
        return false;
    }
}

final class IntArrays {
    static List<Integer> asList(int... values) {
        return Collections.emptyList();
    }
}

final class ImmutableList {
    static Document builder() {
        return new Document();
    }
}

final class Document {
    void add(Object item) {
    }

    /**
     * Added items are dropped and build gives null, while Guava's ImmutableList.Builder keeps each
     * added item and its build never returns null.
     */
    ProfileMap build() {
        return null;
    }
}

final class ProfileMap {
}

final class ChannelEntry {
    static Object EMPTY_VALUE;

    ChannelEntry(int encoding, Set channelMasks) {
    }
}
