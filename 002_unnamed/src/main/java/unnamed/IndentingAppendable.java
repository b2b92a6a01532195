package unnamed;

import java.io.IOException;

/**
 * An {@link java.lang.Appendable} decorator that handles indentation for line-based formats.
 */
public final class IndentingAppendable implements Appendable {
  public final Appendable delegate;

  /** Whether the next character appended is at a new line. */
  public boolean atLineStart = true;

  public IndentingAppendable(Appendable delegate) {
    this.delegate = delegate;
  }

  @Override
  public Appendable append(CharSequence csq, int start, int end) throws IOException {
    if (csq == null) {
      csq = "";
    }

    // The two-space indent is written lazily, on the first append after a newline, so a trailing
    // newline leaves no dangling indent.
    if (atLineStart) {
      atLineStart = false;
      delegate.append("  ");
    }

    // Only a trailing newline marks the start of the next line.
    atLineStart = end > start && csq.charAt(end - 1) == '\n';

    // Delegate the real work to the Appendable.
    delegate.append(csq, start, end);

    return this;
  }

  @Override
  public Appendable append(CharSequence csq) throws IOException {
    if (csq == null) {
      csq = "";
    }

    return append(csq, 0, csq.length());
  }

  @Override
  public Appendable append(char c) throws IOException {
    if (atLineStart) {
      atLineStart = false;
      delegate.append("  ");
    }

    // Same line-start tracking as the CharSequence overload, applied to a single char.
    atLineStart = c == '\n';

    delegate.append(c);
    return this;
  }
}
