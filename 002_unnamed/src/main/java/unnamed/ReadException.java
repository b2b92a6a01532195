package unnamed;

import androidx.media3.datasource.DataSpec;

import java.io.IOException;

/**
 * Wraps an {@link IOException} together with the request it occurred for.
 */
public final class ReadException extends Exception {

  /**
   * The request that caused the exception.
   */
  public final DataSpec request;

  /**
   * @param request The request that caused the exception.
   * @param cause The underlying I/O error.
   */
  public ReadException(DataSpec request, IOException cause) {
    // A null message keeps getMessage() null rather than taking the cause's text.
    super(null, cause);
    this.request = request;
  }

}
