/*
 * Declares a string-keyed cache whose get returns a read Snapshot and whose edit returns an
 * Editor, each exposing separate data and metadata.
 */
package app.cache

import okio.C_2
import okio.l_2

interface Cache {
    val directory: l_2

    fun get(key: String): Snapshot?
    fun edit(key: String): Editor?

    interface Snapshot {
        val data: C_2
        val metadata: C_2

        fun edit(): Editor?
        fun close()
    }

    interface Editor {
        val data: C_2
        val metadata: C_2

        fun abort()
        fun nextSnapshot(): Snapshot?
    }
}
