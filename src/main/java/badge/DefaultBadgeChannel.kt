package badge

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Keeps the latest badge count sent; the tabs read it. */
class DefaultBadgeChannel : BadgeChannel {
    private val latest = MutableStateFlow<BadgeCount?>(null)

    val badges: StateFlow<BadgeCount?> = latest.asStateFlow()

    override suspend fun send(badge: BadgeCount) {
        latest.value = badge
    }
}
