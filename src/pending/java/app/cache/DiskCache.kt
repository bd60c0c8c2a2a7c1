/*
 * Implements Cache on top of a DiskLruCache built from the given directory, file system,
 * dispatcher and size limit, with two values per entry. Every key is hashed before it reaches the
 * LRU cache. Results are wrapped so that Snapshot and Editor expose slot METADATA_INDEX as
 * metadata and slot DATA_INDEX as data. An editor's nextSnapshot commits and returns a new
 * snapshot, and a snapshot's edit hands over to an editor.
 */
package app.cache

import Go.L_2
import okio.C_2
import okio.h_2
import okio.l_2

public class DiskCache(
    val maxSize: Long,
    val fileSystem: C_2,
    override val directory: l_2,
    dispatcher: L_2,
) : Cache {

    private val lruCache = DiskLruCache(
        directory,
        fileSystem,
        dispatcher,
        maxSize,
        APP_VERSION,
        VALUE_COUNT,
    )

    /**
     * Caller keys never reach DiskLruCache directly, only this derived string, so get and edit
     * must both hash the same way to find the same entry.
     */
    private fun hashKey(key: String): String = h_2.d.e(key).G().n()

    override fun edit(key: String): Cache.Editor? {
        return lruCache.edit(hashKey(key))?.let { DiskEditor(it) }
    }

    override fun get(key: String): Cache.Snapshot? {
        return lruCache.get(hashKey(key))?.let { DiskSnapshot(it) }
    }

    private class DiskSnapshot(
        private val snapshot: DiskLruCache.Snapshot
    ) : Cache.Snapshot {
        override val data: C_2
            get() = snapshot.file(DATA_INDEX)
        override val metadata: C_2
            get() = snapshot.file(METADATA_INDEX)

        override fun edit(): Cache.Editor? {
            // A null from closeAndEdit is returned as null; otherwise the editor is wrapped the
            // same way as one from edit.
            return snapshot.closeAndEdit()?.let { DiskEditor(it) }
        }

        override fun close() {
            snapshot.close()
        }
    }

    private class DiskEditor(
        private val editor: DiskLruCache.Editor
    ) : Cache.Editor {
        override val data: C_2
            get() = editor.file(DATA_INDEX)
        override val metadata: C_2
            get() = editor.file(METADATA_INDEX)

        override fun abort() {
            editor.abort()
        }

        override fun nextSnapshot(): DiskSnapshot? {
            return editor.commitAndGet()?.let { DiskSnapshot(it) }
        }
    }

    public companion object {
        private const val APP_VERSION = 3
        /**
         * Each entry has two slots, so DATA_INDEX and METADATA_INDEX must stay within 0 and 1 and
         * must differ.
         */
        private const val VALUE_COUNT = 2
        private const val DATA_INDEX = 1
        private const val METADATA_INDEX = 0
    }
}
