/*
 * Pairs an OCR pass's progress with its engine factory; both start null.
 */
package unnamed;

// A running OCR pass of a picture subtitle track: its progress and the engine it translates with.
public final class ProbeHolder {
    public OcrProgress ocrProgress;
    public EngineFactory engineRef;
}
