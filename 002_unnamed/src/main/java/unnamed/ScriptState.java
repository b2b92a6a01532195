/*
 * Values carried by ScriptStatus; keep their order in step with those texts.
 */
package unnamed;

// A script's state in the engine, in the order of the status page's texts.
public enum ScriptState {
    RUNNING, DONE, ERROR, TIMEOUT, LOADING, LOADED
}
