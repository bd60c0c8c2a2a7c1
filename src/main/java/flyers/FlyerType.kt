package flyers

import kotlinx.serialization.Serializable

/**
 * How weekly flyers are shown (FlyersConfiguration).
 */
@Serializable
enum class FlyerType {
    Image,
}
