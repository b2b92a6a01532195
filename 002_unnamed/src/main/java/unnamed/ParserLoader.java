/*
 * Holds one shared instance, current, whose loader field starts as a LoaderHandle made from
 * RuntimeModule's spider class loader getter.
 */
package unnamed;

import com.github.ralmelia.utils.RuntimeModule;

// The loader of the current spider code; until a spider jar is loaded that is the runtime-aware
// spider loader.
public final class ParserLoader {

    public static ParserLoader current = new ParserLoader();

    public Object loader = (LoaderHandle) RuntimeModule::getSpiderClassLoader;
}
