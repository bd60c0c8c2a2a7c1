/*
 * Maps a string to CardConfig.Background: "DefaultCard" and "Image" select their objects. Any
 * other string logs an error and yields the background configured in the default
 * LoyaltyConfiguration wallet card config.
 */
package app.config.serializers

import app.core.logger
import com.caltano.platform.framework.config.CardConfig
import com.caltano.platform.framework.config.LoyaltyConfiguration

/**
 * Serializer that handles all CardBackground subclasses
 */
public object CardBackgroundSerializer : StringBasedSerializer<CardConfig.Background>("Background") {
    override fun parseValue(value: String): CardConfig.Background {
        return when (value) {
            "DefaultCard" -> CardConfig.Background.DefaultCardBackground
            "Image" -> CardConfig.Background.ImageBackground
            else -> {
                val default = LoyaltyConfiguration.createDefault().walletConfig.cardConfig.backgroundConfig
                logger.e { "Unknown background type: $value, falling back to default" }
                default
            }
        }
    }
}
