/*
 * As an IOException, it reaches handlers written for general I/O failures.
 */
package unnamed;

import java.io.IOException;

// The runtime package a step needs is not installed.
public final class RuntimeNotInstalledException extends IOException {

    public RuntimeNotInstalledException(String message) {
        super(message);
    }
}
