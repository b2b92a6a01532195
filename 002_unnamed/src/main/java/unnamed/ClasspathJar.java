/*
 * Reads one jar's hash and size from the properties under the jar's name; a missing hash becomes
 * an empty string and a missing size becomes -1.
 */
package unnamed;

import java.util.Properties;

// A BD-J classpath jar as jars.properties lists it: "<name>.sha256" and "<name>.size".
public final class ClasspathJar {

    public final String name;
    public final String hash;
    public final long size;

    public ClasspathJar(String name, Properties properties) {
        this.name = name;
        this.hash = properties.getProperty(name + ".sha256", "");
        // Long.parseLong throws NumberFormatException if the size entry is not a whole number.
        this.size = Long.parseLong(properties.getProperty(name + ".size", "-1"));
    }
}
