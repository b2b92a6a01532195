/*
 * Declares the OCR module's entry contract as a RuntimePlugin and the recognition models it can
 * offer, each able to report whether it is usable on this device.
 */
package com.github.ralmelia.runtime;

import com.github.ralmelia.utils.RuntimeModule;

import java.io.IOException;

// The contract of the OCR runtime module's entry class (the module is another app, loaded through
// RuntimeModule.OCR.entry): it reads the text of subtitle pictures with one of its models.
public interface OcrRuntime extends RuntimePlugin {

    enum Model {
        LATIN, CHINESE, JAPANESE, KOREAN;

        // A model can be used once the OCR module is installed; the Korean one only where the module says it has it.
        public boolean isAvailable() throws IOException {
            if (!RuntimeModule.OCR.isInstalled()) return false;
            // Latin, Chinese and Japanese need only the installed module; Korean also asks the
            // module, and either check's IOException reaches the caller.
            return this != KOREAN || RuntimeModule.OCR.supportsKoreanOcr();
        }
    }
}
