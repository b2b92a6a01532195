/*
 * Accepts every model, casts it to Model and returns LoadData whose fetcher downloads it with the
 * shared OkHttpClient; size and options are ignored, and a model of another type fails with
 * ClassCastException.
 */
package unnamed;

import okhttp3.OkHttpClient;

/**
 * Loads {@link Model} requests through the given {@link OkHttpClient}.
 */
public final class OkHttpModelLoaderFactory implements ModelLoaderFactory {

  public final OkHttpClient client;

  public OkHttpModelLoaderFactory(OkHttpClient client) {
    this.client = client;
  }

  @Override
  public final boolean handles(Object model) {
    return true;
  }

  @Override
  public final LoadData build(Object model, int width, int height, Options options) {
    Model typed = (Model) model;
    return new LoadData(typed, new OkHttpFetcher(client, typed));
  }
}
