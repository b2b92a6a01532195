/*
 * Gives one class several roles chosen by kind, keeping each role's state in data and a count,
 * cursor or number in index. The roles are a growable long list, a fixed-size object pool, a
 * ClearKey response byte counter, a cursor over sort entries, a brand list printed by toString, a
 * Room helper's create, migrate and open steps, a sample stream over one StreamingPeriod track, a
 * compositor input, a bitmap loader wrapper and an OkHttp callback for device probes. Each method
 * casts data to the type its role expects, so calling a method of another role fails at that cast.
 * The constructors set kind, data and index together, and the role's methods then keep index in
 * step with data.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import androidx.media3.common.MediaMetadata
import androidx.media3.decoder.DecoderInputBuffer as InputBuffer
import androidx.media3.common.MediaItem as SortItem
import androidx.media3.common.util.Assertions as Conditions
import androidx.media3.common.util.Util as CommonUtil
import androidx.media3.datasource.DataSink as ByteSink
import androidx.media3.datasource.DataSpec as SinkSpec
import androidx.media3.exoplayer.FormatHolder as FormatSlot
import androidx.media3.exoplayer.source.SampleQueue as SampleBuffer
import androidx.media3.exoplayer.source.SampleStream as SampleSource
import androidx.room.DatabaseConfiguration as DbConfig
import androidx.room.RoomDatabase.Callback as DbCallback
import androidx.room.RoomOpenDelegate as DbSchemaDelegate
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.driver.SupportSQLiteConnection as DbConnection
import androidx.sqlite.execSQL
import com.google.common.primitives.ImmutableIntArray
import com.google.common.util.concurrent.Futures as FutureChain
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.tornerix.android.tv.App
import com.tornerix.android.tv.bean.Device
import java.io.File
import java.io.IOException
import java.nio.charset.StandardCharsets
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Multi-purpose holder; [kind] selects which role the instance plays and how [data] and [index] are used.
 */
open class Holder : SampleSource, ByteSink, FrameListener, Callback, BitmapSource, InputEndListener {

    /**
     * Role tag set by the constructors: 3 long list, 4 ClearKey sink, 5 entry cursor, 8 pool, 9
     * database helper, 14 brand list, 15 chunk entries; toString reads it only for 14.
     */
    @JvmField
    var kind: Byte = 0

    /**
     * Meaning follows the role: element count for the long list and pool, cursor (-1 for none) for
     * entries, bytes written for the ClearKey sink, major brand for kind 14, version for kind 9,
     * and a track, input or probe scope for the roles built with the three-argument constructor.
     */
    @JvmField
    var index: Int = 0

    /**
     * Role payload; no two roles share a type, and each method casts it to the one it needs.
     */
    @JvmField
    var data: Any? = null

    /**
     * Kind 3 gets a LongArray of initCap slots, kind 8 a pool array of initCap slots, kind 9 keeps
     * initCap in index with no buffer, and every other kind gets a ByteArray with index at 0.
     */
    constructor(kind: Byte, initCap: Int) {
        this.kind = kind
        when (kind.toInt()) {
            3 -> {
                data = LongArray(initCap)
            }
            8 -> {
                // A pool needs at least one slot; the throw after Failures.raise makes sure
                // construction stops here even if raise returns normally.
                if (initCap <= 0) {
                    Failures.raise("The max pool size must be > 0")
                    throw NullPointerException()
                }
                data = arrayOfNulls<Any>(initCap)
            }
            9 -> index = initCap
            else -> {
                data = ByteArray(initCap)
                index = 0
            }
        }
    }

    /**
     * Stores obj, index and kind exactly as given, with no checks or allocation.
     */
    constructor(obj: Any?, index: Int, kind: Byte) {
        this.kind = kind
        data = obj
        this.index = index
    }

    /**
     * Kind 5 starts an empty entry list with no current position (-1); kind 7 sets index to 255
     * and leaves data null.
     */
    constructor(kind: Byte) {
        this.kind = kind
        when (kind.toInt()) {
            5 -> {
                data = ArrayList<Any?>()
                index = -1
            }
            7 -> {
                index = 255
                data = null
            }
            else -> {
                // Any other kind becomes a growable long list with 32 slots.
                this.kind = 3
                data = LongArray(32)
            }
        }
    }

    /**
     * A null or empty brands array gives the shared empty ImmutableIntArray; otherwise the values
     * are copied, so later changes to the caller's array do not show in toString.
     */
    constructor(majorBrand: Int, brands: IntArray?) {
        kind = 14
        index = majorBrand
        val empty = ImmutableIntArray.of()
        data = if (brands != null && brands.size != 0) {
            val copy = brands.copyOf(brands.size)
            ImmutableIntArray.copyOf(copy)
        } else {
            empty
        }
    }

    /**
     * Chains to the sized constructor with kind 9, so index becomes the version, then stores the
     * helper that validateSchema, migrate2 and onOpen cast data to.
     */
    constructor(helper: DbOpenHelper?, version: Int) : this(9.toByte(), version) {
        data = helper
    }

    /**
     * Kind 4 byte counter for write; open sets the count back to zero.
     */
    constructor(request: ClearKeyRequest?) {
        kind = 4
        data = request
    }

    /**
     * Kind 15 keeps the entries array as data and count as index.
     */
    constructor(bytes: ByteArray?, entries: Array<ChunkEntry>?, count: Int) {
        kind = 15
        data = entries
        index = count
    }

    /**
     * An empty list means no position (-1); a cursor outside the list snaps to the first entry; a
     * valid cursor is left as it is.
     */
    fun resetPosition() {
        val list = data as ArrayList<*>
        if (list.isEmpty()) {
            index = -1
        } else if (!isValidIndex(index)) {
            index = 0
        }
    }

    /**
     * Valid means 0 up to size - 1, so -1 and any position past the end are both rejected.
     */
    fun isValidIndex(i: Int): Boolean = i >= 0 && i < (data as ArrayList<*>).size

    /**
     * Recomputes the cursor after entries move: an empty list clears it to -1 and a missing cursor
     * goes to 0 before any other case is tried.
     */
    fun adjustIndexAfterMove(fromIndex: Int, toIndex: Int, finalPos: Int, isCurrent: Boolean) {
        val shift = toIndex - fromIndex
        val list = data as ArrayList<*>
        if (list.isEmpty()) {
            index = -1
            return
        }
        val current = index
        if (current == -1) {
            index = 0
            return
        }
        if (isCurrent) {
            val max = list.size - 1
            // When the moved block held the current entry, the cursor follows to fromIndex clamped
            // to the list: fromIndex 9 in a 4-entry list gives 3.
            index = CommonUtil.constrainValue(fromIndex, 0, max)
            return
        }
        if (current >= toIndex) {
            // A cursor at or after toIndex shifts by finalPos minus (toIndex - fromIndex):
            // fromIndex 2, toIndex 5, finalPos 0, cursor 6 gives 0 - 3 + 6 = 3; a cursor before
            // toIndex stays.
            index = finalPos - shift + current
        }
    }

    /**
     * Null when the cursor is -1 or past the end, otherwise the item of the SortEntry under it.
     */
    fun current(): SortItem? {
        return if (this.isValidIndex(this.index)) ((data as ArrayList<*>)[this.index] as SortEntry).item else null
    }

    /**
     * index is both the element count and the next free slot; a full array doubles first, so the
     * 33rd value into 32 slots lands in a 64-slot copy.
     */
    fun add(value: Long) {
        val size = this.index
        var values = this.data as LongArray
        if (size == values.size) {
            values = values.copyOf(size shl 1)
            this.data = values
        }
        values[this.index++] = value
    }

    /**
     * Grows to the larger of double the capacity and the needed size, so one large append costs a
     * single copy: 32 slots holding 30 plus 40 new values become max(64, 70) = 70 slots.
     */
    fun addAll(values: LongArray) {
        val newSize = index + values.size
        var current = this.data as LongArray
        if (newSize > current.size) {
            current = current.copyOf(Math.max(current.size shl 1, newSize))
            this.data = current
        }
        System.arraycopy(values, 0, current, index, values.size)
        index = newSize
    }

    /**
     * Only the first index slots hold values; a slot within capacity but at or past the count
     * still goes to Faults.outOfRange with a message naming the index and size.
     */
    fun get(i: Int): Long {
        if (i >= 0 && i < index) {
            return (data as LongArray)[i]
        }
        Faults.outOfRange(MessageBuilder.build(i, "Invalid index ", ", size is "), index)
        return 0L
    }

    /**
     * True when data holds a StoredValue; null gives false.
     */
    fun isSet(): Boolean = (data as StoredValue?) != null

    /**
     * Create step: checks whether the file already holds objects, creates all tables, validates
     * the schema only for a non-empty (pre-packaged) file and throws on a mismatch, then writes
     * the identity and calls onCreate.
     */
    fun validateSchema(db: SupportSQLiteDatabase) {
        val c = this.data as DbOpenHelper
        val wrapper = DbConnection(db)
        val delegate = c.delegate as DbSchemaDelegate
        var empty = false
        // count(*) always yields one row; zero objects besides android_metadata marks a fresh
        // file, so no schema validation follows.
        wrapper.prepare("SELECT count(*) FROM sqlite_master WHERE name != 'android_metadata'").use {
            if (it.step() && it.getLong(0) == 0L) {
                empty = true
            }
        }
        delegate.createAllTables(wrapper)
        if (!empty) {
            val schemaState = delegate.onValidateSchema(wrapper)
            if (!schemaState.isValid) {
                throw IllegalStateException(
                    "Pre-packaged database has an invalid schema: " + (schemaState.expectedFoundMsg as String?)
                )
            }
        }
        c.writeIdentity(wrapper)
        delegate.onCreate(wrapper)
        // Registered callbacks take no action on create.
        for (callback in c.callbacks as List<DbCallback>) {
        }
    }

    /**
     * The frame is wrapped in a kind 4 CompositorTask and run on the compositor's executor, not
     * the caller's thread.
     */
    final override fun post(runnable: FrameData) {
        val cVar = this.data as FrameCompositor
        cVar.executor.execute(CompositorTask(cVar, runnable, 4.toByte()))
    }

    /**
     * Under the mixer lock, marks this input ended and records whether every input has; checkState
     * throws if this input is not registered or no primary input is set.
     */
    final override fun signalEndOfInput() {
        val compositor = this.data as FrameCompositor
        val inputIndex = this.index
        val mixer = compositor.mixer
        synchronized(mixer) {
            Conditions.checkState(CommonUtil.contains(mixer.inputs, inputIndex))
            val primary = mixer.primaryIndex
            var allEnded = false
            Conditions.checkState(primary != -1)
            (mixer.inputs.get(inputIndex) as InputSource).ended = true
            // Stops at the first input still running; running past the last input means all have
            // ended.
            var i = 0
            while (true) {
                if (i >= mixer.inputs.size()) {
                    allEnded = true
                    break
                }
                if (!(mixer.inputs.valueAt(i) as InputSource).ended) {
                    break
                }
                i++
            }
            mixer.allEnded = allEnded
            // With no frames queued on the primary: if the primary itself ended, excess frames are
            // released, and if every input ended, the listener gets onEnded and the method
            // returns.
            if ((mixer.inputs.get(mixer.primaryIndex) as InputSource).frames.isEmpty()) {
                if (inputIndex == mixer.primaryIndex) {
                    mixer.releaseExcessFrames()
                }
                if (allEnded) {
                    mixer.listener.onEnded()
                    return
                }
            }
            // A secondary input that ended with exactly one queued frame schedules a kind 1
            // MixerTask on the task executor.
            if (inputIndex != mixer.primaryIndex && (mixer.inputs.get(inputIndex) as InputSource).frames.size == 1) {
                mixer.taskExecutor.submit(MixerTask(mixer, 1.toByte()), true)
            }
        }
    }

    /**
     * Counts bytes without keeping them: the total may reach 65536, so after 65000 bytes a
     * 536-byte write fits but a 600-byte write fails as too large; once the request is canceled
     * every write fails.
     */
    final override fun write(bs: ByteArray, offset: Int, length: Int) {
        if (!(this.data as ClearKeyRequest).canceled) {
            val written = this.index
            if (length <= 65536 - written) {
                this.index = written + length
                return
            } else {
                IoErrors.fail("ClearKey response too large")
                return
            }
        }
        CancelErrors.fail("ClearKey request canceled")
    }

    /**
     * Each open starts a fresh count at zero.
     */
    final override fun open(spec: SinkSpec) {
        index = 0
    }

    final override fun close() {}

    /**
     * Checks the occupied slots by reference identity, not equals, and rejects an object already
     * pooled; otherwise stores it on top if room remains, and a full pool returns false without
     * keeping it.
     */
    open fun release(instance: Any): Boolean {
        val objs = this.data as Array<Any?>
        val size = this.index
        for (i in 0 until size) {
            if (objs[i] === instance) {
                Failures.raise("Already in the pool!")
                return false
            }
        }
        val count = this.index
        if (count < objs.size) {
            objs[count] = instance
            this.index = count + 1
            return true
        }
        return false
    }

    /**
     * Pops the most recently released object and nulls its slot so the pool keeps no reference; an
     * empty pool gives null.
     */
    open fun acquire(): Any? {
        val objs = this.data as Array<Any?>
        if (this.index > 0) {
            val index = this.index - 1
            val ret = objs[index]
            objs[index] = null
            this.index--
            return ret
        }
        return null
    }

    /**
     * Wraps the inner BitmapSource result in a kind 5 BitmapTransform on the direct executor, so
     * the transform runs on whichever thread completes the inner future; a null inner result is
     * returned as null.
     */
    final override fun loadFromInfo(request: MediaMetadata): ListenableFuture<Bitmap>? {
        val task = (this.data as BitmapSource).loadFromInfo(request)
        if (task == null)
            return null
        return FutureChain.transform(task, BitmapTransform(5.toByte(), this), MoreExecutors.directExecutor())
    }

    /**
     * Same wrapping as loadFromInfo for raw bytes, with no null check on the inner future.
     */
    final override fun decodeBitmap(bytes: ByteArray): ListenableFuture<Bitmap> {
        val task = (this.data as BitmapSource).decodeBitmap(bytes)
        return FutureChain.transform(task, BitmapTransform(5.toByte(), this), MoreExecutors.directExecutor())
    }

    /**
     * Same wrapping for a URI.
     */
    final override fun mapUri(uri: Uri): ListenableFuture<Bitmap> {
        val task = (this.data as BitmapSource).mapUri(uri)
        return FutureChain.transform(task, BitmapTransform(5.toByte(), this), MoreExecutors.directExecutor())
    }

    /**
     * With a migration path, runs onPreMigrate, each step's SQL, schema validation, onPostMigrate
     * and the identity write in that order. Without one it either throws because a migration was
     * required, or drops everything and recreates the tables empty.
     */
    fun migrate2(db: SupportSQLiteDatabase, fromVersion: Int, toVersion: Int) { // ktlint-disable max-line-length
        val c = this.data as DbOpenHelper
        val wrapper = DbConnection(db)
        val delegate = c.delegate as DbSchemaDelegate
        val oldVersion = fromVersion
        val newVersion = toVersion
        val dbConfig = c.configuration as DbConfig
        val migrations = dbConfig.migrationContainer.findMigrationPath(oldVersion, newVersion)
        if (migrations != null) {
            delegate.onPreMigrate(wrapper)
            // Steps run in path order, and each step's version selects the SQL below.
            for (migration in migrations as Iterable<DbMigration>) {
                if (wrapper !is DbConnection) {
                    throw NotImplementedError(
                        "Migration functionality with a provided SQLiteDriver requires overriding the migrate(SQLiteConnection) function." // ktlint-disable max-line-length
                    )
                }
                val sql = wrapper.db
                // Cases 0, 3 and 4 and the fallback drop Track and rebuild it with a different
                // column set, so track rows are lost; case 1 rebuilds History through a copy so
                // its rows survive; case 2 only adds a nullable keep column to Live.
                when (migration.version.toInt()) {
                    0 -> {
                        sql.execSQL("DROP TABLE Track")
                        sql.execSQL("CREATE TABLE Track (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `group` INTEGER NOT NULL, `track` INTEGER NOT NULL, `key` TEXT, `name` TEXT, `selected` INTEGER NOT NULL, `adaptive` INTEGER NOT NULL)") // ktlint-disable max-line-length
                        sql.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Track_key_type` ON `Track` (`key`, `type`)") // ktlint-disable max-line-length
                    }

                    1 -> {
                        // Copy, drop and rename rebuild History with key as primary key; columns
                        // are named in the INSERT so values land in matching columns.
                        sql.execSQL("CREATE TABLE History_Backup (`key` TEXT NOT NULL, `vodPic` TEXT, `vodName` TEXT, `vodFlag` TEXT, `vodRemarks` TEXT, `episodeUrl` TEXT, `revSort` INTEGER NOT NULL, `revPlay` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `opening` INTEGER NOT NULL, `ending` INTEGER NOT NULL, `position` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `speed` REAL NOT NULL, `scale` INTEGER NOT NULL, `cid` INTEGER NOT NULL, PRIMARY KEY(`key`))") // ktlint-disable max-line-length
                        sql.execSQL("INSERT INTO History_Backup SELECT `key`, `vodPic`, `vodName`, `vodFlag`, `vodRemarks`, `episodeUrl`, `revSort`, `revPlay`, `createTime`, `opening`, `ending`, `position`, `duration`, `speed`, `scale`, `cid` FROM History") // ktlint-disable max-line-length
                        sql.execSQL("DROP TABLE History")
                        sql.execSQL("ALTER TABLE History_Backup RENAME to History")
                    }

                    2 -> {
                        sql.execSQL("ALTER TABLE Live ADD COLUMN keep TEXT DEFAULT NULL")
                    }

                    3 -> {
                        sql.execSQL("DROP TABLE Track")
                        sql.execSQL("CREATE TABLE Track (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `group` INTEGER NOT NULL, `track` INTEGER NOT NULL, `key` TEXT, `name` TEXT, `selected` INTEGER NOT NULL)") // ktlint-disable max-line-length
                        sql.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Track_key_type` ON `Track` (`key`, `type`)") // ktlint-disable max-line-length
                    }

                    4 -> {
                        sql.execSQL("DROP TABLE Track")
                        sql.execSQL("CREATE TABLE Track (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `key` TEXT, `name` TEXT, `format` TEXT, `selected` INTEGER NOT NULL)") // ktlint-disable max-line-length
                        sql.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Track_key_type` ON `Track` (`key`, `type`)") // ktlint-disable max-line-length
                    }

                    else -> {
                        // Any other version gets the newest Track layout, with role added to the
                        // unique index.
                        sql.execSQL("DROP TABLE Track")
                        sql.execSQL("CREATE TABLE Track (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `role` INTEGER NOT NULL, `ordinal` INTEGER NOT NULL, `key` TEXT, `name` TEXT, `format` TEXT, `label` TEXT, `language` TEXT, `mimeType` TEXT, `selected` INTEGER NOT NULL)") // ktlint-disable max-line-length
                        sql.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Track_key_type_role` ON `Track` (`key`, `type`, `role`)") // ktlint-disable max-line-length
                    }
                }
            }
            // Validation runs after all steps; a mismatch throws before onPostMigrate and the
            // identity write.
            val state = delegate.onValidateSchema(wrapper)
            if (!state.isValid) {
                throw IllegalStateException(
                    "Migration didn't properly handle: " + (state.expectedFoundMsg as String?)
                )
            }
            delegate.onPostMigrate(wrapper)
            c.writeIdentity(wrapper)
        } else {
            val migrateDestructive: Boolean
            // A downgrade with destructive downgrade allowed never throws here; otherwise
            // isMigrationRequiredFrom decides. For 5 to 3 with that flag set, the code goes
            // straight to dropping tables.
            if (oldVersion <= newVersion || !dbConfig.allowDestructiveMigrationOnDowngrade) {
                migrateDestructive = dbConfig.isMigrationRequiredFrom(oldVersion) // ktlint-disable max-line-length
            } else {
                migrateDestructive = false
            }
            if (migrateDestructive) {
                throw IllegalStateException(
                    "A migration from $oldVersion to $newVersion was required but not found. Please provide the necessary Migration path via " + // ktlint-disable max-line-length
                        "RoomDatabase.Builder.addMigration(...) or allow for destructive migrations via one of the " + // ktlint-disable max-line-length
                        "RoomDatabase.Builder.fallbackToDestructiveMigration* functions."
                )
            }
            // Drops every table and view in sqlite_master except names starting with sqlite_ and
            // android_metadata; names are collected first and dropped only after the cursor
            // closes.
            if (dbConfig.allowDestructiveMigrationForAllTables) {
                val cursor =
                    wrapper.prepare("SELECT name, type FROM sqlite_master WHERE type = 'table' OR type = 'view'") // ktlint-disable max-line-length
                val tableNamesList = mutableListOf<Pair<String, Boolean>>()
                cursor.use {
                    while (it.step()) {
                        val tableName = it.getText(0)
                        if (!tableName.startsWith("sqlite_") && tableName != "android_metadata") { // ktlint-disable max-line-length
                            val isView = it.getText(1) == "view"
                            tableNamesList.add(tableName to isView)
                        }
                    }
                }
                for ((tableName, isView) in tableNamesList) {
                    if (isView) {
                        wrapper.execSQL("DROP VIEW IF EXISTS `$tableName`")
                    } else {
                        wrapper.execSQL("DROP TABLE IF EXISTS `$tableName`")
                    }
                }
            } else {
                delegate.dropAllTables(wrapper)
            }
            // Registered callbacks take no action on destructive migration.
            for (callback in c.callbacks as List<DbCallback>) {
            }
            // Tables come back empty after the drops.
            delegate.createAllTables(wrapper)
        }
    }

    /**
     * Open step. With no room_master_table, validates the schema, runs onPostMigrate and writes
     * the identity inside an exclusive transaction. With the table present, the stored hash must
     * match the current or legacy identity hash. Both paths then run delegate.onOpen and each
     * callback's onOpen, and store the database on the helper.
     */
    fun onOpen(db: SupportSQLiteDatabase) {
        val c = this.data as DbOpenHelper
        val wrapper = DbConnection(db)
        val delegate = c.delegate as DbSchemaDelegate
        var exists = false
        wrapper.prepare("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = 'room_master_table'").use { // ktlint-disable max-line-length
            if (it.step() && it.getLong(0) != 0L) {
                exists = true
            }
        }
        if (!exists) {
            wrapper.execSQL(
                "BEGIN EXCLUSIVE TRANSACTION"
            )
            try {
                val state = delegate.onValidateSchema(wrapper)
                if (!state.isValid) {
                    throw IllegalStateException(
                        "Pre-packaged database has an invalid schema: " + (state.expectedFoundMsg as String?) // ktlint-disable max-line-length
                    )
                }
                delegate.onPostMigrate(wrapper)
                c.writeIdentity(wrapper)
            } catch (e: Throwable) {
                // Any failure rolls back partial writes before rethrowing; END TRANSACTION commits
                // only after every step succeeded.
                wrapper.execSQL("ROLLBACK TRANSACTION")
                throw e
            }
            wrapper.execSQL("END TRANSACTION")
        } else {
            var identityHash: String? = null
            wrapper.prepare("SELECT identity_hash FROM room_master_table WHERE id = 42 LIMIT 1").use { // ktlint-disable max-line-length
                if (it.step()) {
                    identityHash = it.getText(0)
                }
            }
            // Either hash is accepted; a missing row leaves identityHash null, which fails the
            // check unless the delegate's hash is null too.
            if ((delegate.identityHash as String?) != identityHash && (delegate.legacyIdentityHash as String?) != identityHash) { // ktlint-disable max-line-length
                throw IllegalStateException(
                    "Room cannot verify the data integrity. Looks like you've changed schema but " + // ktlint-disable max-line-length
                        "forgot to update the version number. You can simply fix this by increasing " + // ktlint-disable max-line-length
                        "the version number. Expected identity hash: " + // ktlint-disable max-line-length
                        (delegate.identityHash as String?) + ", found: " + identityHash // ktlint-disable max-line-length
                )
            }
        }
        delegate.onOpen(wrapper)
        for (callback in c.callbacks as List<DbCallback>) {
            // Callbacks receive the underlying SupportSQLiteDatabase, taken from the support
            // wrapper.
            if (wrapper is DbConnection) {
                callback.onOpen(wrapper.db)
            }
        }
        // Stored last, after every check has passed.
        c.database = db
    }

    /**
     * Ready only while the period is not released and this track's queue says so; the finished
     * flag lets a finished track report ready with no samples left.
     */
    final override fun isReady(): Boolean {
        val period = this.data as StreamingPeriod
        val index = this.index
        val queues = period.sampleQueues
        val infos = period.trackInfos
        return !period.released && (queues.get(index) as SampleBuffer).isReady((infos.get(index) as SampleTrackState).finished)
    }

    /**
     * Rethrows the period's stored load error on the caller's thread; a null error does nothing.
     */
    final override fun maybeThrowError() {
        val error = (this.data as StreamingPeriod).loadError
        if (error != null) {
            throw error
        }
    }

    /**
     * A released period returns -3 without touching the queue; otherwise the read goes to this
     * track's queue with its finished flag.
     */
    final override fun readData(holder: FormatSlot, buffer: InputBuffer, flags: Int): Int {
        val period = this.data as StreamingPeriod
        val index = this.index
        if (period.released) {
            return -3
        }
        val queue = period.sampleQueues.get(index) as SampleBuffer
        return queue.read(holder, buffer, flags, (period.trackInfos.get(index) as SampleTrackState).finished)
    }

    /**
     * Counts the samples the queue can skip toward position, given the finished flag, skips
     * exactly that many and returns the count; a released period gives -3.
     */
    final override fun skipData(position: Long): Int {
        val period = this.data as StreamingPeriod
        val index = this.index
        if (period.released) {
            return -3
        } else {
            val trackFormat = period.sampleQueues.get(index) as SampleBuffer
            val frameIndex = period.trackInfos.get(index) as SampleTrackState
            val result = trackFormat.getSkipCount(position, frameIndex.finished)
            trackFormat.skip(result)
            return result
        }
    }

    /**
     * A failed probe only reports completion to the scanner with its scope.
     */
    final override fun onFailure(call: Call, e: IOException) {
        (this.data as DeviceScanner).onCallDone(call, this.index)
    }

    /**
     * A successful body is parsed as a Device, and one with isApp set is posted as a kind 17
     * TaskRunnable with the scope. onCallDone sits in finally, so the scanner is told in every
     * case, including parse errors.
     */
    final override fun onResponse(call: Call, response: Response) {
        val c = this.data as DeviceScanner
        val originScope = this.index
        try {
            response.use {
                if (response.isSuccessful && response.body != null) {
                    val device = Device.objectFrom(response.body!!.string())
                    if (device != null && device.isApp) {
                        App.post(TaskRunnable(this, device, originScope, 17.toByte()))
                    }
                }
            }
        } catch (e: Exception) {
            // A failed or unreadable reply is ignored; the probe is finished below either way.
        } finally {
            c.onCallDone(call, originScope)
        }
    }

    /**
     * Kind 14 turns each brand int into four ASCII characters, high byte first, and lists them
     * after the major brand; other kinds use the default text.
     */
    final override fun toString(): String {
        when (kind.toInt()) {
            14 -> {
                val brands = this.data as ImmutableIntArray
                val count = brands.length()
                val list = ArrayList<String>(count)
                for (i in 0 until count) {
                    val brand = brands.get(i)
                    list.add(
                        String(
                            byteArrayOf((brand shr 24).toByte(), (brand shr 16).toByte(), (brand shr 8).toByte(), brand.toByte()),
                            StandardCharsets.US_ASCII
                        )
                    )
                }
                val major = this.index
                return "UnsupportedBrands{major=" + String(
                    byteArrayOf((major shr 24).toByte(), (major shr 16).toByte(), (major shr 8).toByte(), major.toByte()),
                    StandardCharsets.US_ASCII
                ) + ", compatible=" + list + "}"
            }
            else -> return super.toString()
        }
    }

    companion object {

        /**
         * Skips ":memory:" in any letter case and blank paths; otherwise
         * SQLiteDatabase.deleteDatabase removes the file, and a failure is logged, not thrown.
         */
        @JvmStatic
        fun deleteDatabaseFile(path: String) {
            if (!path.equals(":memory:", ignoreCase = true)) {
                // The trim drops every char at or below space, as Java's String.trim does.
                if (path.trim { it <= ' ' }.isNotEmpty()) {
                    Log.w("SupportSQLite", "deleting the database file: $path")
                    try {
                        SQLiteDatabase.deleteDatabase(File(path))
                    } catch (e: Exception) {
                        Log.w("SupportSQLite", "delete failed: ", e)
                    }
                }
            }
        }

        /**
         * Wraps each item in a SortEntry in the same order, sized up front, giving the list type
         * that current and resetPosition cast data to.
         */
        @JvmStatic
        fun wrapItems(list: List<SortItem>): ArrayList<SortEntry> {
            val result = ArrayList<SortEntry>(list.size)
            for (item in list) {
                result.add(SortEntry(item))
            }
            return result
        }
    }
}
