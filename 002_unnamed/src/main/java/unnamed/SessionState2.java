/*
 * Named states of a session, from ready through final, failure and limit.
 */
package unnamed;

public enum SessionState2 {
    READY,
    NEW_SEGMENT,
    APPEND,
    UPDATE,
    FINAL,
    CAPTION,
    FINISHED,
    GO_AWAY,
    RESUMPTION,
    FAILED,
    ACCESS,
    LIMIT
}
