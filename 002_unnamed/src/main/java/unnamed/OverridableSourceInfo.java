/*
 * A SourceInfo whose display name and subtitle come from a SourceOverride when overrideEnabled is
 * true, and from the parent's metadata parsing otherwise. The flag is fixed in the constructor, so
 * each instance always takes the same path for both values.
 */
package unnamed;

public final class OverridableSourceInfo extends SourceInfo {
   public final boolean overrideEnabled;
   public final SourceOverride source;

   public OverridableSourceInfo(JsonObjectNode metaData, SearchHelper displayData, boolean overrideEnabled, SourceOverride source) {
      super(metaData, displayData);
      this.overrideEnabled = overrideEnabled;
      this.source = source;
   }

   @Override
   public final String getDisplayName() throws InfoParseException {
      if(this.overrideEnabled) {
         return this.source.getOverrideName();
      } else {
         return super.getDisplayName();
      }
   }

   @Override
   public final String getSubtitle() throws InfoParseException {
      if(this.overrideEnabled) {
         return this.source.getOverrideSubtitle();
      } else {
         return super.getSubtitle();
      }
   }
}
