/*
 * Builds a CommonViewStateSerializerImpl from an Android context; @JvmStatic lets Java call it
 * statically.
 */
package app.adapters

import android.content.Context
import app.serialization.CommonViewStateSerializerImpl

internal object AdapterFactory {
    @JvmStatic
    fun createAdapter(context: Context): CommonViewStateSerializer {
        return CommonViewStateSerializerImpl(context)
    }
}
