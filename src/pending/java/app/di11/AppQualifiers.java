package app.di11;

import qualifier.Qualifier;

/**
 * Holds one Qualifier per name, created once when the class loads and shared by every caller. The
 * class is abstract and has only static members, so it is used without instances.
 */
public abstract class AppQualifiers {
    /**
     * Each string is spelled as given and does not follow from the constant's name. Some end in
     * "Qualifier" and some start lowercase, so renaming a constant leaves its string unchanged,
     * while editing a string changes the Qualifier its getter hands out.
     */
    private static final Qualifier HTTP_CLIENT_KXS_JSON = new Qualifier("httpClientKxsJson");
    private static final Qualifier VIEW_MODEL_DISPATCHER = new Qualifier("viewModelDispatcher");
    private static final Qualifier UI_DISPATCHER = new Qualifier("uiDispatcher");
    private static final Qualifier BACKGROUND_DISPATCHER = new Qualifier("backgroundDispatcherQualifier");
    private static final Qualifier IO_DISPATCHER = new Qualifier("ioDispatcherQualifier");
    private static final Qualifier ANALYTICS_DISPATCHER = new Qualifier("analyticsDispatcherQualifier");
    private static final Qualifier CLEARABLES = new Qualifier("Clearables");
    private static final Qualifier AUTH_NAVIGATION_ROUTER = new Qualifier("AuthNavigationRouter");
    private static final Qualifier ACCOUNT_ONBOARDING_NAVIGATION_ROUTER = new Qualifier("AccountOnboardingNavigationRouter");
    private static final Qualifier BRAND_LANDING_PAGE_NAVIGATION_ROUTER = new Qualifier("BrandLandingPageNavigationRouter");
    private static final Qualifier DELETE_ACCOUNT_NAVIGATION_ROUTER = new Qualifier("DeleteAccountNavigationRouter");
    private static final Qualifier SPLASH_NAVIGATION_ROUTER = new Qualifier("SplashNavigationRouter");
    private static final Qualifier AUTHORIZED_FLOW_START_EVENT = new Qualifier("AuthorizedFlowStartEvent");
    private static final Qualifier INTERSTITIAL_START_EVENT = new Qualifier("InterstitialStartEvent");
    private static final Qualifier INTERSTITIAL_AD_NAVIGATION_ROUTER = new Qualifier("InterstitialAdNavigationRouter");
    private static final Qualifier HOME_DEALS_NAVIGATION_ROUTER = new Qualifier("HomeDealsNavigationRouter");
    private static final Qualifier HOME_NAVIGATION_ROUTER = new Qualifier("HomeNavigationRouter");
    private static final Qualifier HOME_FULL_SCREEN_NAVIGATION_ROUTER = new Qualifier("HomeFullScreenNavigationRouterQualifier");
    private static final Qualifier AGE_VERIFICATION_NAVIGATION_ROUTER = new Qualifier("AgeVerificationNavigationRouter");
    private static final Qualifier RESTRICTED_DEALS_NAVIGATION_ROUTER = new Qualifier("RestrictedDealsNavigationRouter");
    private static final Qualifier SIGN_UP_NAVIGATION_ROUTER = new Qualifier("SignUpNavigationRouter");
    private static final Qualifier STORE_LOCATOR_NAVIGATION_ROUTER = new Qualifier("StoreLocatorNavigationRouter");
    private static final Qualifier WALLET_NAVIGATION_ROUTER = new Qualifier("WalletNavigationRouter");
    private static final Qualifier CASHBACK_NAVIGATION_ROUTER = new Qualifier("CashbackNavigationRouter");
    private static final Qualifier COMPONENT_LIB_NAVIGATION_ROUTER = new Qualifier("ComponentLibNavigationRouter");
    private static final Qualifier ROUTING_LINK_TOOL_NAVIGATION_ROUTER = new Qualifier("RoutingLinkToolNavigationRouter");
    private static final Qualifier PRODUCTS_NAVIGATION_ROUTER = new Qualifier("ProductsNavigationRouter");
    private static final Qualifier CHALLENGES_NAVIGATION_ROUTER = new Qualifier("ChallengesNavigationRouter");
    private static final Qualifier NAVIGATION_CONTEXT_HANDLERS = new Qualifier("NavigationContextHandlers");
    private static final Qualifier ROUTING_LINK_HANDLER = new Qualifier("RoutingLinkHandler");
    private static final Qualifier SCAN_NAVIGATION_ROUTER = new Qualifier("ScanNavigationRouter");
    private static final Qualifier CAMERA_NAVIGATION_ROUTER = new Qualifier("CameraNavigationRouter");
    private static final Qualifier ADS_NAVIGATION_ROUTER = new Qualifier("AdsNavigationRouter");
    private static final Qualifier ACCOUNT_SETTINGS_NAVIGATION_ROUTER = new Qualifier("AccountSettingsNavigationRouter");
    private static final Qualifier COUPONS_NAVIGATION_ROUTER = new Qualifier("CouponsNavigationRouter");
    private static final Qualifier FLYERS_NAVIGATION_ROUTER = new Qualifier("FlyersNavigationRouter");
    private static final Qualifier FLYER_FULLSCREEN_NAVIGATION_ROUTER = new Qualifier("FlyerFullscreenNavigationRouter");
    private static final Qualifier REWARDS_NAVIGATION_ROUTER = new Qualifier("RewardsNavigationRouter");
    private static final Qualifier UPDATE_SHOPPER_ACCOUNT_NAVIGATION_ROUTER = new Qualifier("UpdateShopperAccountNavigationRouter");
    private static final Qualifier SHOPPING_LIST_NAVIGATION_ROUTER = new Qualifier("ShoppingListNavigationRouterQualifier");
    private static final Qualifier CART_NAVIGATION_ROUTER = new Qualifier("CartNavigationRouterQualifier");
    private static final Qualifier CART_FULL_SCREEN_NAVIGATION_ROUTER = new Qualifier("CartFullScreenNavigationRouterQualifier");
    private static final Qualifier INBOX_NAVIGATION_ROUTER = new Qualifier("InboxNavigationRouter");
    private static final Qualifier TENANT_LOGIN_NAVIGATION_ROUTER = new Qualifier("TenantLoginNavigationRouter");
    private static final Qualifier TENANT_LOGIN_NAVIGATION_CONTEXT_HANDLER = new Qualifier("TenantLoginNavigationContextHandler");
    private static final Qualifier CONFIG_NAVIGATION_ROUTER = new Qualifier("ConfigNavigationRouter");
    private static final Qualifier FULFILLMENT_SELECTOR_NAVIGATION_ROUTER = new Qualifier("fulfillmentSelectorNavigationRouterQualifier");
    private static final Qualifier SHOPPER_ACCOUNT_AUTHORIZED_REQUESTER = new Qualifier("ShopperAccountAuthorizedRequester");
    private static final Qualifier USER_CONTEXT_REQUESTER = new Qualifier("UserContextRequester");
    private static final Qualifier CART_CHECKOUT = new Qualifier("CartCheckoutQualifier");
    private static final Qualifier DEFAULT_ADS_REMOTE_DATA_SOURCE = new Qualifier("DefaultAdsRemoteDataSource");
    private static final Qualifier DEFAULT_ADS_PLACEMENT_REMOTE_DATA_SOURCE = new Qualifier("DefaultAdsPlacementRemoteDataSource");

    /**
     * Static and final, so a subclass cannot hide it, and every call returns the same instance
     * created at class load.
     */
    public static final Qualifier getWalletNavigationRouter() {
        return WALLET_NAVIGATION_ROUTER;
    }

    public static final Qualifier getAdsNavigationRouter() {
        return ADS_NAVIGATION_ROUTER;
    }

    /**
     * The two ads data source qualifiers differ only by "Placement", and each getter returns its
     * own constant, so their bodies must not be swapped.
     */
    public static final Qualifier getDefaultAdsPlacementRemoteDataSource() {
        return DEFAULT_ADS_PLACEMENT_REMOTE_DATA_SOURCE;
    }

    public static final Qualifier getDefaultAdsRemoteDataSource() {
        return DEFAULT_ADS_REMOTE_DATA_SOURCE;
    }

    public static final Qualifier getAgeVerificationNavigationRouter() {
        return AGE_VERIFICATION_NAVIGATION_ROUTER;
    }

    /**
     * Of the dispatcher getters, the analytics, background and IO ones end in "Qualifier", as
     * their strings do. getUiDispatcher and getViewModelDispatcher do not, and their strings start
     * lowercase.
     */
    public static final Qualifier getAnalyticsDispatcherQualifier() {
        return ANALYTICS_DISPATCHER;
    }

    public static final Qualifier getAuthorizedFlowStartEvent() {
        return AUTHORIZED_FLOW_START_EVENT;
    }

    public static final Qualifier getShopperAccountAuthorizedRequester() {
        return SHOPPER_ACCOUNT_AUTHORIZED_REQUESTER;
    }

    public static final Qualifier getBackgroundDispatcherQualifier() {
        return BACKGROUND_DISPATCHER;
    }

    public static final Qualifier getCashbackNavigationRouter() {
        return CASHBACK_NAVIGATION_ROUTER;
    }

    public static final Qualifier getChallengesNavigationRouter() {
        return CHALLENGES_NAVIGATION_ROUTER;
    }

    public static final Qualifier getClearables() {
        return CLEARABLES;
    }

    public static final Qualifier getCouponsNavigationRouter() {
        return COUPONS_NAVIGATION_ROUTER;
    }

    public static final Qualifier getHomeDealsNavigationRouter() {
        return HOME_DEALS_NAVIGATION_ROUTER;
    }

    /**
     * The getter name ends in "Qualifier", but the string is "httpClientKxsJson", with a lowercase
     * first letter and no suffix.
     */
    public static final Qualifier getHttpClientKxsJsonQualifier() {
        return HTTP_CLIENT_KXS_JSON;
    }

    public static final Qualifier getInterstitialAdNavigationRouter() {
        return INTERSTITIAL_AD_NAVIGATION_ROUTER;
    }

    public static final Qualifier getInterstitialStartEvent() {
        return INTERSTITIAL_START_EVENT;
    }

    public static final Qualifier getIoDispatcherQualifier() {
        return IO_DISPATCHER;
    }

    /**
     * "NavigationContextHandlers" (plural) and "RoutingLinkHandler" (singular) are distinct
     * strings and distinct Qualifier instances.
     */
    public static final Qualifier getNavigationContextHandlers() {
        return NAVIGATION_CONTEXT_HANDLERS;
    }

    public static final Qualifier getProductsNavigationRouter() {
        return PRODUCTS_NAVIGATION_ROUTER;
    }

    public static final Qualifier getRestrictedDealsNavigationRouter() {
        return RESTRICTED_DEALS_NAVIGATION_ROUTER;
    }

    public static final Qualifier getRewardsNavigationRouter() {
        return REWARDS_NAVIGATION_ROUTER;
    }

    public static final Qualifier getRoutingLinkHandler() {
        return ROUTING_LINK_HANDLER;
    }

    public static final Qualifier getStoreLocatorNavigationRouter() {
        return STORE_LOCATOR_NAVIGATION_ROUTER;
    }

    public static final Qualifier getUiDispatcher() {
        return UI_DISPATCHER;
    }

    /**
     * The user context and shopper account requesters are separate Qualifier instances with
     * different strings, so one cannot stand in for the other.
     */
    public static final Qualifier getUserContextRequester() {
        return USER_CONTEXT_REQUESTER;
    }

    public static final Qualifier getViewModelDispatcher() {
        return VIEW_MODEL_DISPATCHER;
    }
}
