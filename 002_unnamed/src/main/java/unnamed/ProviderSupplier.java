/*
 * Defers building a value until get is called, with index choosing how: indexes 0 to 2 each create
 * the stored Class through ComponentFactory using the resolver, and any other index wraps the
 * stored ProviderEntry's MediaTrackProvider in a ResolvedProvider.
 */
package unnamed;

public final class ProviderSupplier implements ValueProvider {

    public final int index;
    public final Object source;
    public final ComponentResolver resolver;

    public ProviderSupplier(Object obj, ComponentResolver resolver, int index) {
        this.index = index;
        this.source = obj;
        this.resolver = resolver;
    }

    @Override
    public final Object get() {
        switch (this.index) {
            case 0:
                return ComponentFactory.create((Class) this.source, this.resolver);
            case 1:
                return ComponentFactory.create((Class) this.source, this.resolver);
            case 2:
                return ComponentFactory.create((Class) this.source, this.resolver);
            default:
                return new ResolvedProvider(this.resolver, (MediaTrackProvider) ((ProviderEntry) this.source).value);
        }
    }
}
