/*
 * Three-part version ordered by major, then minor, then patch, printed as dotted numbers.
 */
package app.config

public data class SemanticVersion(
    val major: Int,
    val minor: Int,
    val patch: Int
) : Comparable<SemanticVersion> {
    /**
     * Example: 1.10.0 outranks 1.9.5, since minor 10 beats 9 before patch is read.
     */
    override fun compareTo(other: SemanticVersion): Int {
        if (major > other.major) return 1
        if (major < other.major) return -1

        if (minor > other.minor) return 1
        if (minor < other.minor) return -1

        if (patch > other.patch) return 1
        if (patch < other.patch) return -1

        return 0
    }

    override fun toString(): String {
        return "$major.$minor.$patch"
    }

    public companion object
}
