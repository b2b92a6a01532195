/*
 * Adds the key of each Keep (kind 0), or the URL of each SubtitleSearchItem (any other kind), to a
 * caller-supplied HashSet. Repeated values are stored only once.
 */
package unnamed;

import com.tornerix.android.tv.bean.Keep;
import com.tornerix.android.tv.bean.SubtitleSearchItem;

import java.util.HashSet;
import java.util.function.Consumer;

public final class KeyCollector implements Consumer {
  public final byte kind;
  public final HashSet keys;

  public KeyCollector(HashSet keys, byte kind) {
    this.kind = kind;
    this.keys = keys;
  }

  @Override
  public final void accept(Object o) {
    byte kind = this.kind;
    HashSet keys = this.keys;
    switch (kind) {
      case 0:
        keys.add(((Keep) o).getKey());
        break;
      default:
        keys.add(((SubtitleSearchItem) o).getUrl());
        break;
    }
  }
}
