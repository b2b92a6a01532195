/*
 * Contract for a channel source that can be switched active or inactive, reports its current
 * UriFetcher, and opens a fetcher for a request with options.
 */
package unnamed;

public interface ChannelSource {
    void setActive(boolean active);

    UriFetcher current();

    UriFetcher open(ChannelRequest request, ChannelOptions options);
}
