/*
 * Immutable holder of a set of session commands that can be rebuilt from a Bundle. Equality and
 * hashing depend only on the wrapped CommandSet.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

public final class SessionCommands {
  public static final String FIELD_SESSION_COMMANDS;
  
  public static final SessionCommands EMPTY = new SessionCommands(new HashSet<>());
  
  public final CommandSet commands;
  
  public SessionCommands(HashSet paramSet) {
    this.commands = CommandSet.of(paramSet);
  }

  public static SessionCommands fromBundle(Bundle bundle) {
    ArrayList commandBundles = bundle.getParcelableArrayList(FIELD_SESSION_COMMANDS);
    // A bundle without the list yields the shared EMPTY instance, after a warning.
    if (commandBundles == null) {
      Logger.warn("SessionCommands", "Missing commands. Creating an empty SessionCommands");
      return EMPTY;
    }
    // Commands that are equal collapse into one entry through the HashSet.
    HashSet set = new HashSet<>();
    for (int i = 0; i < commandBundles.size(); i++) {
      set.add(SessionCommand.fromBundle((Bundle) commandBundles.get(i)));
    }
    return new SessionCommands(set);
  }
  
  @Override
  public final boolean equals(Object object) {
    if (this == object)
      return true; 
    if (!(object instanceof SessionCommands))
      return false; 
    return this.commands.equals(((SessionCommands)object).commands);
  }
  
  @Override
  public final int hashCode() {
    // Hashing a one-element array gives 31 plus the CommandSet's hash.
    return Objects.hash(new Object[] { this.commands });
  }
  
  static {
    int version = MediaVersion.VERSION;
    // The bundle key is fixed here, after EMPTY is built; EMPTY's constructor does not read it.
    FIELD_SESSION_COMMANDS = "0";
  }
}
