/*
 * Maps the four known middle-section names to their CardConfig.Middle variants for the
 * string-based base serializer. Any other string is logged and replaced by the middle config of
 * the default loyalty configuration, instead of failing.
 */
package app.config.serializers

import app.core.logger
import com.caltano.platform.framework.config.CardConfig
import com.caltano.platform.framework.config.LoyaltyConfiguration

object MiddleSerializer : StringBasedSerializer<CardConfig.Middle>("Middle") {
    override fun parseValue(value: String): CardConfig.Middle {
        return when (value) {
            "NoProgressBar" -> CardConfig.Middle.NoProgressBarMiddle
            "None" -> CardConfig.Middle.NoneMiddle
            "NoExpiry" -> CardConfig.Middle.NoExpiryMiddle
            "AllElements" -> CardConfig.Middle.AllElementsMiddle
            else -> {
                val defaultMiddle = LoyaltyConfiguration.createDefault().walletConfig.cardConfig.middleConfig
                logger.e { "Unknown middle type: $value, falling back to default" }
                defaultMiddle
            }
        }
    }
}
