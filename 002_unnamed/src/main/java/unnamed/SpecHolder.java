/*
 * Holds one shared default Spec, built once when the class initializes.
 */
package unnamed;

public abstract class SpecHolder {
  public static final Spec DEFAULT =
      new Spec(SpecKind.DEFAULT, new Factory((byte) 7));
}
