package badge

/** Where badge counts go for the tabs to show. */
interface BadgeChannel {
    suspend fun send(badge: BadgeCount)
}
