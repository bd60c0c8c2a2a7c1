/*
 * Formats Android quantity strings named by a string: the name is resolved to an id by reflection
 * on the ResourceIds fields, kept in a companion-level cache, and passed to getQuantityString.
 */
package unnamed

import android.content.res.Resources
import resources.ResourceIds

abstract class PluralResources {
    companion object {
        private val cache = mutableMapOf<String, Int?>()

        fun getPluralString(id: String, quantity: Int, vararg formatArg: Any, resources: Resources): String {
            return resolveId(id)
                ?.let { resources.getQuantityString(it, quantity, *formatArg) ?: "" }
                .orEmpty()
        }

        // Looks the plural id up by field name once and caches the result
        private fun resolveId(id: String): Int? {
            return cache.getOrPut(id) {
                try {
                    ResourceIds::class.java.getField(id).getInt(null)
                } catch (error: Exception) {
                    // Any lookup failure gives null, which getPluralString turns into an empty
                    // string.
                    null
                }
            }
        }
    }
}
