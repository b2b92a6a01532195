/*
 * Wraps an RE2/J matcher so that running out of memory or stack during find surfaces as a
 * MatcherException.
 */
package unnamed;

import com.google.re2j.Matcher;

public final class Re2Matcher implements Matcher2 {
  public final Matcher matcher;

  public Re2Matcher(Matcher m) {
    this.matcher = m;
  }

  @Override
  public final boolean find() {
    try {
      return this.matcher.find();
    }
    catch (OutOfMemoryError | StackOverflowError exception) {
      throw new MatcherException("Pattern complexity error");
    }
  }
}
