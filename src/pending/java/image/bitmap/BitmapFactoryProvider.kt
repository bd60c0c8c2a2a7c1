/*
 * Builds a PooledBitmapFactory from the pool returned by poolFactory.b() and the given reference
 * factory.
 */
package image.bitmap

import h8.z_2
import i8.c_2
import Z7.a_2

object BitmapFactoryProvider {
    @JvmStatic
    fun createBitmapFactory(
        poolFactory: z_2,
        platformDecoder: c_2,
        closeableReferenceFactory: a_2,
    ): BitmapFactory {
        val bitmapPool = poolFactory.b()

        return PooledBitmapFactory(
            bitmapPool,
            closeableReferenceFactory,
        )
    }
}
