/*
 * Pairs file bytes with a filename, and compares by byte content rather than by array identity.
 */
package app.upload

data class FileData(val byteArray: ByteArray, val filename: String){
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other == null || FileData::class.java != other::class.java -> false
            else -> {
                require(other is FileData)
                byteArray.contentEquals(other.byteArray) && filename == other.filename
            }
        }
    }

    override fun hashCode(): Int {
        // Hashes the array contents to stay consistent with equals, so two copies of the same
        // bytes give the same hash.
        var result = byteArray.contentHashCode()
        result = 31 * result + filename.hashCode()
        return result
    }
}
