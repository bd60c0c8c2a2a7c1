/*
 * Turns the decoded "type" string back into a CardConfig.Top. Each of the four known names picks
 * its variant. Any other string, including "", is logged and replaced by the top configuration of
 * the default loyalty wallet card.
 */
package app.config.serializers

import app.core.getLogger
import com.caltano.platform.framework.config.CardConfig
import com.caltano.platform.framework.config.LoyaltyConfiguration

object TopSerializer : StringBasedSerializer<CardConfig.Top>("Top") {
    override fun parseValue(value: String): CardConfig.Top = when (value) {
        "NoCoupons" -> CardConfig.Top.NoCouponsTop
        "NoRewards" -> CardConfig.Top.NoRewardsTop
        "NoRewardsAndNoCoupons" -> CardConfig.Top.NoRewardsAndNoCouponsTop
        "AllElements" -> CardConfig.Top.AllElementsTop
        else -> run {
            // The default is built on every unknown value rather than cached.
            val top = LoyaltyConfiguration.createDefault().walletConfig.cardConfig.topConfig
            getLogger().e { "Unknown top type: $value, falling back to default" }

            top
        }
    }
}
