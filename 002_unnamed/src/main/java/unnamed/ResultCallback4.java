/*
 * Receives either a request's context, state and result, or an error.
 */
package unnamed;

public interface ResultCallback4 {

  void onRequest(RequestContext context, RequestState state, RequestResult result);

  void onError(RequestError error);
}
