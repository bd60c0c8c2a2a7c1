/*
 * Turns a product's optional flag into the flag view state a product layout shows. createFlagState
 * returns null when the product has no flag. Otherwise it asks resolveFlagIcon for an icon and a
 * style and joins them with the flag's text. The layout value is passed through unchanged, so each
 * caller picks its own corner style.
 */
package product.mapping

import app.search.results.ProductFlag
import com.caltano.platform.framework.config.FlagIconConfiguration
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.FlagType
import com.caltano.platform.ui.componentCore.ProductLayout
import com.caltano.platform.ui.componentCore.SwiftlyFlagViewState

// The first matching flag kind wins; its icon is only shown when enabled in the configuration.
private fun resolveFlagIcon(
    flag: ProductFlag,
    configuration: FlagIconConfiguration,
): Pair<SemanticIcon?, FlagType> =
    when {
        // The checks run in this order: sale, currency, attribute, loyalty. A flag marked both
        // currency and loyalty therefore gets the ProductCurrency style. A flag matching none of
        // them falls to the ProductSale style with no icon.
        flag.isSale -> {
            val icon = if (configuration.productSaleFlagIconEnabled) SemanticIcon.ProductSale else null
            icon to FlagType.ProductSale
        }

        flag.isCurrency -> {
            val icon = if (configuration.productCurrencyFlagIconEnabled) SemanticIcon.ProductCurrency else null
            icon to FlagType.ProductCurrency
        }

        flag.isAttribute -> {
            val icon = if (configuration.productAttributeFlagIconEnabled) SemanticIcon.ProductAttribute else null
            icon to FlagType.ProductAttribute
        }

        flag.isLoyalty -> {
            val icon = if (configuration.productLoyaltyFlagIconEnabled) SemanticIcon.ProductLoyalty else null
            icon to FlagType.ProductLoyalty
        }

        else -> null to FlagType.ProductSale
    }

fun createFlagState(
    flag: ProductFlag?,
    radiusConfiguration: ProductLayout,
    iconConfig: FlagIconConfiguration,
): SwiftlyFlagViewState? =
    flag?.let {
        // The icon is null whenever its configuration switch is off. The style is still set in
        // that case, so the flag keeps its colour and loses only the icon.
        val (icon, flagType) = resolveFlagIcon(it, iconConfig)
        SwiftlyFlagViewState(
            text = it.text,
            icon = icon,
            style = flagType,
            radiusConfiguration = radiusConfiguration,
        )
    }
