/*
 * Reads bundled Android assets through the asset manager of the application context, fetched anew
 * on each call. Metadata, listing and byte reads run on an I/O dispatcher. Text loading reads
 * bytes through readRange and decodes them with the charset chosen by the kind argument. A path
 * whose listing is non-empty counts as a folder.
 */
package app.assets

import concurrency.IoDispatcher
import dispatch.ScopeFactory
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import provider.AppContextProvider
import ranges.RangeFactory
import ranges.length
import storage.AssetInfo
import storage.ChallengeUiState
import storage.DataFetcher
import text.TextCodec

/**
 * Android implementation using the platform asset manager.
 */
class AssetFetcher : DataFetcher() {
    /**
     * Folders report size 0 and files report the length of their asset file descriptor; an
     * IOException from either lookup yields failedInfo instead of propagating.
     */
    override suspend fun loadMetadata(location: String): AssetInfo {
        val ctx = AppContextProvider.get()
        return IoDispatcher.withIo {
            val path = location.trim(*charArrayOf())
            try {
                val list = ctx.assets.list(path)
                // A path that has entries is treated as a folder
                if (!list.isNullOrEmpty()) return@withIo createInfo(location, true, 0L)
                ctx.assets.openFd(path).use { createInfo(location, false, it.length) }
            } catch (e: IOException) {
                failedInfo(location)
            }
        }
    }

    override suspend fun listAssets(location: String): Flow<AssetInfo> {
        val ctx = AppContextProvider.get()
        // The listing runs when the flow is collected, on the I/O dispatcher set by flowOn; a null
        // listing emits nothing.
        return flow<AssetInfo> {
            val path = location.trim(*charArrayOf())
            val names = ctx.assets.list(path)?.toList().orEmpty()
            // Each entry is described and emitted
            names.forEach { name -> emit(describeAsset(name)) }
        }.flowOn(ScopeFactory.io(Dispatchers))
    }

    override suspend fun fetchData(location: String, kind: ChallengeUiState): String {
        val range = RangeFactory.full()
        val bytes = readRange(location, range)
        return TextCodec.decode(bytes, kind.charset())
    }

    override suspend fun readRange(location: String, range: LongRange): ByteArray {
        val ctx = AppContextProvider.get()
        return IoDispatcher.withIo {
            val path = location.trim(*charArrayOf())
            ctx.assets.open(path).use { input ->
                input.skip(range.first)
                val out = ByteArrayOutputStream()
                val buf = ByteArray(16 * 1024)
                // Bytes left to read, counted from the start of the range
                var remaining = range.length()
                // The loop ends when a read returns no bytes, at end of stream or once remaining
                // is 0 so toRead is 0. For example, a range length of 40000 reads 16384, 16384,
                // then 7232 bytes.
                while (remaining >= 0) {
                    val toRead = minOf(buf.size.toLong(), remaining.coerceAtLeast(0)).toInt()
                    val n = input.read(buf, 0, toRead)
                    if (n <= 0) break
                    out.write(buf, 0, n)
                    remaining -= n
                }
                out.toByteArray()
            }
        }
    }
}
