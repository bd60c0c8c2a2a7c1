package app.storage

/**
 * A store whose data is wiped when the user's session is cleared.
 */
interface ClearableStore {
    suspend fun clear()
}
