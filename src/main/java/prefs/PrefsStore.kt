/*
 * Wraps a SharedPreferences instance as a PrefsReader: reads go straight to it, while each write
 * builds a fresh editor and finishes it with commit() when the commit flag is set, otherwise
 * apply().
 */
package prefs

import android.content.SharedPreferences

// Writes go through commit() when commit is set, otherwise through apply().
class PrefsStore(
    private val delegate: SharedPreferences,
    private val commit: Boolean = false
) : PrefsReader {
    override fun getStringOrNull(key: String): String? {
        // Checking contains() first makes an absent key return null instead of the fallback passed
        // to getString.
        return if (delegate.contains(key)) delegate.getString(key, "") else null
    }

    override fun clear() {
        // Every key present at this moment is removed through one editor, so the whole clear is
        // finished by a single commit or apply.
        val editor = delegate.edit().apply { delegate.all.keys.forEach { remove(it) } }
        if (commit) editor.commit() else editor.apply()
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return delegate.getLong(key, defaultValue)
    }

    override fun getString(key: String, defaultValue: String): String {
        // The elvis maps the nullable platform result onto the non-null return type, falling back
        // to defaultValue.
        return delegate.getString(key, defaultValue) ?: defaultValue
    }

    override fun putLong(key: String, value: Long) {
        val editor = delegate.edit().putLong(key, value)
        if (commit) editor.commit() else editor.apply()
    }

    override fun putString(key: String, value: String) {
        val editor = delegate.edit().putString(key, value)
        if (commit) editor.commit() else editor.apply()
    }

    override fun remove(key: String) {
        val editor = delegate.edit().remove(key)
        if (commit) editor.commit() else editor.apply()
    }
}
