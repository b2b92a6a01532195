/*
 * Abstract subclass of BaseFragment that adds no members of its own.
 */
package unnamed;

public abstract class BaseSettingsFragment extends BaseFragment {

}
