package com.github.ralmelia.runtime;

// Marker of the entry classes that runtime module packages provide.
public interface RuntimePlugin {
}
