/*
 * An exception for parse failures, with or without a cause; it adds nothing to BaseException.
 */
package unnamed;

public final class ParserException extends BaseException {
   public ParserException(String s) {
      super(s);
   }

   public ParserException(String msg, Throwable cause) {
      super(msg, cause);
   }
}
