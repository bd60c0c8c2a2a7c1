/*
 * Builds each configuration section of the app by layering, field by field, a map of in-memory
 * overrides, values read from a ConfigValueReader, and the matching section of a default
 * AppConfiguration. Each public property getter passes its default section to a private resolver,
 * which performs the lookups and assembles a new section through that section's builder or
 * overrides type. Larger sections delegate to nested resolvers: loyalty resolves wallet (with card
 * and anonymous state), rewards, challenges, coupons, rebates and deals, and authentication
 * resolves phone auth, SSO and loyalty ID linking. Nothing is cached, so every read of a resolved
 * property reruns its lookups and returns a newly built object. Structured remote values arrive as
 * strings and are either decoded as JSON or matched against an enum entry name, and any failure
 * falls back to the default.
 */
package com.caltano.platform.framework.config

import app.config.AdsConfigOverrides
import app.config.AnonymousStateConfigOverrides
import app.config.AppConfigProvider
import app.config.AppRatingConfigOverrides
import app.config.AppsFlyerRoutingLinkConfigOverrides
import app.config.AuthConfigOverrides
import app.config.CartRedirectButtonsOverrides
import app.config.ChallengesConfigOverrides
import app.config.ConfigValueReader
import app.config.CouponsConfigurationBuilder
import app.config.DealsConfigurationBuilder
import app.config.DeeplinkConfigurationBuilder
import app.config.DefaultConfiguration
import app.config.DesignStyleConfigurationBuilder
import app.config.EcommConfigurationBuilder
import app.config.FlagIconConfigurationBuilder
import app.config.FulfillmentSelectorConfigurationBuilder
import app.config.LinkLoyaltyIdConfigOverrides
import app.config.LoyaltyConfigOverrides
import app.config.PackageConfigOverrides
import app.config.PhoneAuthConfigOverrides
import app.config.PlatformConfigOverrides
import app.config.ProductsConfigOverrides
import app.config.ReceiptCaptureLimit
import app.config.RebatesConfigurationBuilder
import app.config.RewardsConfigOverrides
import app.config.RoutingLinkConfigOverrides
import app.config.ScanConfigOverrides
import app.config.ScanMode
import app.config.SdkConfigOverrides
import app.config.SearchConfigOverrides
import app.config.ServiceEnvironmentOverrides
import app.config.ShoppingListConfigOverrides
import app.config.SsoConfigOverrides
import app.config.StoreLocatorConfigOverrides
import app.config.SearchType
import app.config.TelemetryConfigurationBuilder
import app.config.TenantConfigurationBuilder
import app.config.WalletConfigBuilder
import app.config.XandrAdsConfigOverrides
import app.config.XandrSdkConfigOverrides
import com.caltano.platform.util.date.DateFormat
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Implementation of AppConfigProvider that bases its properties off remotely sourced values
 * @param remoteConfigSource: A source of remotely fetched values
 * @param defaultConfig: The App's default configuration values
 * @param overrideValues: Per-key values that win over both the remote source and defaultConfig.
 * Every resolver checks a key here first, so the order is always this map, then remoteConfigSource,
 * then the default section. For example, "coupons_enabled" set to false here beats a remote true
 * and a default true. Lookups use a safe cast, so an entry of the wrong runtime type is skipped and
 * the remote value is used instead.
 */
public class RemoteAppConfigProvider(
    private val remoteConfigSource: ConfigValueReader,
    private var defaultConfig: AppConfiguration,
    private val overrideValues: Map<String, Any> = emptyMap(),
) : AppConfigProvider {

    // region Resolvers

    private fun resolveCardConfig(config: CardConfig): CardConfig {
        // Top
        val top = (overrideValues["wallet_card_top"] as? CardConfig.Top)
            ?: remoteConfigSource.getString("wallet_card_top")?.let {
            // Each card segment (top, middle, bottom, background) is resolved on its own. A typed
            // override wins; otherwise the remote string is decoded as JSON into the segment type;
            // otherwise the default segment is kept. The try turns any decoding exception into
            // null so the elvis chain continues, whether the JSON is malformed or its shape does
            // not match the type. Only the decode sits inside the try, so an exception thrown by
            // the reader's getString still propagates out of the getter.
            try {
                Json.decodeFromString<CardConfig.Top>(it)
            } catch (e: Exception) {
                null
            }
        } ?: config.topConfig

        // Middle
        val middle = (overrideValues["wallet_card_middle"] as? CardConfig.Middle)
            ?: remoteConfigSource.getString("wallet_card_middle")?.let {
            try {
                Json.decodeFromString<CardConfig.Middle>(it)
            } catch (e: Exception) {
                null
            }
        } ?: config.middleConfig

        // Bottom
        val bottom = (overrideValues["wallet_card_bottom"] as? CardConfig.Bottom)
            ?: remoteConfigSource.getString("wallet_card_bottom")?.let {
            try {
                Json.decodeFromString<CardConfig.Bottom>(it)
            } catch (e: Exception) {
                null
            }
        } ?: config.bottomConfig

        // Background
        val background = (overrideValues["wallet_card_background"] as? CardConfig.Background)
            ?: remoteConfigSource.getString("wallet_card_background")?.let {
            try {
                Json.decodeFromString<CardConfig.Background>(it)
            } catch (e: Exception) {
                null
            }
        } ?: config.backgroundConfig

        // All four resolved segments go into a fresh CardConfigBuilder, so one segment's remote
        // value never affects another. For example, valid middle JSON in the reader with nothing
        // under the other keys yields the remote middle with the default top, bottom and
        // background.
        return CardConfigBuilder().apply {
            setTop(top)
            setMiddle(middle)
            setBottom(bottom)
            setBackground(background)
        }.build()
    }

    /**
     * Both cart redirect buttons are resolved independently from their own keys, and each is
     * expected as JSON for CartRedirectButton. If the first key holds valid JSON and the second is
     * malformed, the result pairs the remote first button with the default second one.
     */
    private fun resolveCartRedirectButtons(buttons: CartRedirectButtons): CartRedirectButtons {
        val first = (overrideValues["ecomm_cart_redirect_buttons_first"] as? CartRedirectButton)
            ?: remoteConfigSource.getString("ecomm_cart_redirect_buttons_first")?.let {
            try {
                Json.decodeFromString<CartRedirectButton>(it)
            } catch (e: Exception) {
                null
            }
        } ?: buttons.first
        val second = (overrideValues["ecomm_cart_redirect_buttons_second"] as? CartRedirectButton)
            ?: remoteConfigSource.getString("ecomm_cart_redirect_buttons_second")?.let {
            try {
                Json.decodeFromString<CartRedirectButton>(it)
            } catch (e: Exception) {
                null
            }
        } ?: buttons.second
        // The resolved pair is built through CartRedirectButtonsOverrides and returned to
        // resolveEcommConfiguration, its only caller in this class.
        return CartRedirectButtonsOverrides().apply {
            setFirst(first)
            setSecond(second)
        }.build()
    }

    /**
     * Seven challenge fields go through the override, remote, default chain. showChallengesKeyTile
     * and showPointsTotal are copied from the defaults, so neither the override map nor the reader
     * can change them through this resolver.
     */
    private fun resolveChallengesConfiguration(challengesConfiguration: ChallengesConfiguration): ChallengesConfiguration {
        val challengesEnabled = (overrideValues["challenges_enabled"] as? Boolean)
            ?: remoteConfigSource.getBoolean("challenges_enabled")
            ?: challengesConfiguration.challengesEnabled
        // The expiry format is decoded from the remote string as JSON into DateFormat, so the
        // string must be the serialized JSON form of that type. Text that fails to decode is
        // dropped inside the try, and the default format is kept.
        val expiryDateFormat = (overrideValues["challenges_expiry_date_format"] as? DateFormat)
            ?: remoteConfigSource.getString("challenges_expiry_date_format")?.let {
            try {
                Json.decodeFromString<DateFormat>(it)
            } catch (e: Exception) {
                null
            }
        } ?: challengesConfiguration.expiryDateFormat
        // For these Boolean keys a false is a real answer, because the elvis operator skips only
        // null. An override of false beats a remote true, and a remote false beats a default true.
        // Only an absent or non-Boolean override entry, or a null from the reader, moves the
        // lookup on.
        val promptForLoginBeforeNavigating =
            (overrideValues["prompt_for_login_before_navigating"] as? Boolean)
                ?: remoteConfigSource.getBoolean("prompt_for_login_before_navigating")
                ?: challengesConfiguration.promptForLoginBeforeNavigating
        // showBraleVo is read from the show_receipt_scan key rather than a key matching the field
        // name, so that key string is what must be set in the override map or the remote source.
        // The rebates resolver copies its own showBraleVo from the defaults, so the challenges and
        // rebates values can differ.
        val showBraleVo = (overrideValues["show_receipt_scan"] as? Boolean)
            ?: remoteConfigSource.getBoolean("show_receipt_scan")
            ?: challengesConfiguration.showBraleVo
        val storeTargetedChallengesEnabled =
            (overrideValues["store_targeted_challenges_enabled"] as? Boolean)
                ?: remoteConfigSource.getBoolean("store_targeted_challenges_enabled")
                ?: challengesConfiguration.storeTargetedChallengesEnabled
        val showChallengesKeyTile = challengesConfiguration.showChallengesKeyTile
        val promptForPhoneNumber = (overrideValues["prompt_for_phone_number"] as? Boolean)
            ?: remoteConfigSource.getBoolean("prompt_for_phone_number")
            ?: challengesConfiguration.promptForPhoneNumber
        val showAndEditPhoneNumber =
            (overrideValues["challenges_show_and_edit_phone_number"] as? Boolean)
                ?: remoteConfigSource.getBoolean("challenges_show_and_edit_phone_number")
                ?: challengesConfiguration.showAndEditPhoneNumber
        val showPointsTotal = challengesConfiguration.showPointsTotal
        // ChallengesConfigOverrides serves as the builder here. Nine values go in, two of them
        // taken straight from the defaults above.
        return ChallengesConfigOverrides().apply {
            setChallengesEnabled(challengesEnabled)
            setExpiryDateFormat(expiryDateFormat)
            setPromptForLoginBeforeNavigating(promptForLoginBeforeNavigating)
            setShowBraleVo(showBraleVo)
            setStoreTargetedChallengesEnabled(storeTargetedChallengesEnabled)
            setShowChallengesKeyTile(showChallengesKeyTile)
            setPromptForPhoneNumber(promptForPhoneNumber)
            setShowAndEditPhoneNumber(showAndEditPhoneNumber)
            setShowPointsTotal(showPointsTotal)
        }.build()
    }

    /**
     * Coupon switches can be set remotely, but both card styles and the coupon expiry date format
     * come only from the defaults. Unlike the rewards, rebates, challenges and wallet sections, no
     * key is read for the coupon expiry format.
     */
    private fun resolveCouponsConfiguration(couponsConfiguration: CouponsConfiguration): CouponsConfiguration {
        val couponsEnabled = (overrideValues["coupons_enabled"] as? Boolean)
            ?: remoteConfigSource.getBoolean("coupons_enabled")
            ?: couponsConfiguration.couponsEnabled
        val showScanBarcode = (overrideValues["show_scan_barcode"] as? Boolean)
            ?: remoteConfigSource.getBoolean("show_scan_barcode")
            ?: couponsConfiguration.showScanBarcode
        val showSearchOnCouponCategoryMenu =
            (overrideValues["show_search_on_coupon_category_menu"] as? Boolean)
                ?: remoteConfigSource.getBoolean("show_search_on_coupon_category_menu")
                ?: couponsConfiguration.showSearchOnCouponCategoryMenu
        val showSearchOnCouponCategoryList =
            (overrideValues["show_search_on_coupon_category_list"] as? Boolean)
                ?: remoteConfigSource.getBoolean("show_search_on_coupon_category_list")
                ?: couponsConfiguration.showSearchOnCouponCategoryList
        val listCouponCardStyle = couponsConfiguration.listCouponCardStyle
        val detailsCouponCardStyle = couponsConfiguration.detailsCouponCardStyle
        val couponsExpiryDateFormat = couponsConfiguration.couponsExpiryDateFormat
        val qualifyingProductsEnabled =
            (overrideValues["coupons_qualifying_products_enabled"] as? Boolean)
                ?: remoteConfigSource.getBoolean("coupons_qualifying_products_enabled")
                ?: couponsConfiguration.qualifyingProductsEnabled
        // The key carries an ff_ prefix that the field name lacks. The override map is looked up
        // with exactly this string, so an entry under the field name or under the key without its
        // prefix is ignored.
        val promptForStoreSelection =
            (overrideValues["ff_coupons_prompt_for_store_selection"] as? Boolean)
                ?: remoteConfigSource.getBoolean("ff_coupons_prompt_for_store_selection")
                ?: couponsConfiguration.promptForStoreSelection
        val allCouponsBatchingRequestEnabled =
            (overrideValues["coupons_allcoupons_batching_request_enabled"] as? Boolean)
                ?: remoteConfigSource.getBoolean("coupons_allcoupons_batching_request_enabled")
                ?: couponsConfiguration.allCouponsBatchingRequestEnabled
        val enableIbotta = (overrideValues["coupons_enable_ibotta"] as? Boolean)
            ?: remoteConfigSource.getBoolean("coupons_enable_ibotta")
            ?: couponsConfiguration.enableIbotta
        // All eleven values are resolved before the builder is created, so an exception from the
        // reader propagates before any builder exists.
        return CouponsConfigurationBuilder().apply {
            setCouponsEnabled(couponsEnabled)
            setShowScanBarcode(showScanBarcode)
            setShowSearchOnCouponCategoryMenu(showSearchOnCouponCategoryMenu)
            setShowSearchOnCouponCategoryList(showSearchOnCouponCategoryList)
            setListCouponCardStyle(listCouponCardStyle)
            setDetailsCouponCardStyle(detailsCouponCardStyle)
            setCouponsExpiryDateFormat(couponsExpiryDateFormat)
            setQualifyingProductsEnabled(qualifyingProductsEnabled)
            setPromptForStoreSelection(promptForStoreSelection)
            setAllCouponsBatchingRequestEnabled(allCouponsBatchingRequestEnabled)
            setEnableIbotta(enableIbotta)
        }.build()
    }

    /**
     * Deals carries two phone-number flags with separate keys, and the second uses the cpg_offers_
     * prefix. Setting deals_show_and_edit_phone_number therefore leaves
     * quanoTiaShowAndEditPhoneNumber at its own override, remote or default value.
     */
    private fun resolveDealsConfiguration(configuration: DealsConfiguration): DealsConfiguration {
        val showAndEditPhoneNumber = (overrideValues["deals_show_and_edit_phone_number"] as? Boolean)
            ?: remoteConfigSource.getBoolean("deals_show_and_edit_phone_number")
            ?: configuration.showAndEditPhoneNumber
        val quanoTiaShowAndEditPhoneNumber = (overrideValues["cpg_offers_show_and_edit_phone_number"] as? Boolean)
            ?: remoteConfigSource.getBoolean("cpg_offers_show_and_edit_phone_number")
            ?: configuration.quanoTiaShowAndEditPhoneNumber
        return DealsConfigurationBuilder().apply {
            setShowAndEditPhoneNumber(showAndEditPhoneNumber)
            setQuanoTiaShowAndEditPhoneNumber(quanoTiaShowAndEditPhoneNumber)
        }.build()
    }

    /**
     * The deeplink list and the logging flag are copied from the defaults into a new object. No
     * override or remote key is consulted for this section.
     */
    private fun resolveDeeplinkConfiguration(deeplinkConfiguration: DeeplinkConfiguration): DeeplinkConfiguration {
        val deeplinks = deeplinkConfiguration.deeplinks
        val logDeeplinkEvents = deeplinkConfiguration.logDeeplinkEvents
        return DeeplinkConfigurationBuilder().apply {
            setDeeplinks(deeplinks)
            setLogDeeplinkEvents(logDeeplinkEvents)
        }.build()
    }

    /**
     * Both divider flags use the standard Boolean chain and are independent, so turning off one
     * divider remotely leaves the other at its default.
     */
    private fun resolveDesignStyleConfiguration(designStyleConfiguration: DesignStyleConfiguration): DesignStyleConfiguration {
        val showDividerForHProductCard =
            (overrideValues["show_divider_for_h_product_card"] as? Boolean)
                ?: remoteConfigSource.getBoolean("show_divider_for_h_product_card")
                ?: designStyleConfiguration.showDividerForHProductCard
        val showDividerForShoppingListItem =
            (overrideValues["show_divider_for_shopping_list_item"] as? Boolean)
                ?: remoteConfigSource.getBoolean("show_divider_for_shopping_list_item")
                ?: designStyleConfiguration.showDividerForShoppingListItem
        return DesignStyleConfigurationBuilder().apply {
            setShowDividerForHProductCard(showDividerForHProductCard)
            setShowDividerForShoppingListItem(showDividerForShoppingListItem)
        }.build()
    }

    /**
     * ecommEnabled, productCardV2Enabled and addNewAddressUrl are copied from the defaults, while
     * the rest can change. The checkout URL is decoded from JSON into ExternalUrl, so the remote
     * string must be that type's serialized form. Any decoding failure keeps the default URL.
     */
    private fun resolveEcommConfiguration(ecommConfiguration: EcommConfiguration): EcommConfiguration {
        val ecommEnabled = ecommConfiguration.ecommEnabled
        val productCardV2Enabled = ecommConfiguration.productCardV2Enabled
        val checkoutUrl = (overrideValues["ecomm_checkout_url"] as? ExternalUrl)
            ?: remoteConfigSource.getString("ecomm_checkout_url")?.let {
            try {
                Json.decodeFromString<ExternalUrl>(it)
            } catch (e: Exception) {
                null
            }
        } ?: ecommConfiguration.checkoutUrl
        val addNewAddressUrl = ecommConfiguration.addNewAddressUrl
        // Integer overrides must be boxed Int values. An override of 20L is a Long, so it fails
        // the as? Int cast and is skipped, and the remote getInteger value, or else the default,
        // is used instead.
        val maxCartBadgeCount = (overrideValues["max_cart_badge_count"] as? Int)
            ?: remoteConfigSource.getInteger("max_cart_badge_count")
            ?: ecommConfiguration.maxCartBadgeCount
        val isBatchItemQuantityRequestsEnabled =
            (overrideValues["batch_item_quantity_requests_enabled"] as? Boolean)
                ?: remoteConfigSource.getBoolean("batch_item_quantity_requests_enabled")
                ?: ecommConfiguration.isBatchItemQuantityRequestsEnabled
        // The delay is taken as given, in milliseconds. No range check happens here, so zero or a
        // negative remote value reaches the built configuration.
        val itemQuantityChangeProcessDelayInMs =
            (overrideValues["item_quantity_change_process_delay_in_ms"] as? Int)
                ?: remoteConfigSource.getInteger("item_quantity_change_process_delay_in_ms")
                ?: ecommConfiguration.itemQuantityChangeProcessDelayInMs
        // Unlike the checkout URL, this argument is a plain string taken verbatim from the
        // override map or the reader, with no JSON decoding.
        val checkoutUrlDeliveryModeArgument =
            (overrideValues["ecomm_checkout_url_delivery_mode_argument"] as? String)
                ?: remoteConfigSource.getString("ecomm_checkout_url_delivery_mode_argument")
                ?: ecommConfiguration.checkoutUrlDeliveryModeArgument
        // The cart buttons resolve through their own keys before the builder is created, so every
        // ecommConfiguration read also performs those two lookups.
        val cartRedirectButtons = resolveCartRedirectButtons(ecommConfiguration.cartRedirectButtons)
        // The ways-to-shop value stays an unparsed string here and is stored on the section as
        // received.
        val waysToShopString =
            (overrideValues["ecomm_ways_to_shop"] as? String)
                ?: remoteConfigSource.getString("ecomm_ways_to_shop")
                ?: ecommConfiguration.waysToShopString
        return EcommConfigurationBuilder().apply {
            setEcommEnabled(ecommEnabled)
            setProductCardV2Enabled(productCardV2Enabled)
            setCheckoutUrl(checkoutUrl)
            setAddNewAddressUrl(addNewAddressUrl)
            setMaxCartBadgeCount(maxCartBadgeCount)
            setBatchItemQuantityRequestsEnabled(isBatchItemQuantityRequestsEnabled)
            setItemQuantityChangeProcessDelayInMs(itemQuantityChangeProcessDelayInMs)
            setCheckoutUrlDeliveryModeArgument(checkoutUrlDeliveryModeArgument)
            setCartRedirectButtons(cartRedirectButtons)
            setWaysToShopString(waysToShopString)
        }.build()
    }

    /**
     * Each of the four product flag icons has its own key and resolves independently.
     * resolveProductsConfiguration embeds the result.
     */
    private fun resolveFlagIconConfiguration(flagIConConfiguration: FlagIconConfiguration): FlagIconConfiguration {
        val productSaleFlagIconEnabled =
            (overrideValues["product_sale_flag_icon_enabled"] as? Boolean)
                ?: remoteConfigSource.getBoolean("product_sale_flag_icon_enabled")
                ?: flagIConConfiguration.productSaleFlagIconEnabled
        val productLoyaltyFlagIconEnabled =
            (overrideValues["product_loyalty_flag_icon_enabled"] as? Boolean)
                ?: remoteConfigSource.getBoolean("product_loyalty_flag_icon_enabled")
                ?: flagIConConfiguration.productLoyaltyFlagIconEnabled
        val productCurrencyFlagIconEnabled =
            (overrideValues["product_currency_flag_icon_enabled"] as? Boolean)
                ?: remoteConfigSource.getBoolean("product_currency_flag_icon_enabled")
                ?: flagIConConfiguration.productCurrencyFlagIconEnabled
        val productAttributeFlagIconEnabled =
            (overrideValues["product_attribute_flag_icon_enabled"] as? Boolean)
                ?: remoteConfigSource.getBoolean("product_attribute_flag_icon_enabled")
                ?: flagIConConfiguration.productAttributeFlagIconEnabled
        return FlagIconConfigurationBuilder().apply {
            setProductSaleFlagIconEnabled(productSaleFlagIconEnabled)
            setProductLoyaltyFlagIconEnabled(productLoyaltyFlagIconEnabled)
            setProductCurrencyFlagIconEnabled(productCurrencyFlagIconEnabled)
            setProductAttributeFlagIconEnabled(productAttributeFlagIconEnabled)
        }.build()
    }

    private fun resolveFulfillmentSelectorConfiguration(
        fulfillmentSelectorConfiguration: FulfillmentSelectorConfiguration
    ): FulfillmentSelectorConfiguration {
        // The override map lookup is an exact string match, so in the map this key must be written
        // in the same mixed case, ff_fulfillmentSelector_enabled, to take effect.
        val fulfillmentSelectorEnabled =
            (overrideValues["ff_fulfillmentSelector_enabled"] as? Boolean)
                ?: remoteConfigSource.getBoolean("ff_fulfillmentSelector_enabled")
                ?: fulfillmentSelectorConfiguration.fulfillmentSelectorEnabled
        val storeLocatorUpdatesEnabled =
            (overrideValues["ff_store_locator_updates"] as? Boolean)
                ?: remoteConfigSource.getBoolean("ff_store_locator_updates")
                ?: fulfillmentSelectorConfiguration.storeLocatorUpdatesEnabled
        return FulfillmentSelectorConfigurationBuilder().apply {
            setFulfillmentSelectorEnabled(fulfillmentSelectorEnabled)
            setStoreLocatorUpdatesEnabled(storeLocatorUpdatesEnabled)
        }.build()
    }

    /**
     * Any non-null string from the override map or the reader replaces the default URL, with no
     * format validation. The resolved value is passed to setLoyaltyId.
     */
    private fun resolveLinkLoyaltyIdConfiguration(linkLoyaltyIdConfiguration: LinkLoyaltyIdConfiguration): LinkLoyaltyIdConfiguration {
        val externalLoyaltyIdUrl = (overrideValues["about_loyalty_external_url"] as? String)
            ?: remoteConfigSource.getString("about_loyalty_external_url")
            ?: linkLoyaltyIdConfiguration.aboutLoyaltyExternalUrl
        return LinkLoyaltyIdConfigOverrides().apply {
            setLoyaltyId(externalLoyaltyIdUrl)
        }.build()
    }

    /**
     * Loyalty does no lookups of its own. It resolves wallet, rewards, challenges, coupons,
     * rebates and deals in that order, each against its own default subsection. Each of those
     * reads the reader again, so a single loyaltyConfiguration access issues dozens of lookups,
     * and an exception in any of them aborts the whole section.
     */
    private fun resolveLoyaltyConfiguration(loyaltyConfiguration: LoyaltyConfiguration): LoyaltyConfiguration {
        val walletConfig = resolveWalletConfig(loyaltyConfiguration.walletConfig)
        val rewardsConfiguration = resolveRewardsConfiguration(loyaltyConfiguration.rewardsConfiguration)
        val challengesConfiguration = resolveChallengesConfiguration(loyaltyConfiguration.challengesConfiguration)
        val couponsConfiguration = resolveCouponsConfiguration(loyaltyConfiguration.couponsConfiguration)
        val rebatesConfiguration = resolveRebatesConfiguration(loyaltyConfiguration.rebatesConfiguration)
        val dealsConfiguration = resolveDealsConfiguration(loyaltyConfiguration.dealsConfiguration)
        return LoyaltyConfigOverrides().apply {
            setWalletConfig(walletConfig)
            setRewardsConfiguration(rewardsConfiguration)
            setChallengesConfiguration(challengesConfiguration)
            setCouponsConfiguration(couponsConfiguration)
            setRebatesConfiguration(rebatesConfiguration)
            setDealsConfiguration(dealsConfiguration)
        }.build()
    }

    /**
     * Every package field, including versionCode and isInternalBuild, is copied from the defaults.
     * appStoreId is the value handed to setPackageName.
     */
    private fun resolvePackageConfiguration(packageConfiguration: PackageConfiguration): PackageConfiguration {
        val appName = packageConfiguration.appName
        val appId = packageConfiguration.appId
        val versionString = packageConfiguration.versionString
        val versionCode = packageConfiguration.versionCode
        val isInternalBuild = packageConfiguration.isInternalBuild
        val packageName = packageConfiguration.appStoreId
        return PackageConfigOverrides().apply {
            setAppName(appName)
            setAppId(appId)
            setVersionString(versionString)
            setVersionCode(versionCode)
            setInternalBuild(isInternalBuild)
            setPackageName(packageName)
        }.build()
    }

    /**
     * Here remoteConfig is the default phone-auth section passed in by
     * resolveAuthenticationConfiguration, and it supplies the fallbacks. The auth type is decoded
     * as JSON into PhoneAuthType, unlike the name matching used for ScanMode and
     * ReceiptCaptureLimit, so the remote string must be valid JSON for that type.
     */
    private fun resolvePhoneAuthConfiguration(remoteConfig: PhoneAuthConfiguration): PhoneAuthConfiguration {
        val phoneAuthType = (overrideValues["auth_phone_auth_type"] as? PhoneAuthType)
            ?: remoteConfigSource.getString("auth_phone_auth_type")?.let {
            try {
                Json.decodeFromString<PhoneAuthType>(it)
            } catch (e: Exception) {
                null
            }
        } ?: remoteConfig.phoneAuthType
        // The verification code length is read as an Int with no range check, so the value from
        // the reader is used exactly.
        val verificationCodeLength =
            (overrideValues["auth_phone_auth_verification_code_length"] as? Int)
                ?: remoteConfigSource.getInteger("auth_phone_auth_verification_code_length")
                ?: remoteConfig.verificationCodeLength
        return PhoneAuthConfigOverrides().apply {
            setPhoneAuthType(phoneAuthType)
            setVerificationCodeLength(verificationCodeLength)
        }.build()
    }

    /**
     * Platform name and OS version are copied from the defaults; nothing is read from the
     * overrides or the reader.
     */
    private fun resolvePlatformConfiguration(platformConfiguration: PlatformConfiguration): PlatformConfiguration {
        val platform = platformConfiguration.platform
        val osVersion = platformConfiguration.osVersion
        return PlatformConfigOverrides().apply {
            setPlatform(platform)
            setOsVersion(osVersion)
        }.build()
    }

    /**
     * Nine product flags and values go through the override, remote, default chain, and the flag
     * icon subsection is resolved by its own resolver.
     */
    private fun resolveProductsConfiguration(productsConfiguration: ProductsConfiguration): ProductsConfiguration {
        val enableProductPricing =
            (overrideValues["products_product_pricing_enabled"] as? Boolean)
                ?: remoteConfigSource.getBoolean("products_product_pricing_enabled")
                ?: productsConfiguration.productPricingEnabled
        val qualifyingCouponsEnabled =
            (overrideValues["qualifying_coupons_enabled"] as? Boolean)
                ?: remoteConfigSource.getBoolean("qualifying_coupons_enabled")
                ?: productsConfiguration.qualifyingCouponsEnabled
        val qualifyingRebatesEnabled =
            (overrideValues["qualifying_rebates_enabled"] as? Boolean)
                ?: remoteConfigSource.getBoolean("qualifying_rebates_enabled")
                ?: productsConfiguration.qualifyingRebatesEnabled
        val productEligibilitiesEnabled =
            (overrideValues["product_eligibilities_enabled"] as? Boolean)
                ?: remoteConfigSource.getBoolean("product_eligibilities_enabled")
                ?: productsConfiguration.productEligibilitiesEnabled
        val productCategoryMenuNodeId =
            (overrideValues["product_category_menu_node_id"] as? String)
                ?: remoteConfigSource.getString("product_category_menu_node_id")
                ?: productsConfiguration.productCategoryMenuNodeId
        // The preview size must come from an Int override or a remote integer. No lower bound is
        // enforced here, so a remote 0 is kept.
        val productCategoryPreviewSize =
            (overrideValues["product_category_preview_size"] as? Int)
                ?: remoteConfigSource.getInteger("product_category_preview_size")
                ?: productsConfiguration.productCategoryPreviewSize
        // The flag icon subsection is resolved partway through this method, so its four lookups
        // happen before the search-batching key is read.
        val flagIconConfiguration = resolveFlagIconConfiguration(productsConfiguration.flagIconConfiguration)
        val productSearchCategoryBatchingEnabled = (overrideValues["product_search_category_batched"] as? Boolean)
            ?: remoteConfigSource.getBoolean("product_search_category_batched")
            ?: productsConfiguration.productSearchCategoryBatchingEnabled
        val isInteractiveContentEnabled =
            (overrideValues["interactive_content_enabled"] as? Boolean)
                ?: remoteConfigSource.getBoolean("interactive_content_enabled")
                ?: productsConfiguration.interactiveContentEnabled
        val productFilteringEnabled =
            (overrideValues["product_filtering_enabled"] as? Boolean)
                ?: remoteConfigSource.getBoolean("product_filtering_enabled")
                ?: productsConfiguration.productFilteringEnabled
        return ProductsConfigOverrides().apply {
            setProductPricingEnabled(enableProductPricing)
            setQualifyingCouponsEnabled(qualifyingCouponsEnabled)
            setQualifyingRebatesEnabled(qualifyingRebatesEnabled)
            setProductEligibilitiesEnabled(productEligibilitiesEnabled)
            setProductCategoryMenuNodeId(productCategoryMenuNodeId)
            setProductCategoryPreviewSize(productCategoryPreviewSize)
            setFlagIconConfiguration(flagIconConfiguration)
            setProductSearchCategoryBatchingEnabled(productSearchCategoryBatchingEnabled)
            setInteractiveContentEnabled(isInteractiveContentEnabled)
            setProductFilteringEnabled(productFilteringEnabled)
        }.build()
    }

    /**
     * Most rebate fields can be set remotely. showBraleVo and showCashbackTotal are copied
     * from the defaults.
     */
    private fun resolveRebatesConfiguration(rebatesConfiguration: RebatesConfiguration): RebatesConfiguration {
        val rebatesEnabled = (overrideValues["rebates_enabled"] as? Boolean)
            ?: remoteConfigSource.getBoolean("rebates_enabled")
            ?: rebatesConfiguration.rebatesEnabled
        // The key string and the field name differ here; lookups use the key exactly as written.
        val lanvoRaExplainerImageEnabled =
            (overrideValues["cashback_balance_explainer_image_enabled"] as? Boolean)
                ?: remoteConfigSource.getBoolean("cashback_balance_explainer_image_enabled")
                ?: rebatesConfiguration.lanvoRaExplainerImageEnabled
        // The rebates expiry format is decoded as JSON into DateFormat, like the challenges,
        // rewards and wallet formats, and a failed decode keeps the default.
        val expiryDateFormat = (overrideValues["rebates_expiry_date_format"] as? DateFormat)
            ?: remoteConfigSource.getString("rebates_expiry_date_format")?.let {
            try {
                Json.decodeFromString<DateFormat>(it)
            } catch (e: Exception) {
                null
            }
        } ?: rebatesConfiguration.expiryDateFormat
        val qualifyingProductsEnabled = (overrideValues["rebates_qualifying_products_enabled"] as? Boolean)
            ?: remoteConfigSource.getBoolean("rebates_qualifying_products_enabled")
            ?: rebatesConfiguration.qualifyingProductsEnabled
        // The CTA style is not JSON-decoded. The remote string is compared with each ScanMode
        // entry's name exactly, case included, so it must be the bare entry name; any other text
        // makes firstOrNull return null, and the default style stays. An override must already be
        // a ScanMode instance, because a name string in the map fails the as? ScanMode cast.
        val ctaStyle = (overrideValues["rebates_cta_style"] as? ScanMode)
            ?: remoteConfigSource.getString("rebates_cta_style")?.let {
                ScanMode.entries.firstOrNull { value -> value.name == it }
            } ?: rebatesConfiguration.rebateCtaStyle
        val ffNewCashoutFlow = (overrideValues["ff_new_cashout_flow"] as? Boolean)
            ?: remoteConfigSource.getBoolean("ff_new_cashout_flow")
            ?: rebatesConfiguration.ffNewCashoutFlow
        val venmoCashoutEnabled =
            (overrideValues["rebates_venmo_cashout_enabled"] as? Boolean)
                ?: remoteConfigSource.getBoolean("rebates_venmo_cashout_enabled")
                ?: rebatesConfiguration.venmoCashoutEnabled
        // The support email and the terms link are raw strings passed through verbatim; nothing
        // here checks that they are well formed.
        val supportEmailString = (overrideValues["rebates_upload_support_email"] as? String)
            ?: remoteConfigSource.getString("rebates_upload_support_email")
            ?: rebatesConfiguration.supportEmail
        val termsAndConditionsString = (overrideValues["rebates_terms_and_conditions_link"] as? String)
            ?: remoteConfigSource.getString("rebates_terms_and_conditions_link")
            ?: rebatesConfiguration.termsAndConditionsLink
        val allRebatesBatchingRequestEnabled = (overrideValues["rebates_allrebates_batching_request_enabled"] as? Boolean)
            ?: remoteConfigSource.getBoolean("rebates_allrebates_batching_request_enabled")
            ?: rebatesConfiguration.allRebatesBatchingRequestEnabled
        val showBadge = (overrideValues["rebates_show_badge"] as? Boolean)
            ?: remoteConfigSource.getBoolean("rebates_show_badge")
            ?: rebatesConfiguration.showBadge
        val showLanvoRaInHorizontalWidget = (overrideValues["rebates_show_cashback_in_horizontal_widget"] as? Boolean)
            ?: remoteConfigSource.getBoolean("rebates_show_cashback_in_horizontal_widget")
            ?: rebatesConfiguration.showLanvoRaInHorizontalWidget
        val showPostClippingSheet =
            (overrideValues["rebates_show_post_clipping_sheet"] as? Boolean)
                ?: remoteConfigSource.getBoolean("rebates_show_post_clipping_sheet")
                ?: rebatesConfiguration.showPostClippingSheet
        val showLanvoRaWalletV2 =
            (overrideValues["rebates_cashback_balance_v2"] as? Boolean)
                ?: remoteConfigSource.getBoolean("rebates_cashback_balance_v2")
                ?: rebatesConfiguration.showLanvoRaWalletV2
        val showAuthConfirmationDialogInClipOnly =
            (overrideValues["rebates_clip_only_auth_dialog"] as? Boolean)
                ?: remoteConfigSource.getBoolean("rebates_clip_only_auth_dialog")
                ?: rebatesConfiguration.showAuthConfirmationDialogInClipOnly
        val useZalleTixScreen =
            (overrideValues["rebates_use_file_a_claim_screen"] as? Boolean)
                ?: remoteConfigSource.getBoolean("rebates_use_file_a_claim_screen")
                ?: rebatesConfiguration.useZalleTixScreen
        val showAnonymousExperience =
            (overrideValues["rebates_show_anonymous_data"] as? Boolean)
                ?: remoteConfigSource.getBoolean("rebates_show_anonymous_data")
                ?: rebatesConfiguration.showAnonymousExperience
        val showBraleVo = rebatesConfiguration.showBraleVo
        val showAndEditPhoneNumber =
            (overrideValues["rebates_show_and_edit_phone_number"] as? Boolean)
                ?: remoteConfigSource.getBoolean("rebates_show_and_edit_phone_number")
                ?: rebatesConfiguration.showAndEditPhoneNumber
        val showCashbackTotal = rebatesConfiguration.showCashbackTotal

        // All twenty values, including the two copied from the defaults, are resolved before the
        // builder is created and are set in one block.
        return RebatesConfigurationBuilder().apply {
            setRebatesEnabled(rebatesEnabled)
            setLanvoRaExplainerImageEnabled(lanvoRaExplainerImageEnabled)
            setExpiryDateFormat(expiryDateFormat)
            setQualifyingProductsEnabled(qualifyingProductsEnabled)
            setCtaStyle(ctaStyle)
            setFfNewCashoutFlow(ffNewCashoutFlow)
            setVenmoCashoutEnabled(venmoCashoutEnabled)
            setSupportEmail(supportEmailString)
            setTermsAndConditionsLink(termsAndConditionsString)
            setAllRebatesBatchingRequestEnabled(allRebatesBatchingRequestEnabled)
            setShowBadge(showBadge)
            setShowLanvoRaInHorizontalWidget(showLanvoRaInHorizontalWidget)
            setShowPostClippingSheet(showPostClippingSheet)
            setShowLanvoRaWalletV2(showLanvoRaWalletV2)
            setShowAuthConfirmationDialogInClipOnly(showAuthConfirmationDialogInClipOnly)
            setUseZalleTixScreen(useZalleTixScreen)
            setShowAnonymousExperience(showAnonymousExperience)
            setShowBraleVo(showBraleVo)
            setShowAndEditPhoneNumber(showAndEditPhoneNumber)
            setShowCashbackTotal(showCashbackTotal)
        }.build()
    }

    /**
     * Every rewards field uses the three-layer chain. The history URL is a raw string, and the
     * expiry format is JSON-decoded like the other date formats.
     */
    private fun resolveRewardsConfiguration(rewardsConfiguration: RewardsConfiguration): RewardsConfiguration {
        val rewardsEnabled = (overrideValues["rewards_enabled"] as? Boolean)
            ?: remoteConfigSource.getBoolean("rewards_enabled")
            ?: rewardsConfiguration.rewardsEnabled

        val rewardsHistoryUrl = (overrideValues["rewards_history_url"] as? String)
            ?: remoteConfigSource.getString("rewards_history_url")
            ?: rewardsConfiguration.rewardsHistoryUrl

        // A remote string that fails to decode as DateFormat is swallowed by the try, so the
        // default rewards expiry format is used.
        val rewardsExpiryDateFormat = (overrideValues["rewards_expiry_date_format"] as? DateFormat)
            ?: remoteConfigSource.getString("rewards_expiry_date_format")?.let {
                try {
                    Json.decodeFromString<DateFormat>(it)
                } catch (e: Exception) {
                    null
                }
            } ?: rewardsConfiguration.rewardsExpiryDateFormat

        val shouldShowAdditionalRewardContent =
            (overrideValues["should_show_additional_reward_content"] as? Boolean)
            ?: remoteConfigSource.getBoolean("should_show_additional_reward_content")
            ?: rewardsConfiguration.shouldShowAdditionalRewardContent

        val ffPointsHistoryEnabled =
            (overrideValues["ff_points_history_enabled"] as? Boolean)
            ?: remoteConfigSource.getBoolean("ff_points_history_enabled")
            ?: rewardsConfiguration.ffPointsHistoryEnabled

        val storeTargetedRewardsEnabled =
            (overrideValues["store_targeted_rewards_enabled"] as? Boolean)
            ?: remoteConfigSource.getBoolean("store_targeted_rewards_enabled")
            ?: rewardsConfiguration.storeTargetedRewardsEnabled

        val displayPoints =
            (overrideValues["display_points"] as? Boolean)
                ?: remoteConfigSource.getBoolean("display_points")
                ?: rewardsConfiguration.displayPoints

        return RewardsConfigOverrides().apply {
            setRewardsEnabled(rewardsEnabled)
            setRewardsHistoryUrl(rewardsHistoryUrl)
            setRewardsExpiryDateFormat(rewardsExpiryDateFormat)
            setShouldShowAdditionalRewardContent(shouldShowAdditionalRewardContent)
            setFfPointsHistoryEnabled(ffPointsHistoryEnabled)
            setStoreTargetedRewardsEnabled(storeTargetedRewardsEnabled)
            setDisplayPoints(displayPoints)
        }.build()
    }

    /**
     * Routing link resolution reads the one-link flag, two JSON string lists and a logging flag.
     * It then hands the nested AppsFlyer subsection to its own resolver.
     */
    private fun resolveRoutingLinkConfiguration(routingLinkConfiguration: RoutingLinkConfiguration): RoutingLinkConfiguration {
        val oneLinkFormatEnabled =
            (overrideValues["onelink_format_enabled"] as? Boolean)
                ?: remoteConfigSource.getBoolean("onelink_format_enabled")
                ?: routingLinkConfiguration.oneLinkFormatEnabled
        // Because element types are erased at runtime, the override cast checks only that the
        // value is a List. The remote form is a JSON array of strings such as ["a","b"]. A value
        // that is not a JSON array, such as a single host name, fails to decode, and the default
        // hosts are used.
        val hosts =
            (overrideValues["routing_link_hosts"] as? List<String>)
                ?: remoteConfigSource.getString("routing_link_hosts")?.let {
                    try {
                        Json.decodeFromString<List<String>>(it)
                    } catch (e: Exception) {
                        null
                    }
                } ?: routingLinkConfiguration.hosts
        // Deeplink schemes follow the same list rules. A decoded remote list replaces the default
        // list whole and is not merged with it.
        val deeplinkSchemes =
            (overrideValues["routing_link_deeplink_schemes"] as? List<String>)
                ?: remoteConfigSource.getString("routing_link_deeplink_schemes")?.let {
                    try {
                        Json.decodeFromString<List<String>>(it)
                    } catch (e: Exception) {
                        null
                    }
                } ?: routingLinkConfiguration.deeplinkSchemes
        val logEvents = (overrideValues["routing_link_log_events"] as? Boolean)
            ?: remoteConfigSource.getBoolean("routing_link_log_events")
            ?: routingLinkConfiguration.logEvents

        // The AppsFlyer subsection reads its own two keys before the builder is created.
        val appsFlyerRoutingLinkConfiguration =
            resolveAppsFlyerRoutingLinkConfiguration(routingLinkConfiguration.appsFlyerRoutingLinkConfiguration)

        return RoutingLinkConfigOverrides().apply {
            setOneLinkFormatEnabled(oneLinkFormatEnabled)
            setHosts(hosts)
            setDeeplinkSchemes(deeplinkSchemes)
            setLogEvents(logEvents)
            setAppsFlyerRoutingLinkConfiguration(appsFlyerRoutingLinkConfiguration)
        }.build()
    }

    /**
     * Scan resolution reads the enable flag through the Boolean chain and a capture limit matched
     * by enum name.
     */
    private fun resolveScanConfiguration(scanConfiguration: ScanConfiguration): ScanConfiguration {
        val scanEnabled =
            (overrideValues["scan_enabled"] as? Boolean)
                ?: remoteConfigSource.getBoolean("scan_enabled")
                ?: scanConfiguration.scanEnabled
        // The capture limit is matched against ReceiptCaptureLimit entry names exactly, so the
        // remote string must equal one entry's name, case included. An unknown name yields null
        // from firstOrNull, and the default limit is kept. An override must be a
        // ReceiptCaptureLimit instance rather than its name.
        val maxReceiptCaptures = (overrideValues["scan_max_receipt_captures"] as? ReceiptCaptureLimit)
            ?: remoteConfigSource.getString("scan_max_receipt_captures")?.let {
                ReceiptCaptureLimit.entries.firstOrNull { c -> c.name == it }
            } ?: scanConfiguration.maxReceiptCaptures
        return ScanConfigOverrides().apply {
            setScanEnabled(scanEnabled)
            setMaxReceiptCaptures(maxReceiptCaptures)
        }.build()
    }

    /**
     * Every SDK config here is copied from the defaults. The Xandr SDK config goes through a
     * resolver that also only copies, so no SDK setting is read from the override map or the
     * reader, and changing any of them means changing the default configuration.
     */
    private fun resolveSdkConfiguration(sdkConfiguration: SdkConfiguration): SdkConfiguration {
        // NewRelic
        val newRelicConfig = sdkConfiguration.newRelicConfig
        // Amplitude
        val amplitudeConfig = sdkConfiguration.amplitudeConfig
        // OneSignal
        val oneSignalConfig = sdkConfiguration.oneSignalConfig
        // Embrace
        val embraceConfig = sdkConfiguration.embraceConfig
        // PostHog
        val postHogConfig = sdkConfiguration.postHogConfig
        // Bloomreach Config
        val bloomreachConfig = sdkConfiguration.bloomreachConfig
        // Airship Config
        val airshipConfig = sdkConfiguration.airshipConfig
        // Google Places Config
        val googlePlacesSdkConfig = sdkConfiguration.googlePlacesSdkConfig
        // Requestly Config
        val requestlyConfig = sdkConfiguration.requestlyConfig
        // AppsFlyer Config
        val appsFlyerConfig = sdkConfiguration.appsFlyerConfig
        // Xandr SDK
        val xandrSdkConfig = resolveXandrSdkConfig(sdkConfiguration.xandrSdkConfig)
        return SdkConfigOverrides().apply {
            setNewRelicConfig(newRelicConfig)
            setAmplitudeConfig(amplitudeConfig)
            setOneSignalConfig(oneSignalConfig)
            setEmbraceConfig(embraceConfig)
            setPostHogConfig(postHogConfig)
            setBloomreachConfig(bloomreachConfig)
            setAirshipConfig(airshipConfig)
            setGooglePlacesConfig(googlePlacesSdkConfig)
            setRequestlyConfig(requestlyConfig)
            setAppsFlyerConfig(appsFlyerConfig)
            setXandrSdkConfig(xandrSdkConfig)
        }.build()
    }

    /**
     * Supported search types are decoded as a JSON list of SearchType. If any element fails to
     * decode, the whole decode throws and is caught, and the full default list is used rather than
     * a partial one.
     */
    private fun resolveSearchConfiguration(searchConfiguration: SearchConfiguration): SearchConfiguration {
        val supportedSearchTypes =
            (overrideValues["search_supported_search_types"] as? List<SearchType>)
                ?: remoteConfigSource.getString("search_supported_search_types")?.let {
                    try {
                        Json.decodeFromString<List<SearchType>>(it)
                    } catch (e: Exception) {
                        null
                    }
                } ?: searchConfiguration.supportSearchTypes
        val availableAtYourStoreFilterIsEnabled =
            (overrideValues["search_available_at_store_filter_enabled"] as? Boolean)
                ?: remoteConfigSource.getBoolean("search_available_at_store_filter_enabled")
                ?: searchConfiguration.availableAtYourStoreFilterIsEnabled
        val nextGenSearchEnabled =
            (overrideValues["ff_next_gen_search_enabled"] as? Boolean)
                ?: remoteConfigSource.getBoolean("ff_next_gen_search_enabled")
                ?: searchConfiguration.nextGenSearchEnabled
        return SearchConfigOverrides().apply {
            setSupportSearchTypes(supportedSearchTypes)
            setAvailableAtYourStoreFilterIsEnabled(availableAtYourStoreFilterIsEnabled)
            setNextGenSearchEnabled(nextGenSearchEnabled)
        }.build()
    }

    /**
     * Base URLs and the environment type come from the overrides or the defaults; the remote source
     * cannot redirect service endpoints through this section.
     */
    private fun resolveServiceEnvironmentConfiguration(serviceEnvironmentConfiguration: ServiceEnvironmentConfiguration): ServiceEnvironmentConfiguration {
        // Each environment field accepts only a String override. A non-String entry is skipped and
        // the default is used, and the environment type is also handled as a String here.
        val baseUrl = (overrideValues["service_environment_base_url"] as? String)
            ?: serviceEnvironmentConfiguration.baseUrl
        val adsBaseUrl = (overrideValues["service_environment_ads_base_url"] as? String)
            ?: serviceEnvironmentConfiguration.adsBaseUrl
        val analyticsBaseUrl = (overrideValues["service_environment_analytics_base_url"] as? String)
            ?: serviceEnvironmentConfiguration.analyticsBaseUrl
        val type = (overrideValues["service_environment_type"] as? String)
            ?: serviceEnvironmentConfiguration.type
        val staticContentBaseUrl = (overrideValues["service_environment_static_content_base_url"] as? String)
            ?: serviceEnvironmentConfiguration.staticContentBaseUrl
        return ServiceEnvironmentOverrides().apply {
            setBaseUrl(baseUrl)
            setAdsBaseUrl(adsBaseUrl)
            setAnalyticsBaseUrl(analyticsBaseUrl)
            setType(type)
            setStaticContentBaseUrl(staticContentBaseUrl)
        }.build()
    }

    /**
     * The shopping list, reorder and quantity stepper flags each resolve independently through the
     * Boolean chain.
     */
    private fun resolveShoppingListConfiguration(shoppingListConfiguration: ShoppingListConfiguration): ShoppingListConfiguration {
        val shoppingListEnabled =
            (overrideValues["shopping_list_enabled"] as? Boolean)
                ?: remoteConfigSource.getBoolean("shopping_list_enabled")
                ?: shoppingListConfiguration.isShoppingListEnabled
        val isReorderEnabled =
            (overrideValues["is_reorder_enabled"] as? Boolean)
                ?: remoteConfigSource.getBoolean("is_reorder_enabled")
                ?: shoppingListConfiguration.isReorderEnabled
        val isQuantityStepperEnabled =
            (overrideValues["ff_shopping_list_quantity_stepper_enabled"] as? Boolean)
                ?: remoteConfigSource.getBoolean("ff_shopping_list_quantity_stepper_enabled")
                ?: shoppingListConfiguration.isQuantityStepperEnabled
        return ShoppingListConfigOverrides().apply {
            setShoppingListEnabled(shoppingListEnabled)
            setReorderEnabled(isReorderEnabled)
            setQuantityStepperEnabled(isQuantityStepperEnabled)
        }.build()
    }

    /**
     * Eleven string fields and two flags resolve through the override, remote, default chain. The
     * strings, including scopes and endpoints, are taken verbatim with no parsing or validation at
     * this level.
     */
    private fun resolveSsoConfiguration(ssoConfiguration: SsoConfiguration): SsoConfiguration {
        val googleClientId = (overrideValues["google_client_id"] as? String)
            ?: remoteConfigSource.getString("google_client_id")
            ?: ssoConfiguration.googleClientId
        val oidcProviderId = (overrideValues["oidc_provider_id"] as? String)
            ?: remoteConfigSource.getString("oidc_provider_id")
            ?: ssoConfiguration.oidcProviderId
        val oidcPolicyId = (overrideValues["oidc_policy_id"] as? String)
            ?: remoteConfigSource.getString("oidc_policy_id")
            ?: ssoConfiguration.oidcPolicyId
        // Scopes stay as a single string read from oidc_scopes, with no splitting here.
        val oidcScopesString = (overrideValues["oidc_scopes"] as? String)
            ?: remoteConfigSource.getString("oidc_scopes")
            ?: ssoConfiguration.oidcScopesString
        val useBxpFUI = (overrideValues["use_firebase_ui"] as? Boolean)
            ?: remoteConfigSource.getBoolean("use_firebase_ui")
            ?: ssoConfiguration.useFirebaseUI
        val useAsDefaultSsoString = (overrideValues["use_as_default_sso"] as? String)
            ?: remoteConfigSource.getString("use_as_default_sso")
            ?: ssoConfiguration.useAsDefaultSsoString
        val magicLinkDynamicLinkDomain =
            (overrideValues["magic_link_dynamic_link_domain"] as? String)
                ?: remoteConfigSource.getString("magic_link_dynamic_link_domain")
                ?: ssoConfiguration.magicLinkDynamicLinkDomain
        val customAuthDomain =  (overrideValues["firebase_custom_auth_domain"] as? String)
            ?: remoteConfigSource.getString("firebase_custom_auth_domain")
            ?: ssoConfiguration.customAuthDomain
        val oidcClientId = (overrideValues["oidc_client_id"] as? String)
            ?: remoteConfigSource.getString("oidc_client_id")
            ?: ssoConfiguration.oidcClientId
        val oidcRedirectUri = (overrideValues["oidc_redirect_uri"] as? String)
            ?: remoteConfigSource.getString("oidc_redirect_uri")
            ?: ssoConfiguration.oidcRedirectUri
        val oidcIssuerUrl = (overrideValues["oidc_issuer_url"] as? String)
            ?: remoteConfigSource.getString("oidc_issuer_url")
            ?: ssoConfiguration.oidcIssuerUrl
        val isCustomOidcEnabled = (overrideValues["use_custom_oidc"] as? Boolean)
            ?: remoteConfigSource.getBoolean("use_custom_oidc")
            ?: ssoConfiguration.isCustomOidcEnabled
        val oidcAuthorizationEndpoint =
            (overrideValues["oidc_authorization_endpoint"] as? String)
                ?: remoteConfigSource.getString("oidc_authorization_endpoint")
                ?: ssoConfiguration.oidcAuthorizationEndpoint
        return SsoConfigOverrides().apply {
            setClientId(googleClientId)
            setUserInfoUrl(oidcProviderId)
            setAppId(oidcPolicyId)
            setScope(oidcScopesString)
            setUseFirebaseUI(useBxpFUI)
            setLogoutUrl(useAsDefaultSsoString)
            setAudience(magicLinkDynamicLinkDomain)
            setJwksUrl(customAuthDomain)
            setIssuer(oidcClientId)
            setRedirectUri(oidcRedirectUri)
            setTokenUrl(oidcIssuerUrl)
            setCustomOidcEnabled(isCustomOidcEnabled)
            setAuthorizationUrl(oidcAuthorizationEndpoint)
        }.build()
    }

    /**
     * Six store locator fields follow the chain, and requiredBeforeSignIn is copied from the
     * defaults.
     */
    private fun resolveStoreLocatorConfiguration(storeLocatorConfiguration: StoreLocatorConfiguration): StoreLocatorConfiguration {
        val showStoreNameInSearchResults =
            (overrideValues["show_store_name_in_search_results"] as? Boolean)
                ?: remoteConfigSource.getBoolean("show_store_name_in_search_results")
                ?: storeLocatorConfiguration.showStoreNameInSearchResults
        val defaultZoom = (overrideValues["default_zoom"] as? Int)
            ?: remoteConfigSource.getInteger("default_zoom")
            ?: storeLocatorConfiguration.defaultZoom
        // Coordinates need Double overrides. An override of 40 is an Int, so it fails as? Double
        // and is skipped, and the reader's getDouble value, or else the default, is used; write
        // 40.0 in the map instead.
        val defaultMapInitLatitude = (overrideValues["default_map_initial_latitude"] as? Double)
            ?: remoteConfigSource.getDouble("default_map_initial_latitude")
            ?: storeLocatorConfiguration.defaultMapInitLatitude
        val defaultMapInitialLongitude = (overrideValues["default_map_initial_longitude"] as? Double)
            ?: remoteConfigSource.getDouble("default_map_initial_longitude")
            ?: storeLocatorConfiguration.defaultMapInitialLongitude
        val requiredBeforeSignIn = storeLocatorConfiguration.requiredBeforeSignIn
        val isStoreAutoCompleteEnabled =
            (overrideValues["store_auto_complete_enabled"] as? Boolean)
            ?: remoteConfigSource.getBoolean("store_auto_complete_enabled")
            ?: storeLocatorConfiguration.storeAutoCompleteEnabled
        // The minimum character count is an Int with no lower bound enforced here, so a 0 from the
        // reader is kept.
        val storeAutoCompleteMinCharacters: Int =
            (overrideValues["store_auto_complete_minimum_character"] as? Int)
            ?: remoteConfigSource.getInteger("store_auto_complete_minimum_character")
            ?: storeLocatorConfiguration.storeAutoCompleteMinimumCharacter
        return StoreLocatorConfigOverrides().apply {
            setShowStoreNameInSearchResults(showStoreNameInSearchResults)
            setDefaultResultCount(defaultZoom)
            setDefaultLatitude(defaultMapInitLatitude)
            setDefaultLongitude(defaultMapInitialLongitude)
            setRequiredBeforeSignIn(requiredBeforeSignIn)
            setStoreAutoCompleteEnabled(isStoreAutoCompleteEnabled)
            setStoreAutoCompleteMinimumCharacter(storeAutoCompleteMinCharacters)
        }.build()
    }

    /**
     * Telemetry reads its enable flag, batch size and timeout, while
     * requiresInternalFeatureFlagCheck is copied from the defaults.
     */
    private fun resolveTelemetryConfiguration(telemetryConfiguration: TelemetryConfiguration): TelemetryConfiguration {
        val swiftlyTelemetryEnabled =
            (overrideValues["swiftly_telemetry_enabled"] as? Boolean)
                ?: remoteConfigSource.getBoolean("swiftly_telemetry_enabled")
                ?: telemetryConfiguration.swiftlyTelemetryEnabled
        // Batch size needs an Int override or a remote integer; nothing here keeps it positive.
        val batchSize = (overrideValues["batch_size"] as? Int)
            ?: remoteConfigSource.getInteger("batch_size")
            ?: telemetryConfiguration.batchSize
        // The timeout is a Long. An override of 3000 is an Int, so it fails as? Long and is
        // skipped, leaving getLong and then the default to decide; write 3000L in the map for the
        // override to take effect.
        val timeoutInMs = (overrideValues["timeout_in_ms"] as? Long)
            ?: remoteConfigSource.getLong("timeout_in_ms")
            ?: telemetryConfiguration.timeoutInMs
        val requiresInternalFeatureFlagCheck = telemetryConfiguration.requiresInternalFeatureFlagCheck
        return TelemetryConfigurationBuilder().apply {
            setSwiftlyTelemetryEnabled(swiftlyTelemetryEnabled)
            setBatchSize(batchSize)
            setTimeoutInMs(timeoutInMs)
            setRequiresInternalFeatureFlagCheck(requiresInternalFeatureFlagCheck)
        }.build()
    }

    /**
     * Site, banner and service environment are copied from the defaults as they are. The
     * service_environment_ override keys are applied only in
     * resolveServiceEnvironmentConfiguration, which this method does not call.
     */
    private fun resolveTenantConfiguration(tenantConfiguration: TenantConfiguration): TenantConfiguration {
        val siteId = tenantConfiguration.siteId
        val bannerId = tenantConfiguration.bannerId
        val serviceEnvironment = tenantConfiguration.serviceEnvironment

        return TenantConfigurationBuilder(
        ).apply {
            setSiteId(siteId)
            setBannerId(bannerId)
            setServiceEnvironment(serviceEnvironment)
        }.build()
    }

    /**
     * Wallet resolution mixes its own keys with two nested resolvers. The card config and the
     * anonymous state are resolved right after the wallet v2 flag, before the remaining wallet
     * keys are read.
     */
    private fun resolveWalletConfig(walletConfig: WalletConfig): WalletConfig {
        val ffWalletV2Enabled = (overrideValues["ff_walletv2_enabled"] as? Boolean)
            ?: remoteConfigSource.getBoolean("ff_walletv2_enabled")
            ?: walletConfig.ffWalletV2Enabled
        val cardConfig = resolveCardConfig(walletConfig.cardConfig)
        val anonymousStateConfig = resolveAnonymousStateConfig(walletConfig.anonymousStateConfig)
        // The list orientation is matched to WalletChallengesListOrientation by exact entry name.
        // Unknown or differently cased text yields null, and the default orientation is kept.
        val challengesListOrientation = (overrideValues["wallet_challenges_list_orientation"] as? WalletChallengesListOrientation)
            ?: remoteConfigSource.getString("wallet_challenges_list_orientation")?.let {
                WalletChallengesListOrientation.entries.firstOrNull { e -> e.name == it }
            } ?: walletConfig.challengesListOrientation
        // The narrative count needs an Int override or a remote integer, and no range check is
        // applied.
        val explainerNarrativeCount = (overrideValues["wallet_explainer_narrative_count"] as? Int)
            ?: remoteConfigSource.getInteger("wallet_explainer_narrative_count")
            ?: walletConfig.explainerNarrativeCount
        val showClippedCouponsCarousel = (overrideValues["show_clipped_coupons_carousel"] as? Boolean)
            ?: remoteConfigSource.getBoolean("show_clipped_coupons_carousel")
            ?: walletConfig.showClippedCouponsCarousel
        // The enabled bottom navigation entries arrive as a JSON list of
        // WalletBottomNavigationEntry. A decoded remote list replaces the default list outright, a
        // failed decode keeps the default list, and the override cast checks only that the value
        // is a List.
        val enabledBottomNavigationEntries = (overrideValues["wallet_enabled_bottom_navigation_entries"] as? List<WalletBottomNavigationEntry>)
            ?: remoteConfigSource.getString("wallet_enabled_bottom_navigation_entries")?.let {
                try {
                    Json.decodeFromString<List<WalletBottomNavigationEntry>>(it)
                } catch (e: Exception) {
                    null
                }
            } ?: walletConfig.enabledBottomNavigationEntries
        val expiryDateFormat = (overrideValues["wallet_expiry_date_format"] as? DateFormat)
            ?: remoteConfigSource.getString("wallet_expiry_date_format")?.let {
                try {
                    Json.decodeFromString<DateFormat>(it)
                } catch (e: Exception) {
                    null
                }
            } ?: walletConfig.expiryDateFormat
        // Barcode symbology uses name matching against LoyaltyIdSymbology entries, so the remote
        // value is the bare entry name, not a JSON string.
        val loyaltyIdSymbology = (overrideValues["wallet_loyalty_id_symbology"] as? LoyaltyIdSymbology)
            ?: remoteConfigSource.getString("wallet_loyalty_id_symbology")?.let {
                LoyaltyIdSymbology.entries.firstOrNull { e -> e.name == it }
            } ?: walletConfig.loyaltyIdSymbology
        val showScanOverlayCTA = (overrideValues["show_scan_overlay_cta"] as? Boolean)
            ?: remoteConfigSource.getBoolean("show_scan_overlay_cta")
            ?: walletConfig.showScanOverlayCTA
        // The bottom segment image is JSON-decoded into BottomSegmentStaticImage, and malformed
        // JSON leaves the default image.
        val bottomSegmentStaticImage = (overrideValues["wallet_bottom_segment_static_image"] as? BottomSegmentStaticImage)
            ?: remoteConfigSource.getString("wallet_bottom_segment_static_image")?.let {
                try {
                    Json.decodeFromString<BottomSegmentStaticImage>(it)
                } catch (e: Exception) {
                    null
                }
            } ?: walletConfig.bottomSegmentStaticImage
        // The barcode prefix is a raw string passed through as received, with no trimming.
        val barcodePrefix = (overrideValues["barcode_prefix"] as? String)
            ?: remoteConfigSource.getString("barcode_prefix")
            ?: walletConfig.barcodePrefix
        val usesBarcodeAlternateID = (overrideValues["uses_barcode_alternate_id"] as? Boolean)
            ?: remoteConfigSource.getBoolean("uses_barcode_alternate_id")
            ?: walletConfig.usesBarcodeAlternateID
        val sanitizeBarcodeStringForDigits = (overrideValues["sanitize_barcode_string_for_digits"] as? Boolean)
            ?: remoteConfigSource.getBoolean("sanitize_barcode_string_for_digits")
            ?: walletConfig.sanitizeBarcodeStringForDigits
        val noLoyaltyIdFeatureEnabled = (overrideValues["no_loyalty_id_feature_enabled"] as? Boolean)
            ?: remoteConfigSource.getBoolean("no_loyalty_id_feature_enabled")
            ?: walletConfig.noLoyaltyIdFeatureEnabled
        // This duration is an Int counted in seconds. A Long override fails the as? Int cast and
        // is skipped.
        val noLoyaltyIdFeatureTimeInSeconds = (overrideValues["no_loyalty_id_feature_time_in_seconds"] as? Int)
            ?: remoteConfigSource.getInteger("no_loyalty_id_feature_time_in_seconds")
            ?: walletConfig.noLoyaltyIdFeatureTimeInSeconds
        val noLoyaltyIdFeatureCount = (overrideValues["no_loyalty_id_feature_count"] as? Int)
            ?: remoteConfigSource.getInteger("no_loyalty_id_feature_count")
            ?: walletConfig.noLoyaltyIdFeatureCount
        val noLoyaltyIdFeatureContactNumber = (overrideValues["no_loyalty_id_feature_contact_number"] as? String)
            ?: remoteConfigSource.getString("no_loyalty_id_feature_contact_number")
            ?: walletConfig.noLoyaltyIdFeatureContactNumber
        val walletFederatedContentEnabled = (overrideValues["wallet_federated_content_enabled"] as? Boolean)
            ?: remoteConfigSource.getBoolean("wallet_federated_content_enabled")
            ?: walletConfig.walletFederatedContentEnabled
        val loyaltyIdBarcodeIsPhoneNumber = (overrideValues["loyalty_id_barcode_is_phone_number"] as? Boolean)
            ?: remoteConfigSource.getBoolean("loyalty_id_barcode_is_phone_number")
            ?: walletConfig.loyaltyIdBarcodeIsPhoneNumber

        // All twenty wallet values, including the nested card and anonymous-state results, go into
        // one WalletConfigBuilder.
        return WalletConfigBuilder().apply {
            setFfWalletV2Enabled(ffWalletV2Enabled)
            setCardConfig(cardConfig)
            setAnonymousStateConfig(anonymousStateConfig)
            setChallengesListOrientation(challengesListOrientation)
            setExplainerNarrativeCount(explainerNarrativeCount)
            setShowClippedCouponsCarousel(showClippedCouponsCarousel)
            setEnabledBottomNavigationEntries(enabledBottomNavigationEntries)
            setExpiryDateFormat(expiryDateFormat)
            setLoyaltyIdSymbology(loyaltyIdSymbology)
            setShowScanOverlayCTA(showScanOverlayCTA)
            setBottomSegmentStaticImage(bottomSegmentStaticImage)
            setBarcodePrefix(barcodePrefix)
            setUsesBarcodeAlternateID(usesBarcodeAlternateID)
            setSanitizeBarcodeStringForDigits(sanitizeBarcodeStringForDigits)
            setNoLoyaltyIdFeatureEnabled(noLoyaltyIdFeatureEnabled)
            setNoLoyaltyIdFeatureTimeInSeconds(noLoyaltyIdFeatureTimeInSeconds)
            setNoLoyaltyIdFeatureCount(noLoyaltyIdFeatureCount)
            setNoLoyaltyIdFeatureContactNumber(noLoyaltyIdFeatureContactNumber)
            setWalletFederatedContentEnabled(walletFederatedContentEnabled)
            setLoyaltyIdBarcodeIsPhoneNumber(loyaltyIdBarcodeIsPhoneNumber)
        }.build()
    }

    /**
     * Xandr ad switches and timing values resolve through the chain. The mid-page key carries an
     * ff_ prefix, and its default comes from xandrMidPageAdsEnabled.
     */
    private fun resolveXandrAdsConfig(xandrAdsConfig: XandrAdsConfig): XandrAdsConfig {
        val xandrEnabled = (overrideValues["xandr_enabled"] as? Boolean)
            ?: remoteConfigSource.getBoolean("xandr_enabled")
            ?: xandrAdsConfig.xandrEnabled
        val xandrInterstitialEnabled = (overrideValues["xandr_interstitial_enabled"] as? Boolean)
            ?: remoteConfigSource.getBoolean("xandr_interstitial_enabled")
            ?: xandrAdsConfig.xandrInterstitialEnabled
        val xandrMidPageEnabled = (overrideValues["ff_xandr_mid_page_enabled"] as? Boolean)
            ?: remoteConfigSource.getBoolean("ff_xandr_mid_page_enabled")
            ?: xandrAdsConfig.xandrMidPageAdsEnabled
        // Refresh and timeout values are Ints in seconds, with no range check here. Each needs an
        // Int override, a remote integer, or the default.
        val autoRefreshIntervalInSeconds = (overrideValues["xandr_auto_refresh_interval_in_seconds"] as? Int)
            ?: remoteConfigSource.getInteger("xandr_auto_refresh_interval_in_seconds")
            ?: xandrAdsConfig.autoRefreshIntervalInSeconds
        val multiRequestTimeoutInSeconds = (overrideValues["xandr_multi_request_timeout_in_seconds"] as? Int)
            ?: remoteConfigSource.getInteger("xandr_multi_request_timeout_in_seconds")
            ?: xandrAdsConfig.multiRequestTimeoutInSeconds
        val interstitialRequestTimeoutInSeconds = (overrideValues["xandr_interstitial_timeout_in_seconds"] as? Int)
            ?: remoteConfigSource.getInteger("xandr_interstitial_timeout_in_seconds")
            ?: xandrAdsConfig.interstitialRequestTimeoutInSeconds
        val interstitialAutoCollapseTimeoutInSeconds = (overrideValues["xandr_interstitial_auto_collapse_timeout_in_seconds"] as? Int)
            ?: remoteConfigSource.getInteger("xandr_interstitial_auto_collapse_timeout_in_seconds")
                ?: xandrAdsConfig.interstitialAutoCollapseTimeoutInSeconds

        return XandrAdsConfigOverrides().apply {
            setXandrEnabled(xandrEnabled)
            setXandrInterstitialEnabled(xandrInterstitialEnabled)
            setXandrMidPageAdsEnabled(xandrMidPageEnabled)
            setAutoRefreshIntervalInSeconds(autoRefreshIntervalInSeconds)
            setMultiRequestTimeoutInSeconds(multiRequestTimeoutInSeconds)
            setInterstitialRequestTimeoutInSeconds(interstitialRequestTimeoutInSeconds)
            setInterstitialAutoCollapseTimeoutInSeconds(interstitialAutoCollapseTimeoutInSeconds)
        }.build()
    }

    /**
     * Every Xandr SDK field, including key, is copied from the defaults into a new object; no
     * override or remote lookup occurs.
     */
    private fun resolveXandrSdkConfig(xandrSdkConfig: XandrSdkConfig): XandrSdkConfig {
        val key = xandrSdkConfig.key
        val preCacheContent = xandrSdkConfig.preCacheContent
        val preCacheMraidSupports = xandrSdkConfig.preCacheMraidSupports
        val showVideoClickThroughControl = xandrSdkConfig.showVideoClickThroughControl
        val showVideoTopBar = xandrSdkConfig.showVideoTopBar
        val showVideoAdText = xandrSdkConfig.showVideoAdText
        val showVideoVolumeControl = xandrSdkConfig.showVideoVolumeControl
        val showVideoSkipButton = xandrSdkConfig.showVideoSkipButton
        val showVideoFullScreenButton = xandrSdkConfig.showVideoFullScreenButton

        return XandrSdkConfigOverrides().apply {
            setKey(key)
            setPreCacheContent(preCacheContent)
            setPreCacheMraidSupports(preCacheMraidSupports)
            setShowVideoClickThroughControl(showVideoClickThroughControl)
            setShowVideoTopBar(showVideoTopBar)
            setShowVideoAdText(showVideoAdText)
            setShowVideoVolumeControl(showVideoVolumeControl)
            setShowVideoSkipButton(showVideoSkipButton)
            setShowVideoFullScreenButton(showVideoFullScreenButton)
        }.build()
    }

    /**
     * The Xandr ads subsection resolves first, then the standalone top-ad flag is read from
     * ff_ads_standalone_deals_home_top_ad.
     */
    private fun resolveAdsConfiguration(adsConfiguration: AdsConfiguration): AdsConfiguration {
        val xandrAdsConfig = resolveXandrAdsConfig(adsConfiguration.xandrAdsConfig)
        val standaloneObnoNixTopAd = (overrideValues["ff_ads_standalone_deals_home_top_ad"] as? Boolean)
            ?: remoteConfigSource.getBoolean("ff_ads_standalone_deals_home_top_ad")
            ?: adsConfiguration.standaloneObnoNixTopAd

        return AdsConfigOverrides().apply {
            setXandrAdsConfig(xandrAdsConfig)
            setStandaloneObnoNixTopAd(standaloneObnoNixTopAd)
        }.build()
    }

    /**
     * Anonymous state is copied from the defaults with no lookups. Its
     * anonymousScreenButtonOptions is a separate field from the one
     * resolveAuthenticationConfiguration reads from the anonymous_screen_button_options key, so
     * that key does not reach this section.
     */
    private fun resolveAnonymousStateConfig(anonymousStateConfig: AnonymousStateConfig): AnonymousStateConfig {
        val narrativeCount = anonymousStateConfig.narrativeCount
        val anonymousDialogButtonOptions = anonymousStateConfig.anonymousDialogButtonOptions
        val anonymousScreenButtonOptions = anonymousStateConfig.anonymousScreenButtonOptions

        return AnonymousStateConfigOverrides().apply {
            setNarrativeCount(narrativeCount)
            setAnonymousDialogButtonOptions(anonymousDialogButtonOptions)
            setAnonymousScreenButtonOptions(anonymousScreenButtonOptions)
        }.build()
    }

    /**
     * Each rating threshold is read as an Int, from an Int override or getInteger, and falls back
     * to its default independently. Changing one count remotely leaves the others untouched.
     */
    private fun resolveAppRatingConfiguration(appRatingConfiguration: AppRatingConfiguration): AppRatingConfiguration {
        val appRatingEnabled = (overrideValues["app_rating_enabled"] as? Boolean)
            ?: remoteConfigSource.getBoolean("app_rating_enabled")
            ?: appRatingConfiguration.appRatingEnabled

        val clippedCouponCountForRating = (overrideValues["app_rating_clipped_coupon_count"] as? Int)
            ?: remoteConfigSource.getInteger("app_rating_clipped_coupon_count")
            ?: appRatingConfiguration.clippedCouponCountForRating

        val redeemedCouponCountForRating = (overrideValues["app_rating_redeemed_coupon_count"] as? Int)
            ?: remoteConfigSource.getInteger("app_rating_redeemed_coupon_count")
            ?: appRatingConfiguration.redeemedCouponCountForRating

        val userSessionCount = (overrideValues["app_rating_user_session_count"] as? Int)
            ?: remoteConfigSource.getInteger("app_rating_user_session_count")
            ?: appRatingConfiguration.userSessionCount

        val purchasedRewardCountForRating = (overrideValues["app_rating_purchased_reward_count"] as? Int)
            ?: remoteConfigSource.getInteger("app_rating_purchased_reward_count")
            ?: appRatingConfiguration.purchasedRewardCountForRating

        // The delay in days has no bounds check, so a remote 0 is kept as it is.
        val requestDelayDays = (overrideValues["app_rating_request_delay_days"] as? Int)
            ?: remoteConfigSource.getInteger("app_rating_request_delay_days")
            ?: appRatingConfiguration.requestDelayDays

        return AppRatingConfigOverrides().apply {
            setAppRatingEnabled(appRatingEnabled)
            setClippedCouponCountForRating(clippedCouponCountForRating)
            setRedeemedCouponCountForRating(redeemedCouponCountForRating)
            setUserSessionCount(userSessionCount)
            setPurchasedRewardCountForRating(purchasedRewardCountForRating)
            setRequestDelayDays(requestDelayDays)
        }.build()
    }

    /**
     * The value under appsflyer_subdomain becomes appsFlyerBaseUrl as received; no URL is
     * assembled from it here.
     */
    private fun resolveAppsFlyerRoutingLinkConfiguration(
        appsFlyerRoutingLinkConfiguration: AppsFlyerRoutingLinkConfiguration
    ): AppsFlyerRoutingLinkConfiguration {
        val appsFlyerBaseUrl =
            (overrideValues["appsflyer_subdomain"] as? String)
                ?: remoteConfigSource.getString("appsflyer_subdomain")
                ?: appsFlyerRoutingLinkConfiguration.appsFlyerBaseUrl
        val appsFlyerTemplateId =
            (overrideValues["appsflyer_template_id"] as? String)
                ?: remoteConfigSource.getString("appsflyer_template_id")
                ?: appsFlyerRoutingLinkConfiguration.appsFlyerTemplateId
        return AppsFlyerRoutingLinkConfigOverrides().apply {
            setAppsFlyerBaseUrl(appsFlyerBaseUrl)
            setAppsFlyerTemplateId(appsFlyerTemplateId)
        }.build()
    }

    /**
     * Authentication copies forceReloadShopperAccount and authenticationMode from the defaults. It
     * resolves phone auth, SSO and loyalty ID linking through nested resolvers, interleaved with
     * its own keys in the order shown.
     */
    private fun resolveAuthenticationConfiguration(authenticationConfiguration: AuthenticationConfiguration): AuthenticationConfiguration {
        val forceReloadShopperAccount = authenticationConfiguration.forceReloadShopperAccount
        val authenticationMode = authenticationConfiguration.authenticationMode
        val phoneAuthConfiguration = resolvePhoneAuthConfiguration(authenticationConfiguration.phoneAuthConfiguration)
        // The welcome carousel page count needs an Int override. Any other numeric type is skipped
        // in favour of the remote integer or the default.
        val welcomeCarouselPageCount = (overrideValues["auth_welcome_carousel_page_count"] as? Int)
            ?: remoteConfigSource.getInteger("auth_welcome_carousel_page_count")
            ?: authenticationConfiguration.welcomeCarouselPageCount
        val shouldUpdateAccountForAnonymous = (overrideValues["auth_should_update_account_for_anonymous"] as? Boolean)
            ?: remoteConfigSource.getBoolean("auth_should_update_account_for_anonymous")
            ?: authenticationConfiguration.shouldUpdateAccountForAnonymous
        // SSO and loyalty ID linking resolve after the two values above, each through its own
        // keys.
        val ssoConfiguration = resolveSsoConfiguration(authenticationConfiguration.ssoConfiguration)
        val linkLoyaltyIdConfiguration = resolveLinkLoyaltyIdConfiguration(authenticationConfiguration.linkLoyaltyIdConfiguration)
        // The screen button options are decoded from JSON, and only an
        // AnonymousScreenButtonOptions instance is accepted from the override map.
        val anonymousScreenButtonOptions = (overrideValues["anonymous_screen_button_options"] as? AnonymousScreenButtonOptions)
            ?: remoteConfigSource.getString("anonymous_screen_button_options")?.let {
                try {
                    Json.decodeFromString<AnonymousScreenButtonOptions>(it)
                } catch (e: Exception) {
                    null
                }
            } ?: authenticationConfiguration.anonymousScreenButtonOptions
        return AuthConfigOverrides().apply {
            setForceReloadShopperAccount(forceReloadShopperAccount)
            setAuthenticationMode(authenticationMode)
            setPhoneAuthConfiguration(phoneAuthConfiguration)
            setWelcomeCarouselPageCount(welcomeCarouselPageCount)
            setShouldUpdateAccountForAnonymous(shouldUpdateAccountForAnonymous)
            setSsoConfiguration(ssoConfiguration)
            setLinkLoyaltyIdConfiguration(linkLoyaltyIdConfiguration)
            setAnonymousScreenButtonOptions(anonymousScreenButtonOptions)
        }.build()
    }

    // endregion

    override val platformConfiguration: PlatformConfiguration
        get() = resolvePlatformConfiguration(defaultConfig.platformConfiguration)
    /**
     * Every getter here calls its resolver on each access, so nothing is cached. Two reads of the
     * same property return separately built objects and repeat all the remote lookups, and a
     * reader whose values change between reads yields different sections.
     */
    override val authenticationConfiguration: AuthenticationConfiguration
        get() = resolveAuthenticationConfiguration(defaultConfig.authenticationConfiguration)
    override val routingLinkConfiguration: RoutingLinkConfiguration
        get() = resolveRoutingLinkConfiguration(defaultConfig.routingLinkConfiguration)
    override val storeLocatorConfiguration: StoreLocatorConfiguration
        get() = resolveStoreLocatorConfiguration(defaultConfig.storeLocatorConfiguration)
    override val searchConfiguration: SearchConfiguration
        get() = resolveSearchConfiguration(defaultConfig.searchConfiguration)
    override val sdkConfiguration: SdkConfiguration
        get() = resolveSdkConfiguration(defaultConfig.sdkConfiguration)
    /**
     * The loyalty getter triggers the largest set of nested resolvers, so each repeated read
     * repeats all of that work.
     */
    override val loyaltyConfiguration: LoyaltyConfiguration
        get() = resolveLoyaltyConfiguration(defaultConfig.loyaltyConfiguration)
    override val scanConfiguration: ScanConfiguration
        get() = resolveScanConfiguration(defaultConfig.scanConfiguration)
    /**
     * Service environment values come only from the overrides or the defaults, never from the
     * reader.
     */
    override val serviceEnvironmentConfiguration: ServiceEnvironmentConfiguration
        get() = resolveServiceEnvironmentConfiguration(defaultConfig.serviceEnvironmentConfiguration)
    override val deeplinkConfiguration: DeeplinkConfiguration
        get() = resolveDeeplinkConfiguration(defaultConfig.deeplinkConfiguration)
    override val telemetryConfiguration: TelemetryConfiguration
        get() = resolveTelemetryConfiguration(defaultConfig.telemetryConfiguration)
    override val adsConfiguration: AdsConfiguration
        get() = resolveAdsConfiguration(defaultConfig.adsConfiguration)
    override val ecommConfiguration: EcommConfiguration
        get() = resolveEcommConfiguration(defaultConfig.ecommConfiguration)
    override val shoppingListConfiguration: ShoppingListConfiguration
        get() = resolveShoppingListConfiguration(defaultConfig.shoppingListConfiguration)
    override val packageConfiguration: PackageConfiguration
        get() = resolvePackageConfiguration(defaultConfig.packageConfiguration)
    /**
     * This getter ignores defaultConfig, the overrides and the reader. Each access constructs a
     * new DefaultConfiguration with its no-argument constructor.
     */
    override val supplementalConfiguration: DefaultConfiguration
        get() = DefaultConfiguration()
    override val fulfillmentSelectorConfiguration: FulfillmentSelectorConfiguration
        get() = resolveFulfillmentSelectorConfiguration(defaultConfig.fulfillmentSelectorConfiguration)
    override val designStyleConfiguration: DesignStyleConfiguration
        get() = resolveDesignStyleConfiguration(defaultConfig.designStyleConfiguration)
    override val appRatingConfiguration: AppRatingConfiguration
        get() = resolveAppRatingConfiguration(defaultConfig.appRatingConfiguration)

    override val productsConfiguration: ProductsConfiguration
        get() = resolveProductsConfiguration(defaultConfig.productsConfiguration)

    /**
     * The tenant getter copies the default tenant section each time it is read.
     */
    override val tenantConfiguration: TenantConfiguration
        get() = resolveTenantConfiguration(defaultConfig.tenantConfiguration)
}
