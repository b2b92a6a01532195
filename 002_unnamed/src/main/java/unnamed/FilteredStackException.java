/*
 * An IllegalArgumentException whose stack trace drops every frame belonging to
 * FilteredStackMarker.
 */
package unnamed;

import java.util.ArrayList;

public final class FilteredStackException extends IllegalArgumentException {
   public static final String filteredClassName = FilteredStackMarker.class.getName();

   public FilteredStackException(String s) {
      super(s);
   }

   @Override
   public final synchronized Throwable fillInStackTrace() {
      // The super call must come first so that there is a trace to filter. Matching is by exact
      // class name, so frames from nested classes of the marker are kept.
      super.fillInStackTrace();
      StackTraceElement[] stackTrace = this.getStackTrace();
      ArrayList<StackTraceElement> filteredTrace = new ArrayList<>();
      
      for (StackTraceElement element : stackTrace) {
         if (!element.getClassName().equals(filteredClassName)) {
            filteredTrace.add(element);
         }
      }
      
      this.setStackTrace(filteredTrace.toArray(new StackTraceElement[0]));
      return this;
   }
}
