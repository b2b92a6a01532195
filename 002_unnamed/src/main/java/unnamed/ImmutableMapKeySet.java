/*
 * A key-set view over an ImmutableMap backed by a prebuilt key list. Iteration, copying and asList
 * go to the list, while size and contains go to the map, so the two must hold the same keys.
 */
package unnamed;

public final class ImmutableMapKeySet extends ImmutableSet {
   public final transient ImmutableMap map;
   public final transient ImmutableList keyList;

   public ImmutableMapKeySet(ImmutableMap map, ImmutableList keyList) {
      this.map = map;
      this.keyList = keyList;
   }

   @Override
   public final UnmodifiableListIterator iterator() {
      return this.keyList.listIterator(0);
   }

   @Override
   public final int size() {
      return this.map.size();
   }

   @Override
   public final boolean contains(Object object) {
      // Membership is a lookup in the map rather than a scan of keyList.
      return this.map.get(object) != null;
   }

   @Override
   public final int copyIntoArray(int offset, Object[] dst) {
      return this.keyList.copyIntoArray(offset, dst);
   }

   @Override
   public final ImmutableCollection asList() {
      return this.keyList;
   }

   @Override
   public final boolean isPartialView() {
      // Reports itself as a view over other storage.
      return true;
   }
}
