/*
 * Keys TaskRunner's running map, so each kind has one task at a time.
 */
package unnamed;

// The kind of work a CollectViewModel runs (a site's search results) or the VOD screen runs (its
// detail, a play URL).
public enum TaskType {
    RESULT, DETAIL, PLAYBACK
}
