package unnamed;

/**
 * Read-only access to a message type's default instance.
 */
public interface MessageOrBuilder {

  /** Get the message's type's default instance. */
  Message getDefaultInstanceForType();
}
