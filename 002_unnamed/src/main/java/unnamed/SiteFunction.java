/*
 * Function over a SiteEntry, bound to one SiteManager and Site. Mode chooses between loading the
 * site, binding it to the detail handler, and sniffing the entry.
 */
package unnamed;

import com.tornerix.android.tv.bean.Site;

import kotlin.jvm.functions.Function1;

public final class SiteFunction implements Function1 {
    public final byte mode;
    public final SiteManager owner;
    public final Site site;

    public SiteFunction(SiteManager siteManager, Site site, byte b) {
        this.mode = b;
        this.owner = siteManager;
        this.site = site;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        byte mode = this.mode;
        Site site = this.site;
        SiteManager siteManager = this.owner;
        // The argument is cast before the switch, so a non-SiteEntry argument fails even in mode
        // 0, which ignores it.
        SiteEntry siteEntry = (SiteEntry) obj;
        switch (mode) {
            case 0:
                return siteManager.loadSite(site);
            case 1:
                siteManager.detailHandler.bindSite(siteEntry, site);
                return null;
            default:
                return siteManager.sniffer.sniff(siteEntry, site);
        }
    }
}
