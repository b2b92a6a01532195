/*
 * Serializable holder of two flags, enabled by default and not nullable, and two optional Class
 * values that start null.
 */
package unnamed;

import java.io.Serializable;

public final class TypeMatcher implements Serializable {
  public boolean enabled = true;
  
  public boolean nullable = false;
  
  public Class type = null;
  
  public Class supertype = null;
}
