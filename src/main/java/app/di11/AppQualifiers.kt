package app.di11

import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.StringQualifier

/**
 * Holds one Qualifier per name, created once when the object loads and shared by every caller.
 */
object AppQualifiers {
    /**
     * Each string is spelled as given and does not follow from the constant's name. Some end in
     * "Qualifier" and some start lowercase, so renaming a constant leaves its string unchanged,
     * while editing a string changes the Qualifier its getter hands out.
     */
    private val HTTP_CLIENT_KXS_JSON: Qualifier = StringQualifier("httpClientKxsJson")
    private val VIEW_MODEL_DISPATCHER: Qualifier = StringQualifier("viewModelDispatcher")
    private val UI_DISPATCHER: Qualifier = StringQualifier("uiDispatcher")
    private val BACKGROUND_DISPATCHER: Qualifier = StringQualifier("backgroundDispatcherQualifier")
    private val IO_DISPATCHER: Qualifier = StringQualifier("ioDispatcherQualifier")
    private val ANALYTICS_DISPATCHER: Qualifier = StringQualifier("analyticsDispatcherQualifier")
    private val CLEARABLES: Qualifier = StringQualifier("Clearables")
    private val AUTH_NAVIGATION_ROUTER: Qualifier = StringQualifier("AuthNavigationRouter")
    private val ACCOUNT_ONBOARDING_NAVIGATION_ROUTER: Qualifier = StringQualifier("AccountOnboardingNavigationRouter")
    private val BRAND_LANDING_PAGE_NAVIGATION_ROUTER: Qualifier = StringQualifier("BrandLandingPageNavigationRouter")
    private val DELETE_ACCOUNT_NAVIGATION_ROUTER: Qualifier = StringQualifier("DeleteAccountNavigationRouter")
    private val SPLASH_NAVIGATION_ROUTER: Qualifier = StringQualifier("SplashNavigationRouter")
    private val AUTHORIZED_FLOW_START_EVENT: Qualifier = StringQualifier("AuthorizedFlowStartEvent")
    private val INTERSTITIAL_START_EVENT: Qualifier = StringQualifier("InterstitialStartEvent")
    private val INTERSTITIAL_AD_NAVIGATION_ROUTER: Qualifier = StringQualifier("InterstitialAdNavigationRouter")
    private val HOME_DEALS_NAVIGATION_ROUTER: Qualifier = StringQualifier("HomeDealsNavigationRouter")
    private val HOME_NAVIGATION_ROUTER: Qualifier = StringQualifier("HomeNavigationRouter")
    private val HOME_FULL_SCREEN_NAVIGATION_ROUTER: Qualifier = StringQualifier("HomeFullScreenNavigationRouterQualifier")
    private val AGE_VERIFICATION_NAVIGATION_ROUTER: Qualifier = StringQualifier("AgeVerificationNavigationRouter")
    private val RESTRICTED_DEALS_NAVIGATION_ROUTER: Qualifier = StringQualifier("RestrictedDealsNavigationRouter")
    private val SIGN_UP_NAVIGATION_ROUTER: Qualifier = StringQualifier("SignUpNavigationRouter")
    private val STORE_LOCATOR_NAVIGATION_ROUTER: Qualifier = StringQualifier("StoreLocatorNavigationRouter")
    private val WALLET_NAVIGATION_ROUTER: Qualifier = StringQualifier("WalletNavigationRouter")
    private val CASHBACK_NAVIGATION_ROUTER: Qualifier = StringQualifier("CashbackNavigationRouter")
    private val COMPONENT_LIB_NAVIGATION_ROUTER: Qualifier = StringQualifier("ComponentLibNavigationRouter")
    private val ROUTING_LINK_TOOL_NAVIGATION_ROUTER: Qualifier = StringQualifier("RoutingLinkToolNavigationRouter")
    private val PRODUCTS_NAVIGATION_ROUTER: Qualifier = StringQualifier("ProductsNavigationRouter")
    private val CHALLENGES_NAVIGATION_ROUTER: Qualifier = StringQualifier("ChallengesNavigationRouter")
    private val NAVIGATION_CONTEXT_HANDLERS: Qualifier = StringQualifier("NavigationContextHandlers")
    private val ROUTING_LINK_HANDLER: Qualifier = StringQualifier("RoutingLinkHandler")
    private val SCAN_NAVIGATION_ROUTER: Qualifier = StringQualifier("ScanNavigationRouter")
    private val CAMERA_NAVIGATION_ROUTER: Qualifier = StringQualifier("CameraNavigationRouter")
    private val ADS_NAVIGATION_ROUTER: Qualifier = StringQualifier("AdsNavigationRouter")
    private val ACCOUNT_SETTINGS_NAVIGATION_ROUTER: Qualifier = StringQualifier("AccountSettingsNavigationRouter")
    private val COUPONS_NAVIGATION_ROUTER: Qualifier = StringQualifier("CouponsNavigationRouter")
    private val FLYERS_NAVIGATION_ROUTER: Qualifier = StringQualifier("FlyersNavigationRouter")
    private val FLYER_FULLSCREEN_NAVIGATION_ROUTER: Qualifier = StringQualifier("FlyerFullscreenNavigationRouter")
    private val REWARDS_NAVIGATION_ROUTER: Qualifier = StringQualifier("RewardsNavigationRouter")
    private val UPDATE_SHOPPER_ACCOUNT_NAVIGATION_ROUTER: Qualifier = StringQualifier("UpdateShopperAccountNavigationRouter")
    private val SHOPPING_LIST_NAVIGATION_ROUTER: Qualifier = StringQualifier("ShoppingListNavigationRouterQualifier")
    private val CART_NAVIGATION_ROUTER: Qualifier = StringQualifier("CartNavigationRouterQualifier")
    private val CART_FULL_SCREEN_NAVIGATION_ROUTER: Qualifier = StringQualifier("CartFullScreenNavigationRouterQualifier")
    private val INBOX_NAVIGATION_ROUTER: Qualifier = StringQualifier("InboxNavigationRouter")
    private val TENANT_LOGIN_NAVIGATION_ROUTER: Qualifier = StringQualifier("TenantLoginNavigationRouter")
    private val TENANT_LOGIN_NAVIGATION_CONTEXT_HANDLER: Qualifier = StringQualifier("TenantLoginNavigationContextHandler")
    private val CONFIG_NAVIGATION_ROUTER: Qualifier = StringQualifier("ConfigNavigationRouter")
    private val FULFILLMENT_SELECTOR_NAVIGATION_ROUTER: Qualifier = StringQualifier("fulfillmentSelectorNavigationRouterQualifier")
    private val SHOPPER_ACCOUNT_AUTHORIZED_REQUESTER: Qualifier = StringQualifier("ShopperAccountAuthorizedRequester")
    private val USER_CONTEXT_REQUESTER: Qualifier = StringQualifier("UserContextRequester")
    private val DEFAULT_REQUESTER: Qualifier = StringQualifier("DefaultRequester")
    private val CART_CHECKOUT: Qualifier = StringQualifier("CartCheckoutQualifier")
    private val DEFAULT_ADS_REMOTE_DATA_SOURCE: Qualifier = StringQualifier("DefaultAdsRemoteDataSource")
    private val DEFAULT_ADS_PLACEMENT_REMOTE_DATA_SOURCE: Qualifier = StringQualifier("DefaultAdsPlacementRemoteDataSource")

    /**
     * Every read returns the same instance, created when the object loads.
     */
    val walletNavigationRouter: Qualifier
        get() = WALLET_NAVIGATION_ROUTER

    val adsNavigationRouter: Qualifier
        get() = ADS_NAVIGATION_ROUTER

    /**
     * The two ads data source qualifiers differ only by "Placement", and each getter returns its
     * own constant, so their bodies must not be swapped.
     */
    val defaultAdsPlacementRemoteDataSource: Qualifier
        get() = DEFAULT_ADS_PLACEMENT_REMOTE_DATA_SOURCE

    val defaultAdsRemoteDataSource: Qualifier
        get() = DEFAULT_ADS_REMOTE_DATA_SOURCE

    val ageVerificationNavigationRouter: Qualifier
        get() = AGE_VERIFICATION_NAVIGATION_ROUTER

    /**
     * Of the dispatcher getters, the analytics, background and IO ones end in "Qualifier", as
     * their strings do. uiDispatcher and viewModelDispatcher do not, and their strings start
     * lowercase.
     */
    val analyticsDispatcherQualifier: Qualifier
        get() = ANALYTICS_DISPATCHER

    val authorizedFlowStartEvent: Qualifier
        get() = AUTHORIZED_FLOW_START_EVENT

    val shopperAccountAuthorizedRequester: Qualifier
        get() = SHOPPER_ACCOUNT_AUTHORIZED_REQUESTER

    val backgroundDispatcherQualifier: Qualifier
        get() = BACKGROUND_DISPATCHER

    val cashbackNavigationRouter: Qualifier
        get() = CASHBACK_NAVIGATION_ROUTER

    val challengesNavigationRouter: Qualifier
        get() = CHALLENGES_NAVIGATION_ROUTER

    val clearables: Qualifier
        get() = CLEARABLES

    val couponsNavigationRouter: Qualifier
        get() = COUPONS_NAVIGATION_ROUTER

    val homeDealsNavigationRouter: Qualifier
        get() = HOME_DEALS_NAVIGATION_ROUTER

    /**
     * The getter name ends in "Qualifier", but the string is "httpClientKxsJson", with a lowercase
     * first letter and no suffix.
     */
    val httpClientKxsJsonQualifier: Qualifier
        get() = HTTP_CLIENT_KXS_JSON

    val interstitialAdNavigationRouter: Qualifier
        get() = INTERSTITIAL_AD_NAVIGATION_ROUTER

    val interstitialStartEvent: Qualifier
        get() = INTERSTITIAL_START_EVENT

    val ioDispatcherQualifier: Qualifier
        get() = IO_DISPATCHER

    /**
     * "NavigationContextHandlers" (plural) and "RoutingLinkHandler" (singular) are distinct
     * strings and distinct Qualifier instances.
     */
    val navigationContextHandlers: Qualifier
        get() = NAVIGATION_CONTEXT_HANDLERS

    val productsNavigationRouter: Qualifier
        get() = PRODUCTS_NAVIGATION_ROUTER

    val restrictedDealsNavigationRouter: Qualifier
        get() = RESTRICTED_DEALS_NAVIGATION_ROUTER

    val rewardsNavigationRouter: Qualifier
        get() = REWARDS_NAVIGATION_ROUTER

    val routingLinkHandler: Qualifier
        get() = ROUTING_LINK_HANDLER

    val storeLocatorNavigationRouter: Qualifier
        get() = STORE_LOCATOR_NAVIGATION_ROUTER

    val uiDispatcher: Qualifier
        get() = UI_DISPATCHER

    /**
     * The user context and shopper account requesters are separate Qualifier instances with
     * different strings, so one cannot stand in for the other.
     */
    val userContextRequester: Qualifier
        get() = USER_CONTEXT_REQUESTER

    val defaultRequester: Qualifier
        get() = DEFAULT_REQUESTER

    val viewModelDispatcher: Qualifier
        get() = VIEW_MODEL_DISPATCHER
}
