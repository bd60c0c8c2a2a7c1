package app.config

/**
 * Parses a `major.minor[.patch]` string; a missing patch counts as 0.
 * Returns `null` if the string cannot be parsed.
 */
public fun String.toSemanticVersion(): SemanticVersion? {
    return try {
        val parts = split(".")
        val major = parts[0].toInt()
        val minor = parts[1].toInt()
        // Only a missing third part defaults to 0, and parts beyond the third are ignored. "1.2."
        // has an empty third part, so it returns null.
        val patch = try {
            parts[2].toInt()
        } catch (e: IndexOutOfBoundsException) {
            0
        }
        SemanticVersion(major, minor, patch)
    } catch (e: Exception) {
        null
    }
}
