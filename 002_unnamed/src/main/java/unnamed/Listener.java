package unnamed;

public interface Listener {
    /**
     * Handed one ControllerInfo result.
     */
    void onResult(ControllerInfo result);
}
