/*
 * Builds a k61 from added elements. a rejects null elements, and build picks a shared empty
 * result, a single-element as2, or k61.j for two or more elements.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableListBuilder extends p51
{
	@Override
    public final q51 a(Object element)
    {
        this.addChecked(element);
        return this;
    }
	
	public final void addChecked(Object element)
    {
        // getClass throws a NullPointerException on null before the element is stored.
        element.getClass();
        this.c(element);
    }
	
	public final k61 build()
    {
        final int size = this.b;
        if (size != 0)
        {
            final Object[] elements = this.a;
            if (size != 1)
            {
                k61 set = k61.j(size, elements);
                // The count is reset to the size of the built result, and c is set after the array
                // is handed to k61.j.
                this.b = set.size();
                this.c = true;
                return set;
            }
            Object element = elements[0];
            Objects.requireNonNull(element);
            int ZERO = k61.i;
            return new as2(element);
        }
        int ZERO = k61.i;
        return of2.p;
    }
	
	public ImmutableListBuilder(int capacity)
    {
        super(capacity);
    }
}
