// Compile-only stand-in for NewPipe extractor's YouTube protobuf class Xtags (not served by Maven Central): only
// the key/value pair's value that ValueMapper kind 24 reads; nothing in the app builds one.
package org.schabi.newpipe.extractor.services.youtube.protos.video;

public final class Xtags {
    public static final class KeyValuePair {
        public String getValue() {
            return null;
        }
    }
}
