/*
 * Describes one named provider entry with a URL and an optional list of IP strings, converted to
 * and from JSON with Gson. buildProviders builds the entries from two string-array resources.
 * objectFrom restores a stored entry. resolveAddresses turns the IP strings into InetAddress
 * objects. Two entries are equal when their URLs match.
 */
package unnamed;

import android.text.TextUtils;

import com.tornerix.android.tv.App;
import com.github.ralmelia.crawler.R;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DohProvider {
   @SerializedName("name")
   private String name;
   @SerializedName("url")
   private String url;
   @SerializedName("ips")
   private List<String> ips;

   public DohProvider() {
   }

   /**
    * Names and URLs are paired by index. The URL array needs at least as many items as the name
    * array, or an ArrayIndexOutOfBoundsException follows. ips stays null for these entries.
    */
   public static ArrayList buildProviders(App context) {
      ArrayList<DohProvider> providers = new ArrayList<>();
      String[] urls = context.getResources().getStringArray(R.array.doh_url);
      String[] names = context.getResources().getStringArray(R.array.doh_name);

      for(int i = 0; i < names.length; ++i) {
         DohProvider entry = new DohProvider(0);
         entry.name = names[i];
         entry.url = urls[i];
         providers.add(entry);
      }

      return providers;
   }

   // The provider a stored JSON text names; an empty one when the text holds none.
   public static DohProvider objectFrom(String json) {
      try {
         DohProvider item = new Gson().fromJson(json, DohProvider.class);
         return item == null ? new DohProvider() : item;
      } catch (Exception e) {
         // Malformed JSON, or any other failure, also yields an empty provider instead of
         // throwing.
         return new DohProvider();
      }
   }

   public final ArrayList resolveAddresses() {
      try {
         ArrayList<InetAddress> resolved = new ArrayList<>();
         List references = ips;

         String referenceIpAddr;
         // Each string goes through InetAddress.getByName, which parses a literal address or may
         // look up a host name. A null ips list iterates nothing.
         for (Iterator iterator = (references != null ? references : Collections.EMPTY_LIST).iterator(); iterator.hasNext(); resolved.add(InetAddress.getByName(referenceIpAddr))) {
            referenceIpAddr = (String)iterator.next();
         }

         // An empty result becomes null. A failure on any single entry also discards all addresses
         // and returns null.
         return !resolved.isEmpty() ? resolved : null;
      } catch (Exception e) {
         return null;
      }
   }

   public final String getName() {
      // Both getters map null or empty to "", so callers never get null.
      return TextUtils.isEmpty(name) ? "" : name;
   }

   public final String getUrl() {
      return TextUtils.isEmpty(url) ? "" : url;
   }

   @Override
   public final boolean equals(Object obj) {
      // Only URLs are compared and names are ignored. All entries with no URL compare equal to
      // each other.
      return this == obj ? true : (!(obj instanceof DohProvider) ? false : getUrl().equals(((DohProvider)obj).getUrl()));
   }

   @Override
   public final int hashCode() {
      return getUrl().hashCode();
   }

   @Override
   public final String toString() {
      return (new Gson()).toJson(this);
   }

   /**
    * Used by buildProviders; the int argument is ignored.
    */
   public DohProvider(int i) {
   }
}
