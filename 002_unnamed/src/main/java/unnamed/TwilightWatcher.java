/*
 * Gives BaseHandler a day or night state in one of two modes, chosen by which constructor is
 * called. Mode 0 reads the power saver setting, and mode 1 works out day or night from sunrise and
 * sunset at the last known location. computeState returns 2 for the dark case (power saving on, or
 * night) and 1 otherwise. createIntentFilter lists broadcast actions for each mode, and refresh
 * asks the ThemeDelegate to reapply night mode. In mode 1 the answer is cached in the ModelCache's
 * NightModeCache until just after the next sunrise or sunset.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.PowerManager;
import android.util.Log;

import java.util.Calendar;

public final class TwilightWatcher extends BaseHandler {
    /**
     * 0 for the power-save watcher, 1 for the twilight watcher; fixed by the constructor used.
     */
    public final int mode;
    public final ThemeDelegate listener;
    /**
     * A PowerManager in mode 0 and a ModelCache in mode 1; each method casts it according to mode.
     */
    public final Object service;

    public TwilightWatcher(ThemeDelegate themeDelegate, Context context) {
        super(themeDelegate);
        this.mode = 0;
        this.listener = themeDelegate;
        this.service = (PowerManager) context.getApplicationContext().getSystemService("power");
    }

    public TwilightWatcher(ThemeDelegate themeDelegate, ModelCache m) {
        super(themeDelegate);
        this.mode = 1;
        this.listener = themeDelegate;
        this.service = m;
    }

    @Override // unnamed.BaseHandler
    public final int computeState() {
        boolean z;
        switch (this.mode) {
            case 0:
                return !PowerSaveCheck.isPowerSaveMode((PowerManager) this.service) ? 1 : 2;
            default:
                ModelCache m = (ModelCache) this.service;
                NightModeCache cache = (NightModeCache) m.nightCache;
                LocationManager locationManager = (LocationManager) m.locationManager;
                // A cached answer is reused until its validUntil time has passed.
                if (cache.validUntil > System.currentTimeMillis()) {
                    z = cache.isNight;
                } else {
                    Context context = (Context) m.context;
                    Location networkLocation = null;
                    Location gpsLocation = null;
                    // Each provider is read only if its permission is granted. An exception is
                    // logged and leaves that fix null.
                    if (DanmakuConfigProvider.checkPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                        try {
                            if (locationManager.isProviderEnabled("network")) {
                                networkLocation = locationManager.getLastKnownLocation("network");
                            }
                        } catch (Exception e) {
                            Log.d("TwilightManager", "Failed to get last known location", e);
                        }
                    }
                    if (DanmakuConfigProvider.checkPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                        try {
                            if (locationManager.isProviderEnabled("gps")) {
                                gpsLocation = locationManager.getLastKnownLocation("gps");
                            }
                        } catch (Exception e2) {
                            Log.d("TwilightManager", "Failed to get last known location", e2);
                        }
                    }
                    // Prefer the newer of the two fixes
                    Location location = networkLocation;
                    // If only one fix exists it is used; if both exist, GPS is used only when it
                    // is strictly newer.
                    if (gpsLocation != null && networkLocation != null ? gpsLocation.getTime() > networkLocation.getTime() : gpsLocation != null) {
                        location = gpsLocation;
                    }
                    z = false;
                    if (location != null) {
                        long currentTimeMillis = System.currentTimeMillis();
                        if (SunCalculator.instance == null) {
                            SunCalculator.instance = new SunCalculator();
                        }
                        SunCalculator calculator = SunCalculator.instance;
                        calculator.calculate(location.getLatitude(), location.getLongitude(), currentTimeMillis - 86400000L);
                        // Today's calculation decides night (state 1) and supplies the sunrise and
                        // sunset used below.
                        calculator.calculate(location.getLatitude(), location.getLongitude(), currentTimeMillis);
                        if (calculator.state == 1) {
                            z = true;
                        }
                        long sunrise = calculator.sunrise;
                        long sunset = calculator.sunset;
                        // Tomorrow's sunrise is the next event once today's sunset has passed.
                        calculator.calculate(location.getLatitude(), location.getLongitude(), currentTimeMillis + 86400000L);
                        long nextSunrise = calculator.sunrise;
                        long validUntil;
                        // The cache expires one minute after the next event: sunrise before it,
                        // sunset between the two, and tomorrow's sunrise after sunset. Example:
                        // with sunrise 06:00 and sunset 19:00, a check at 14:00 stays valid until
                        // 19:01. If either value is -1, the answer is kept for 12 hours.
                        if (sunrise != -1L && sunset != -1L) {
                            long nextEvent = sunrise;
                            if (currentTimeMillis > sunset) {
                                nextEvent = nextSunrise;
                            } else if (currentTimeMillis > sunrise) {
                                nextEvent = sunset;
                            }
                            validUntil = nextEvent + 60000L;
                        } else {
                            validUntil = currentTimeMillis + 43200000L;
                        }
                        cache.isNight = z;
                        cache.validUntil = validUntil;
                    } else {
                        Log.i("TwilightManager", "Could not get last known location. This is probably because the app does not have any location permissions. Falling back to hardcoded sunrise/sunset values.");
                        // With no location nothing is cached. The hour of day (Calendar field 11,
                        // HOUR_OF_DAY) counts from 22:00 through 05:59 as night.
                        int hour = Calendar.getInstance().get(11);
                        if (hour < 6 || hour >= 22) {
                            z = true;
                        }
                    }
                }
                return !z ? 1 : 2;
        }
    }

    @Override // unnamed.BaseHandler
    public final IntentFilter createIntentFilter() {
        // Mode 0 listens for power-save changes; mode 1 listens for time set, time-zone change and
        // minute ticks, which can move the current time across a sunrise or sunset.
        switch (this.mode) {
            case 0:
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
                return intentFilter;
            default:
                IntentFilter intentFilter2 = new IntentFilter();
                intentFilter2.addAction("android.intent.action.TIME_SET");
                intentFilter2.addAction("android.intent.action.TIMEZONE_CHANGED");
                intentFilter2.addAction("android.intent.action.TIME_TICK");
                return intentFilter2;
        }
    }

    @Override // unnamed.BaseHandler
    public final void refresh() {
        // Both modes make the same call.
        switch (this.mode) {
            case 0:
                this.listener.applyNightMode(true, true);
                return;
            default:
                this.listener.applyNightMode(true, true);
                return;
        }
    }
}
