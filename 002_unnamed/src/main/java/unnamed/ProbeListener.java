/*
 * A single callback that receives a speed test's final status as text.
 */
package unnamed;

// Hears how a speed test ends.
public interface ProbeListener {

    void report(String status);
}
