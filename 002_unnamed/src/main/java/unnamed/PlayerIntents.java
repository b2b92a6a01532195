/*
 * Static helpers that route intents from other apps, hand videos to other players, read image
 * lists from JSON and query audio output capabilities. handleExternalIntent either starts a
 * background playlist load, passes local files on to startVideoActivity, or ends in
 * finishIfForwardResult. playVideo builds a VIEW intent and wraps it with
 * createChooserWithExclusions, so the app's own activities are left out of the chooser. The
 * remaining methods are thin wrappers over platform calls for back dispatch, locales,
 * accessibility, biometrics, shortcuts and package info. The class holds no fields, so calls share
 * no state and may come in any order.
 */
package unnamed;

import android.app.Activity;
import android.app.LocaleManager;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.hardware.biometrics.BiometricPrompt;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioProfile;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.Parcelable;
import android.security.identity.PresentationSession;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.widget.Toolbar;
import androidx.media3.common.C;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.ui.activity.HomeActivity;
import com.tornerix.android.tv.ui.activity.VideoActivity;
import com.github.ralmelia.utils.Task;
import com.github.ralmelia.utils.UriUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public abstract class PlayerIntents {
    public static OnBackInvokedDispatcher getBackDispatcher(Toolbar toolbar) {
        return toolbar.findOnBackInvokedDispatcher();
    }

    /**
     * Chooses how an incoming external intent is handled. Playlists load on a background task: their
     * path goes to pathConsumer, then HomeActions continues on the main thread. Local files open in
     * VideoActivity. Anything else only closes the activity when it was forwarding a result.
     */
    public static void handleExternalIntent(HomeActivity activity, Uri uri, Intent intent, Consumer<String> pathConsumer) {
        // The copy carries the given uri and the original MIME type. Deciding by the copy leaves
        // the caller's intent unchanged, and that intent is still needed later for extras and
        // flags.
        Intent effectiveIntent = new Intent(intent).setDataAndType(uri, intent.getType());
        if (effectiveIntent != null && UriChecker.isValidUri(effectiveIntent.getData())) {
            Uri actualUri = effectiveIntent.getData();
            // The display name decides the type, and the URI string is the fallback name, so the
            // match is by extension in lower case.
            String fileName = DanmakuParser.getName(actualUri, actualUri.toString());
            String ext = fileName.toLowerCase(Locale.ROOT);
            // .m3u files and plain-text files without a known media extension are loaded as playlists
            boolean playlist = ext.endsWith(".m3u");
            if (!playlist && "text/plain".equalsIgnoreCase(effectiveIntent.getType())) {
                // This keeps the text after the last dot. With no dot, lastIndexOf gives -1 and
                // the whole name is used. For example, "clip.mp4" gives "mp4" and stays a video,
                // while "list.txt" gives "txt" and becomes a playlist.
                String ext2 = ext.substring(ext.lastIndexOf('.') + 1);
                switch (ext2) {
                    case "torrent":
                    case "ts":
                    case "aac":
                    case "avi":
                    case "flv":
                    case "iso":
                    case "m4a":
                    case "mkv":
                    case "mp3":
                    case "mp4":
                    case "mov":
                    case "mpd":
                    case "ogg":
                    case "wav":
                    case "wmv":
                    case "m2ts":
                    case "m3u8":
                    case "strm":
                    case "webm":
                        break;
                    default:
                        playlist = true;
                        break;
                }
            }
            if (playlist) {
                // The consumer passes the loaded path to pathConsumer, and the runnable goes back
                // to the activity with the original intent. The byte arguments pick behaviour
                // inside those classes.
                ActionConsumer actionConsumer = new ActionConsumer((byte) 9, pathConsumer);
                DispatchRunnable2 dispatchRunnable2 = new DispatchRunnable2(activity, intent, (byte) 13);
                // An invalid uri ends here without loading and without finishing the activity.
                if (!UriChecker.isValidUri(uri)) {
                    return;
                }
                Task.execute(new LoadTask(uri, actionConsumer, dispatchRunnable2, (byte) 15));
                return;
            }
        }
        // A non-playlist URI opens the player only when UriChecker accepts it as a local file for
        // this intent. Otherwise the activity closes only when it was forwarding a result.
        if (UriChecker.isLocalFile(intent, uri)) {
            startVideoActivity(activity, "local_file", uri.toString(), DanmakuParser.getName(uri, uri.toString()), intent);
            return;
        }
        finishIfForwardResult(activity, intent);
    }

    /**
     * Prefers the "avatars" array, filtered and mapped against baseUrl into an unmodifiable list.
     * Failing that, it uses the single "avatar" object, whose path is resolved against baseUrl and
     * whose width is -1 when absent. With neither, it returns an empty list.
     */
    public static List parseAvatars(JsonNode jsonNode, String baseUrl) {
        JsonArray list = jsonNode.getArray("avatars");
        if (!JsonUtil.isEmptyNode(list)) {
            return (List) list.stream().filter(new FilterPredicate((byte) 9)).map(new MappingFunction(baseUrl, (byte) 8))
                    .collect(Collectors.toUnmodifiableList());
        }
        JsonNode avatar = jsonNode.getNode("avatar");
        String avatarPath = avatar.getString("path", null);
        if (!JsonUtil.isBlank(avatarPath)) {
            int width = avatar.getInt("width", -1);
            Object[] items = {new Thumbnail(StringPadder.resolvePath(baseUrl, avatarPath), -1, width, 4)};
            ArrayList single = new ArrayList<>(1);
            Object item = items[0];
            return ListFactory.immutableOf(item, single, item, single);
        }
        return Collections.emptyList();
    }

    public static LocaleList getApplicationLocales2(Object localeManager) {
        return ((LocaleManager) localeManager).getApplicationLocales();
    }

    public static boolean isSelectedChildEnabled(SelectableView view) {
        return view.isSelectedChildViewEnabled();
    }

    /**
     * Hands url to another app's player through a chooser. A null or empty url does nothing, and
     * any exception thrown while building or starting the intent ends the call without a result.
     */
    public static void playVideo(BaseVideoActivity baseVideoActivity, String url, Map map, boolean returnResult, long position, String title) {
        try {
            if (url != null) {
                if (!url.isEmpty()) {
                    ArrayList arr = new ArrayList();
                    // The map's entries are handed to ServiceStopAction along with arr, and arr
                    // then supplies the "headers" String array extra.
                    map.forEach(new ServiceStopAction((byte) 5, arr));
                    Uri uri = url.startsWith("file://") || url.startsWith("/") ? DanmakuParser.fileToUri(new File(url.replace("file://", ""))) : Uri.parse(url);
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.addFlags(1);
                    intent.setDataAndType(uri, "video/*");
                    intent.putExtra("title", (CharSequence) title).putExtra("return_result", returnResult);
                    intent.putExtra("headers", (String[]) arr.toArray(new ArrayFactory((byte) 4)));
                    if (returnResult) {
                        // The long position is cast to int, so only values up to Integer.MAX_VALUE
                        // (about 24.8 days in ms) keep their meaning. Larger values wrap.
                        intent.putExtra("position", (int) position);
                    }
                    // Request code 1001 lets the activity recognise this result in
                    // onActivityResult.
                    baseVideoActivity.startActivityForResult(createChooserWithExclusions(intent), 1001);
                }
            }
        } catch (Exception e) {
        }
    }

    public static void unregisterBackCallback(Object dispatcher, BackCallback backCallback) {
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback(backCallback);
    }

    public static void setSelectedChildEnabled(SelectableView view, boolean enabled) {
        view.setSelectedChildViewEnabled(enabled);
    }

    /**
     * Builds the VideoActivity intent from an external one. It resolves the title, merges headers
     * from two formats, and copies the position, result and subtitle settings. The activity is
     * started only while it is still alive.
     */
    public static void startVideoActivity(HomeActivity activity, String key, String id, String fallbackName, Intent intent) {
        // The title is looked up under "title", then "name", then EXTRA_TITLE. The "name" extra
        // falls back to fallbackName when all three are empty.
        CharSequence title = intent.getCharSequenceExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = intent.getCharSequenceExtra("name");
        }
        if (TextUtils.isEmpty(title)) {
            title = intent.getCharSequenceExtra("android.intent.extra.TITLE");
        }
        String title2 = title != null ? title.toString() : null;
        Intent intent2 = new Intent(activity, (Class<?>) VideoActivity.class);
        intent2.setClipData(intent.getClipData());
        // Only the caller's flag bits inside the mask 193 carry over, so the other launch flags of
        // the caller do not affect VideoActivity.
        intent2.addFlags(intent.getFlags() & 193);
        intent2.putExtra("key", key).putExtra("id", id).putExtra("name", !TextUtils.isEmpty(title2) ? title2 : fallbackName);
        if (!TextUtils.isEmpty(title2)) {
            intent2.putExtra("com.tornerix.android.tv.external.TITLE", title2);
        }
        Bundle headers = new Bundle();
        Bundle extraHeaders = intent.getBundleExtra("extra_headers");
        if (extraHeaders != null) {
            // Bundle.getString returns null for values that are not strings, so those entries are
            // skipped along with empty keys.
            for (String headerKey : extraHeaders.keySet()) {
                Object value = extraHeaders.getString(headerKey);
                if (!TextUtils.isEmpty(headerKey) && value != null) {
                    headers.putString(headerKey, value.toString());
                }
            }
        }
        String[] compatHeaders = intent.getStringArrayExtra("headers");
        if (compatHeaders != null) {
            // The array is read as key/value pairs, and a trailing key with no value is dropped.
            // For example, ["A","1","B"] gives only A=1, because at index 2 the test 3 < 3 fails.
            // These pairs go in after the bundle, so they replace bundle entries with the same
            // key.
            for (int index = 0; index + 1 < compatHeaders.length; index += 2) {
                if (!TextUtils.isEmpty(compatHeaders[index]) && compatHeaders[index + 1] != null) {
                    headers.putString(compatHeaders[index], compatHeaders[index + 1]);
                }
            }
        }
        intent2.putExtra("com.tornerix.android.tv.external.HEADERS", headers);
        // C.TIME_UNSET is negative, so without a numeric "position" extra the test below fails and
        // no POSITION extra is sent. Any Number type is accepted and widened or truncated to long.
        long position = C.TIME_UNSET;
        if ((intent.getExtras() == null ? null : intent.getExtras().get("position")) instanceof Number) {
            Object positionValue = intent.getExtras() == null ? null : intent.getExtras().get("position");
            if (positionValue instanceof Number) {
                position = ((Number) positionValue).longValue();
            }
        }
        if (position >= 0) {
            intent2.putExtra("com.tornerix.android.tv.external.POSITION", position);
        }
        boolean forwardResult = intent.getBooleanExtra("com.tornerix.android.tv.external.FORWARD_RESULT", false);
        // A result is returned only when the caller asked for result forwarding and also set
        // return_result.
        boolean returnResult = forwardResult && intent.getBooleanExtra("return_result", false);
        intent2.putExtra("com.tornerix.android.tv.external.RETURN_RESULT", returnResult);
        Bundle subtitleHolder = intent.getExtras();
        Object subtitleValue = subtitleHolder == null ? null : intent.getExtras().get("subtitle");
        // The subtitle may be a Uri or a String extra. Any other type counts as no subtitle.
        String subtitle = subtitleValue instanceof Uri ? ((Uri) subtitleValue).toString() : subtitleValue instanceof String ? subtitleValue.toString() : null;
        Uri subtitleUri = TextUtils.isEmpty(subtitle) ? null : UriUtil.uri(subtitle);
        // A subtitle that parses to a valid URI is dropped unless UriChecker counts it as a local
        // file for this intent. Values that are not valid URIs pass through as given.
        if (UriChecker.isValidUri(subtitleUri) && !UriChecker.isLocalFile(intent, subtitleUri)) {
            subtitle = null;
        }
        intent2.putExtra("com.tornerix.android.tv.external.SUBTITLE", subtitle);
        // All extras are set before this check. A finishing or destroyed activity gets no new
        // activity started.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // When forwarding, request code 1002 lets the player's result come back so it can be
        // passed on to the caller.
        if (forwardResult) {
            activity.startActivityForResult(intent2, 1002);
        } else {
            activity.startActivity(intent2);
        }
    }

    public static BiometricPrompt.CryptoObject createCryptoObject(PresentationSession presentationSession) {
        return new BiometricPrompt.CryptoObject(presentationSession);
    }

    /**
     * Registers at priority 1000000. Use unregisterBackCallback or removeBackCallback with the
     * same instance to remove it.
     */
    public static void registerBackCallback(Object dispatcher, BackCallback backCallback) {
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(1000000, backCallback);
    }

    public static boolean isTextSelectable(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.isTextSelectable();
    }

    /**
     * Finds the URI an incoming intent points at. The order is: the data of a VIEW intent, then an
     * EXTRA_STREAM Uri, then the data of any action, then the first ClipData item. It returns null
     * when none of these is present.
     */
    public static Uri extractUri(Intent incomingIntent) {
        if ("android.intent.action.VIEW".equals(incomingIntent.getAction()) && incomingIntent.getData() != null) {
            return incomingIntent.getData();
        }
        Object streamObject;
        // API 33 and later use the typed getParcelableExtra overload, and older versions use the
        // untyped one. Both results pass the same instanceof check.
        if (Build.VERSION.SDK_INT >= 33) {
            streamObject = incomingIntent.getParcelableExtra("android.intent.extra.STREAM", Uri.class);
        } else {
            streamObject = incomingIntent.getParcelableExtra("android.intent.extra.STREAM");
        }
        if (streamObject instanceof Uri) {
            return (Uri) streamObject;
        }
        if (incomingIntent.getData() != null) {
            return incomingIntent.getData();
        }
        ClipData clipData = incomingIntent.getClipData();
        if (clipData != null && clipData.getItemCount() != 0) {
            return clipData.getItemAt(0).getUri();
        }
        return null;
    }

    /**
     * Returns at most two entries in fixed order, the thumbnailPath entry first and the
     * previewPath entry second, each resolved against baseUrl. Blank paths are skipped, so the
     * list can be empty.
     */
    public static List parseThumbnails(JsonNode jsonNode, String baseUrl) {
        List<Thumbnail> result = new ArrayList<>(2);
        String thumbPath = jsonNode.getString("thumbnailPath", null);
        if (!JsonUtil.isBlank(thumbPath)) {
            result.add(new Thumbnail(StringPadder.resolvePath(baseUrl, thumbPath), -1, -1, 3));
        }
        String previewPath = jsonNode.getString("previewPath", null);
        if (!JsonUtil.isBlank(previewPath)) {
            result.add(new Thumbnail(StringPadder.resolvePath(baseUrl, previewPath), -1, -1, 2));
        }
        return Collections.unmodifiableList(result);
    }

    /**
     * Returns the new callback so the caller can later pass that same object to
     * unregisterBackCallback or removeBackCallback.
     */
    public static BackCallback registerBackCallbackWithListener(Object dispatcher, ViewAnimHolder listener) {
        BackCallback backCallback = new BackCallback((byte) 0, listener);
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(1000000, backCallback);
        return backCallback;
    }

    public static String getUniqueId(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getUniqueId();
    }

    /**
     * Collects the formats of direct playback profiles whose encapsulation type is 0 or 1. The
     * LinkedHashSet keeps first-seen order and drops a format repeated across profiles. With no
     * AudioManager it returns an empty set.
     */
    public static Set getSupportedAudioFormats(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService("audio");
        if (audioManager == null) {
            return Collections.emptySet();
        }
        Set<Integer> formats = new LinkedHashSet<>();
        for (Object originalProfile : audioManager.getDirectProfilesForAttributes(DefaultPlaylist.MEDIA.getAttributes())) {
            AudioProfile profile = CancelNotifier.wrap(originalProfile);
            if (profile.getEncapsulationType() == 0 || profile.getEncapsulationType() == 1) {
                formats.add(Integer.valueOf(profile.getFormat()));
            }
        }
        return formats;
    }

    public static void setApplicationLocales2(Object localeManager, LocaleList localeList) {
        ((LocaleManager) localeManager).setApplicationLocales(localeList);
    }

    /**
     * Makes the same platform call as unregisterBackCallback.
     */
    public static void removeBackCallback(Object dispatcher, BackCallback callback) {
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback(callback);
    }

    public static OnBackInvokedDispatcher getActivityBackDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    /**
     * NameNotFoundException passes on to the caller, and flags 0 asks for no extra package
     * details.
     */
    public static PackageInfo getPackageInfo(PackageManager packageManager, Context context) throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0L));
        return packageInfo;
    }

    /**
     * Logs every direct profile for the given attributes, numbered from 1, and builds a map from
     * format to the union of its channel masks. The map is then wrapped with mediaItem and
     * defaultItems into AudioCapabilities.
     */
    public static AudioCapabilities buildAudioCapabilities(AudioManager audioManager, DefaultPlaylist defaultPlaylist, AudioDeviceInfo deviceInfo, ImmutableList mediaItem, List defaultItems) {
        List<android.media.AudioProfile> routedProfiles = audioManager.getDirectProfilesForAttributes(defaultPlaylist.getAttributes());
        Logger2.start();
        // The device id is logged as -1 and the type as 0 when no device is given.
        Logger2.log("AudioCapabilities", "Platform direct audio profiles: usage=" + defaultPlaylist.usage + ", capabilityDeviceId=" + (deviceInfo != null ? deviceInfo.getId() : -1) + ", capabilityDeviceType=" + (deviceInfo != null ? deviceInfo.getType() : 0) + ", profileCount=" + routedProfiles.size());
        for (int i = 0; i < routedProfiles.size(); i++) {
            Logger2.log("AudioCapabilities", "Platform direct audio profile " + (i + 1) + ": " + routedProfiles.get(i));
        }
        Object resultCapabilities = AudioCapabilities.DEFAULT_CAPABILITIES;
        Map<Integer, Set<Integer>> formatChannels = new HashMap<>();
        List collection = IntArrays.asList(12);
        // Format 2 is seeded with the channel set from IntArrays.asList(12) before any profile is
        // read. Profiles for that format add their masks to this set.
        formatChannels.put(2, new HashSet(collection));
        for (int i2 = 0; i2 < routedProfiles.size(); i2++) {
            android.media.AudioProfile entry = routedProfiles.get(i2);
            // Profiles with encapsulation type 1 are skipped. Only PCM formats and keys of
            // SUPPORTED_FORMATS are kept.
            if (entry.getEncapsulationType() != 1) {
                int encoding = entry.getFormat();
                if (AudioFormats.isPcm(encoding) || AudioCapabilities.SUPPORTED_FORMATS.containsKey(encoding)) {
                    // A format seen in several profiles merges all their channel masks, so two
                    // profiles with masks {a} and {b} give {a, b}.
                    if (formatChannels.containsKey(encoding)) {
                        Set entryChannels = formatChannels.get(encoding);
                        entryChannels.getClass();
                        entryChannels.addAll(IntArrays.asList(entry.getChannelMasks()));
                    } else {
                        List channelMasks = IntArrays.asList(entry.getChannelMasks());
                        formatChannels.put(encoding, new HashSet(channelMasks));
                    }
                }
            }
        }
        Document document = ImmutableList.builder();
        // Each format becomes one ChannelEntry. The HashMap gives no fixed order of entries.
        for (Map.Entry entry2 : formatChannels.entrySet()) {
            Object obj = ChannelEntry.EMPTY_VALUE;
            document.add(new ChannelEntry(((Integer) entry2.getKey()).intValue(), (Set) entry2.getValue()));
        }
        ProfileMap build = document.build();
        return new AudioCapabilities(build, mediaItem, defaultItems);
    }

    public static LocaleList getSystemLocales2(Object localeManager) {
        return ((LocaleManager) localeManager).getSystemLocales();
    }

    public static Object getParcelable(String key, Bundle bundle) {
        // Typed Bundle lookup that returns the value only as a ParcelPayload.
        return bundle.getParcelable(key, ParcelPayload.class);
    }

    /**
     * Returns the first device routed for the attributes, or null when the list is empty.
     */
    public static AudioDeviceInfo getAudioDeviceForAttributes(AudioManager audioManager, DefaultPlaylist defaultPlaylist) {
        audioManager.getClass();
        List<AudioDeviceInfo> audioDevices = audioManager.getAudioDevicesForAttributes(defaultPlaylist.getAttributes());
        if (audioDevices.isEmpty()) {
            return null;
        }
        return audioDevices.get(0);
    }

    public static void setExcludedFromSurfaces(ShortcutInfo.Builder builder) {
        builder.setExcludedFromSurfaces(0);
    }

    public static PresentationSession getPresentationSession(BiometricPrompt.CryptoObject cryptoObject) {
        return cryptoObject.getPresentationSession();
    }

    public static void finishIfForwardResult(HomeActivity activity, Intent intent) {
        // Only activities launched to forward a result are closed, so a plain launch stays open.
        if (intent.getBooleanExtra("com.tornerix.android.tv.external.FORWARD_RESULT", false)) {
            activity.finish();
        }
    }

    /**
     * Wraps the intent in a chooser that excludes every activity of this app that resolves it, so
     * a video sent out is not reopened here.
     */
    public static Intent createChooserWithExclusions(Intent originalIntent) {
        List<ComponentName> excluded = new ArrayList<>();
        // Flag 65536 goes to queryIntentActivities as given. Every resolved activity whose package
        // equals the app's own package is added to the exclusion list.
        for (ResolveInfo info : App.instance.getPackageManager().queryIntentActivities(originalIntent, 65536)) {
            String packageName = info.activityInfo.packageName;
            if (packageName.equals(App.instance.getPackageName())) {
                excluded.add(new ComponentName(packageName, info.activityInfo.name));
            }
        }
        return Intent.createChooser(originalIntent, null).putExtra("android.intent.extra.EXCLUDE_COMPONENTS", (Parcelable[]) excluded.toArray(new ComponentName[0]));
    }
}
