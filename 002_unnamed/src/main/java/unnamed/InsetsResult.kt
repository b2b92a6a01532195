/*
 * Packs several unrelated helpers into one object: the constructor fixes a kind code and fills two
 * untyped slots, and each method casts those slots to the types it needs, so a method called on an
 * instance of the wrong kind fails with a ClassCastException. The behaviours are a text
 * accumulator that starts as a single String and is promoted to a pooled StringBuilder, a
 * per-thread recycling pool, a view-holder info map with pre and post flags, saved-state
 * registration helpers, a growable int lookup array with shifting, a relative-date parser, insets
 * clamping across children, and a media player factory delegate.
 */
package unnamed

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.WindowInsetsAnimation
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import java.lang.ref.SoftReference
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.util.ArrayDeque
import java.util.Arrays
import java.util.LinkedHashSet
import java.util.Locale
import java.util.function.Supplier
import java.util.regex.Pattern
import kotlin.math.max
import kotlin.math.min

// Multi-purpose holder: [kind] selects which of the behaviours below the two slots serve.
class InsetsResult : MediaSourceFactory, SavedStateOwner, xci2 {
    val kind: Byte
    var primary: Any?
    var secondary: Any?

    constructor(b: Byte) {
        kind = b
        // Kind 12 gets the view-info map and the observer list used by consumeInfo, setPostInfo
        // and detachObserver; any other kind from this constructor gets a four-slot int array and
        // a StringBuilder.
        when (b.toInt()) {
            12 -> {
                primary = SparseArrayMap(0)
                secondary = CompactList()
            }
            else -> {
                primary = IntArray(4)
                secondary = StringBuilder()
            }
        }
    }

    constructor(o: Any?, o1: Any?, b: Byte) {
        kind = b
        primary = o
        secondary = o1
    }

    constructor(controller: SavedStateController) {
        kind = 2
        primary = controller
        secondary = null
    }

    constructor(supplier: Supplier<*>) {
        kind = 4
        secondary = supplier
        val factory = InitialValueFactory(15)
        // The thread-local gives each thread its own soft-referenced deque of recycled objects,
        // and the supplier makes new ones when that deque is empty.
        primary = ThreadLocalHolder(factory)
    }

    constructor(b: Byte, z: Boolean) {
        kind = b
        primary = null
        secondary = null
    }

    constructor(handler: Handler?, listener: PlaybackEventListener?) {
        kind = 11
        // A handler is required (non-null asserted) only when a listener is given; with no
        // listener both slots stay null, so the post methods do nothing.
        primary = if (listener != null) handler!! else null
        secondary = listener
    }

    constructor(bounds: WindowInsetsAnimation.Bounds) {
        kind = 16
        primary = BoundsHelper.lowerBound(bounds)
        secondary = BoundsHelper.upperBound(bounds)
    }

    constructor(group: ViewGroupHolder) {
        kind = 13
        secondary = group
        primary = Rect()
    }

    constructor(extractor: Extractor, factory: MediaSourceFactory) {
        kind = 3
        secondary = extractor
        primary = factory
    }

    override fun getRoot(): View {
        // Kind 14 roots are LinearLayoutCompat; every other kind casts primary to FrameLayout.
        when (kind.toInt()) {
            14 -> return primary as LinearLayoutCompat
            else -> return primary as FrameLayout
        }
    }

    public override fun toString(): String {
        // Kind 9 renders the accumulator: the builder if it has been promoted, otherwise the
        // single string, otherwise "".
        return when (this.kind.toInt()) {
            9 -> {
                val sb = this.secondary as StringBuilder?
                sb?.toString() ?: (this.primary as String? ?: "")
            }
            16 -> {
                val lower: Any? = this.primary
                "Bounds{lower=" + lower + " upper=" + this.secondary + "}"
            }
            else -> super.toString()
        }
    }

    /**
     * The first append only stores the string. The second obtains a pooled builder, copies the
     * stored string into it and clears primary. For example, "a" leaves primary "a"; then "b"
     * leaves the builder holding "ab" and primary null.
     */
    fun appendText(s: String) {
        val sb = this.secondary as StringBuilder?
        if (sb != null) {
            sb.append(s)
            return
        }
        val p = this.primary as String?
        if (p != null) {
            val builder = StringPool.obtainBuilder()
            this.secondary = builder
            builder.append(p)
            this.primary = null as String?
            (this.secondary as StringBuilder).append(s)
            return
        }
        this.primary = s
    }

    /**
     * Turns the builder back into a plain string through the pool, caches it in primary and drops
     * the builder, so a later append promotes it again.
     */
    fun buildString(): String {
        val sb = this.secondary as StringBuilder?
        if (sb != null) {
            val s = StringPool.toStringAndRelease(sb)
            this.primary = s
            this.secondary = null as StringBuilder?
            return s
        }
        val p = this.primary as String?
        return p ?: ""
    }

    fun acquire(): Any? {
        val holder = this.primary as ThreadLocalHolder
        // The thread-local value must be a SoftReference. If the collector has cleared its
        // referent, a fresh deque replaces it.
        var deque = (holder.get() as SoftReference<*>).get() as ArrayDeque<Any?>?
        if (deque == null) {
            deque = ArrayDeque()
            holder.set(SoftReference(deque))
        }
        if (!deque.isEmpty()) {
            // Hands out the most recently recycled object first.
            return deque.pop()
        }
        val supplier = this.secondary as Supplier<*>
        return supplier.get()
    }

    fun recycle(t: Any?) {
        val holder = this.primary as ThreadLocalHolder
        var deque = (holder.get() as SoftReference<*>).get() as ArrayDeque<Any?>?
        if (deque == null) {
            deque = ArrayDeque()
            holder.set(SoftReference(deque))
        }
        // At most 12 objects are kept per thread; anything recycled beyond that is dropped.
        if (deque.size < 12) {
            deque.push(t)
        }
    }

    /**
     * The flag must be 4 (pre) or 8 (post). Its bit is cleared and the matching callback is
     * returned; null is returned when the holder has no info or the bit is not set.
     */
    fun consumeInfo(holder: xzbh, flag: Int): ItemCallback? {
        val map = this.primary as SparseArrayMap
        val index = map.indexOfKey(holder)
        if (index >= 0) {
            val info = map.valueAt(index) as ViewInfo?
            if (info != null) {
                val flags = info.flags
                if ((flags and flag) != 0) {
                    val newFlags = flags and flag.inv()
                    info.flags = newFlags
                    val callback: ItemCallback?
                    if (flag == 4) {
                        callback = info.preCallback
                    } else {
                        if (flag != 8) {
                            ErrorReporter2.report("Must provide flag PRE or POST")
                            return null as ItemCallback?
                        }
                        callback = info.postCallback
                    }
                    // The entry is freed once neither the pre nor the post bit remains. For
                    // example, flags 12 with flag 4 becomes 8 and the entry stays; a later call
                    // with flag 8 brings it to 0, so it is removed and pooled.
                    if ((newFlags and 12) == 0) {
                        map.removeAt(index)
                        info.flags = 0
                        info.preCallback = null as ItemCallback?
                        info.postCallback = null as ItemCallback?
                        ViewInfo.pool.release(info)
                    }
                    return callback
                }
            }
        }
        return null as ItemCallback?
    }

    /**
     * Creates a pooled info entry on first use, then records the post callback and sets bit 8
     * without touching the other bits.
     */
    fun setPostInfo(holder: xzbh?, callback: ItemCallback?) {
        val map = this.primary as SparseArrayMap
        var info = map.get(holder) as ViewInfo?
        if (info == null) {
            info = ViewInfo.obtain()
            map.put(holder, info)
        }
        info.postCallback = callback
        info.flags = info.flags or 8
    }

    fun registerRestorer() {
        val controller = this.primary as SavedStateController
        var z: Boolean = controller.canSave
        // Registration only proceeds while the controller can still save; otherwise an error is
        // logged.
        if (z) {
            val registry = this.secondary as xpmc?
            this.secondary = registry ?: xpmc(this)
            try {
                // SavedStateRestorer must have a no-argument constructor; if it lacks one, an
                // IllegalArgumentException is thrown before its name is recorded.
                SavedStateRestorer::class.java.getDeclaredConstructor()
            } catch (e: NoSuchMethodException) {
                throw IllegalArgumentException("Class " + SavedStateRestorer::class.java.getSimpleName() + " must have default constructor in order to be automatically recreated", e)
            }
            val reg = this.secondary as xpmc?
            if (reg != null) {
                val name = SavedStateRestorer::class.java.getName()
                (reg.classNames as LinkedHashSet<String>).add(name)
            }
            return
        }
        FileInspectionLogger.logError("Can not perform this action after onSaveInstanceState")
    }

    /**
     * Equal strings always match. With an empty separator, the match is a case-insensitive
     * substring test; otherwise s1 must stand as a whole word in s.
     */
    fun matchesWord(s: String, s1: String): Boolean {
        val config = this.primary as DateParserConfig
        var z = true
        if (s == s1) {
            return true
        }
        if (config.wordSeparator().isEmpty()) {
            val lowerCase = s.lowercase(Locale.getDefault())
            val lowerCase2 = s1.lowercase(Locale.getDefault())
            z = lowerCase.contains(lowerCase2)
        } else {
            val quote = Pattern.quote(s1.lowercase(Locale.getDefault()))
            // A space separator widens to a class of space characters plus digits, so in "3days
            // ago" the word "days" still counts as bounded.
            val string = if (config.wordSeparator() == " ") {
                "[ \\t\\xA0\\u1680\\u180e\\u2000-\\u200a\\u202f\\u205f\\u3000\\d]"
            } else {
                Pattern.quote(config.wordSeparator())
            }
            // Builds (^|sep)word($|sep), so for example "day" matches in "1 day ago" but not in
            // "today".
            val s4 = StringUtils.concatParts(StringUtils.concatParts("(^|", string, ")", quote, "($|"), string, ")")
            val lowerCase3 = s.lowercase(Locale.getDefault())
            if (!Pattern.compile(s4).matcher(lowerCase3).find()) {
                z = false
            }
        }
        return z
    }

    /**
     * Same promotion scheme as appendText, for one character.
     */
    fun appendChar(c: Char) {
        val sb = this.secondary as StringBuilder?
        if (sb != null) {
            sb.append(c)
            return
        }
        val p = this.primary as String?
        if (p != null) {
            val builder = StringPool.obtainBuilder()
            this.secondary = builder
            builder.append(p)
            this.primary = null as String?
            (this.secondary as StringBuilder).append(c)
            return
        }
        this.primary = c.toString()
    }

    /**
     * Does nothing when no handler was supplied.
     */
    fun postAction(action: TrackGroupsInfo) {
        val handler = this.primary as Handler?
        if (handler != null) {
            handler.post(TaskRunnable(this, action, 28))
        }
    }

    fun registerProvider(s: String, provider: StateProvider) {
        val controller = this.primary as SavedStateController
        // Checking and inserting under the controller's lock keeps duplicate keys out; a duplicate
        // key throws an IllegalArgumentException.
        synchronized(controller.lock) {
            val providers = controller.providers as LinkedHashMap<String, StateProvider>
            if (providers.containsKey(s)) {
                throw IllegalArgumentException("SavedStateProvider with the given key is already registered")
            }
            providers.put(s, provider)
        }
    }

    /**
     * Opens i1 empty slots at i: later entries shift right, entries pushed past the end are lost,
     * the gap is filled with -1, and full-span items at or after i move up by i1. For example, i=1
     * and i1=2 moves the old slot 1 to slot 3.
     */
    fun deleteRange(i: Int, i1: Int) {
        val arr = this.primary as IntArray?
        if (arr != null && i < arr.size) {
            val end = i + i1
            ensureCapacity(end)
            val arr1 = this.primary as IntArray
            System.arraycopy(arr1, i, arr1, end, arr1.size - i - i1)
            Arrays.fill(this.primary as IntArray, i, end, -1)
            val items = this.secondary as ArrayList<FullSpanItem>?
            if (items != null) {
                var i3 = items.size - 1
                while (i3 >= 0) {
                    val item = items.get(i3)
                    val position = item.position
                    if (position >= i) {
                        item.position = position + i1
                    }
                    i3--
                }
            }
        }
    }

    /**
     * Closes the range: later entries shift left by i1 and the last i1 slots become -1. For
     * example, with i=2 and i1=3, full-span items at 2 to 4 are removed and one at 7 moves to 4.
     */
    fun removeRange(i: Int, i1: Int) {
        val arr = this.primary as IntArray?
        if (arr != null && i < arr.size) {
            val end = i + i1
            ensureCapacity(end)
            val arr1 = this.primary as IntArray
            System.arraycopy(arr1, end, arr1, i, arr1.size - i - i1)
            val arr2 = this.primary as IntArray
            Arrays.fill(arr2, arr2.size - i1, arr2.size, -1)
            val items = this.secondary as ArrayList<FullSpanItem>?
            if (items != null) {
                // Walking backwards lets removeAt run without skipping the next item.
                var i3 = items.size - 1
                while (i3 >= 0) {
                    val item = items.get(i3)
                    val position = item.position
                    if (position >= i) {
                        if (position < end) {
                            items.removeAt(i3)
                        } else {
                            item.position = position - i1
                        }
                    }
                    i3--
                }
            }
        }
    }

    fun postWithTimestamp(o: Any?) {
        val handler = this.primary as Handler?
        if (handler != null) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // The timestamp is taken at posting time, not when the handler runs the event.
            handler.post(PostedEvent(this, o, elapsedRealtime, 19))
        }
    }

    /**
     * Special-case phrases are checked first, each giving a unit and a fixed count. Otherwise the
     * count comes from the digits in s and the unit from the first config entry that EntryMatcher
     * accepts; when none does, MissingDateUnit is thrown.
     */
    fun parseDate(s: String): ParsedDate {
        val config = this.primary as DateParserConfig
        for (entry in config.specialCases().entries) {
            val key = entry.key
            for (entry1 in entry.value.entries) {
                val key1 = entry1.key
                val intValue = entry1.value
                if (matchesWord(s, key1)) {
                    return shiftDate(intValue, key)
                }
            }
        }
        // For example, "12 hours ago" gives 12. Text with no digits, or a number too large for an
        // Int, fails to parse and falls back to 1.
        val digits = s.replace(Regex("\\D+"), "")
        val count = try {
            digits.toInt()
        } catch (e: NumberFormatException) {
            1
        }
        val unit = config.asMap().entries.stream()
            .filter(EntryMatcher(this, s, 0))
            .map(EntryMapper(3))
            .findFirst()
            .orElseThrow(MissingDateUnit(s, 6) as Supplier<RuntimeException>)
        return shiftDate(count, unit as ChronoUnit)
    }

    /**
     * A missing array is created with max(i, 10) + 1 slots. An existing one doubles until its
     * length exceeds i, for example 10 to 20 to 40 for i=25. New slots are always -1.
     */
    fun ensureCapacity(i: Int) {
        val arr = this.primary as IntArray?
        if (arr == null) {
            val created = IntArray(max(i, 10) + 1)
            this.primary = created
            created.fill(-1)
            return
        }
        if (i >= arr.size) {
            var length = arr.size
            while (length <= i) {
                length = length shl 1
            }
            val grown = IntArray(length)
            this.primary = grown
            System.arraycopy(arr, 0, grown, 0, arr.size)
            grown.fill(-1, arr.size, grown.size)
        }
    }

    fun detachObserver(holder: xzbh) {
        val list = this.secondary as CompactList
        // Scans from the end and marks only the first match found with the sentinel, setting dirty
        // instead of removing the slot.
        for (i in list.size() - 1 downTo 0) {
            if (holder === list.get(i)) {
                val values = list.values
                val current = values[i]
                val deleted = ViewFinder.sentinel
                if (current !== deleted) {
                    values[i] = deleted
                    list.dirty = true
                }
                break
            }
        }
        // The holder's info is also dropped from the map and reset before going back to the pool.
        val info = (this.primary as SparseArrayMap).remove(holder) as ViewInfo?
        if (info != null) {
            info.flags = 0
            info.preCallback = null as ItemCallback?
            info.postCallback = null as ItemCallback?
            ViewInfo.pool.release(info)
        }
    }

    /**
     * Starts from the stored time. YEARS subtracts i years plus one extra day; other units add i
     * as given. Date-based results are truncated to the start of the day, and the flag records
     * that.
     */
    fun shiftDate(i: Int, unit: ChronoUnit): ParsedDate {
        val start = this.secondary as LocalDateTime
        return if (unit === ChronoUnit.YEARS) {
            start.minusYears(i.toLong()).minusDays(1)
        } else {
            start.plus(i.toLong(), unit)
        }.let {
            val isDateBased = unit.isDateBased
            ParsedDate(if (isDateBased) it.truncatedTo(ChronoUnit.DAYS) else it, isDateBased)
        }
    }

    /**
     * Looks up the provider stored under the SavedStateHandlesProvider key while holding the lock;
     * returns null when none is registered.
     */
    fun findSavedStateProvider(): StateProvider? {
        val controller = this.primary as SavedStateController
        synchronized(controller.lock) {
            for ((key, value) in controller.providers as LinkedHashMap<String, StateProvider?>) {
                if (key == "androidx.lifecycle.internal.SavedStateHandlesProvider") {
                    return value
                }
            }
            return null
        }
    }

    /**
     * Keeps the array length but marks every slot empty, and discards the full-span list.
     */
    fun clearAll() {
        val arr = this.primary as IntArray?
        if (arr != null) {
            arr.fill(-1)
        }
        this.secondary = null
    }

    /**
     * Clears only bit 1, leaving the pre and post bits; does nothing when the holder has no info.
     */
    fun clearStartFlag(holder: xzbh?) {
        val info = (this.primary as SparseArrayMap).get(holder) as ViewInfo? ?: return
        info.flags = info.flags and 1.inv()
    }

    fun hasContent(): Boolean {
        return (this.secondary as StringBuilder?) != null || (this.primary as String?) != null
    }

    fun postInvalidate(lock: LockTarget?) {
        // The empty block waits until no other thread holds the lock before posting. The lock must
        // not be null.
        synchronized(lock!!) {
        }
        val handler = this.primary as Handler?
        if (handler != null) {
            handler.post(PostedInvalidate(this, lock, 1))
        }
    }

    fun reset() {
        val sb = this.secondary as StringBuilder?
        if (sb != null) {
            val cache = StringPool.cache
            // Only builders of at most 8192 characters are emptied and returned to the pool;
            // larger ones are dropped.
            if (sb.length <= 8192) {
                sb.delete(0, sb.length)
                StringPool.builderPool.recycle(sb)
            }
            this.secondary = null
        }
        this.primary = null
    }

    override fun applyWindowInsets(view: View, insets: InsetsState): InsetsState {
        val group = this.secondary as ViewGroupHolder
        val first = InsetsUtil.dispatchInsets(view, insets)
        // Empty insets are returned without looking at the children.
        if (first.insets.isEmpty()) {
            return first
        }
        val rect = this.primary as Rect
        rect.left = first.left()
        rect.top = first.top()
        rect.right = first.right()
        rect.bottom = first.bottom()
        // Each side starts at the view's own value and is lowered to the smallest value any child
        // reports. For example, a view top of 40 with children at 40 and 0 gives 0.
        val childCount = group.getChildCount()
        for (i in 0..<childCount) {
            val child = InsetsUtil.childInsets(group.getChildAt(i), first)
            rect.left = min(child.left(), rect.left)
            rect.top = min(child.top(), rect.top)
            rect.right = min(child.right(), rect.right)
            rect.bottom = min(child.bottom(), rect.bottom)
        }
        return first.inset(rect.left, rect.top, rect.right, rect.bottom)
    }

    override fun createPlayer(mediaType: MediaType, looper: Looper, config: MediaSourceConfig, listener: ErrorListener): Playback {
        // Raw audio is handled by the stored extractor; every other type goes to the wrapped
        // factory.
        if (MediaType.isRawAudio(mediaType.type)) {
            return RawAudioRenderer(this.secondary as Extractor, mediaType.format)
        }
        return (this.primary as MediaSourceFactory).createPlayer(mediaType, looper, config, listener)
    }

    fun consumeRestoredState(key: String): Bundle? {
        val controller = this.primary as SavedStateController
        // Reading is allowed only after restoration; before that, an error is logged and null is
        // returned.
        if (controller.isRestored) {
            val state = controller.restoredState as Bundle?
            if (state == null) {
                return null
            }
            var bundle: Bundle? = null
            if (state.containsKey(key)) {
                bundle = Logger2.readBundle(key, state)
            }
            // The key is removed even when it is absent, and the whole state is cleared once its
            // last key is consumed, so each key can be read once and later calls return null.
            state.remove(key)
            if (state.isEmpty()) {
                controller.restoredState = null
            }
            return bundle
        }
        FileInspectionLogger.logError("You can 'consumeRestoredStateForKey' only after the corresponding component has moved to the 'CREATED' state")
        return null
    }
}
