package unnamed;

public interface Callback2 {
    /**
     * Called with the SequenceableLoader the event concerns.
     */
    void onEvent(SequenceableLoader sequenceableLoader);
}
