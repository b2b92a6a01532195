/*
 * Captures the arguments of one data-source request so it can run later as a Task; invoke forwards
 * the stored key, range and filter together with the caller's request.
 */
package unnamed;

public final class FetchTask implements Task {

    public final int kind;
    public final String key;
    public final int start;
    public final int end;
    public final Filter filter;

    public FetchTask(String key, int start, int end, Filter filter, int kind) {
        this.kind = kind;
        this.key = key;
        this.start = start;
        this.end = end;
        this.filter = filter;
    }

    @Override
    public final Object invoke(DataSource dataSource, Request2 request, int i) {
        // Kind 0 calls fetch; any other kind calls fetchMore.
        switch (this.kind) {
            case 0:
                return dataSource.fetch(request, this.key, this.start, this.end, this.filter);
            default:
                return dataSource.fetchMore(request, this.key, this.start, this.end, this.filter);
        }
    }
}
