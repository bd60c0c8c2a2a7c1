package prefs

/** Key-value reads and writes over one preferences file. */
interface PrefsReader {
    fun getStringOrNull(key: String): String?

    fun clear()

    fun getLong(key: String, defaultValue: Long): Long

    fun getString(key: String, defaultValue: String): String

    fun putLong(key: String, value: Long)

    fun putString(key: String, value: String)

    fun remove(key: String)
}
