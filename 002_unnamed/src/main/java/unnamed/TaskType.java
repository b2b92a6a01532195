package unnamed;

// The kind of work a CollectViewModel runs: a site's search results.
public enum TaskType {
    RESULT
}
