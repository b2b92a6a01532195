/*
 * Empty abstract base type with no members, for components to extend.
 */
package unnamed;

public abstract class BaseComponent {
}
