package app.di11

import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.StringQualifier

/**
 * Holds one Qualifier per name, created once when the object loads and shared by every caller.
 * Each string is spelled as given and does not follow from the name: some end in "Qualifier" and
 * some start lowercase.
 */
object AppQualifiers {
    /**
     * Every read returns the same instance, created when the object loads.
     */
    val walletNavigationRouter: Qualifier = StringQualifier("WalletNavigationRouter")
    val json: Qualifier = StringQualifier("Json")

    val adsNavigationRouter: Qualifier = StringQualifier("AdsNavigationRouter")

    /**
     * The two ads data source qualifiers differ only by "Placement", and each property holds its
     * own qualifier, so they must not be swapped.
     */
    val defaultAdsPlacementRemoteDataSource: Qualifier = StringQualifier("DefaultAdsPlacementRemoteDataSource")

    val defaultAdsRemoteDataSource: Qualifier = StringQualifier("DefaultAdsRemoteDataSource")

    val ageVerificationNavigationRouter: Qualifier = StringQualifier("AgeVerificationNavigationRouter")

    /**
     * Of the dispatcher qualifiers, the analytics, background and IO ones end in "Qualifier", as
     * their strings do. uiDispatcher and viewModelDispatcher do not, and their strings start
     * lowercase.
     */
    val analyticsDispatcherQualifier: Qualifier = StringQualifier("analyticsDispatcherQualifier")

    val authorizedFlowStartEvent: Qualifier = StringQualifier("AuthorizedFlowStartEvent")

    val shopperAccountAuthorizedRequester: Qualifier = StringQualifier("ShopperAccountAuthorizedRequester")

    val backgroundDispatcherQualifier: Qualifier = StringQualifier("backgroundDispatcherQualifier")

    val cashbackNavigationRouter: Qualifier = StringQualifier("CashbackNavigationRouter")

    val challengesNavigationRouter: Qualifier = StringQualifier("ChallengesNavigationRouter")

    val clearables: Qualifier = StringQualifier("Clearables")

    val couponsNavigationRouter: Qualifier = StringQualifier("CouponsNavigationRouter")

    val homeDealsNavigationRouter: Qualifier = StringQualifier("HomeDealsNavigationRouter")

    /**
     * The name ends in "Qualifier", but the string is "httpClientKxsJson", with a lowercase
     * first letter and no suffix.
     */
    val httpClientKxsJsonQualifier: Qualifier = StringQualifier("httpClientKxsJson")

    val interstitialAdNavigationRouter: Qualifier = StringQualifier("InterstitialAdNavigationRouter")

    val interstitialStartEvent: Qualifier = StringQualifier("InterstitialStartEvent")

    val ioDispatcherQualifier: Qualifier = StringQualifier("ioDispatcherQualifier")

    /**
     * "NavigationContextHandlers" (plural) and "RoutingLinkHandler" (singular) are distinct
     * strings and distinct Qualifier instances.
     */
    val navigationContextHandlers: Qualifier = StringQualifier("NavigationContextHandlers")

    val productsNavigationRouter: Qualifier = StringQualifier("ProductsNavigationRouter")

    val restrictedDealsNavigationRouter: Qualifier = StringQualifier("RestrictedDealsNavigationRouter")

    val rewardsNavigationRouter: Qualifier = StringQualifier("RewardsNavigationRouter")

    val routingLinkHandler: Qualifier = StringQualifier("RoutingLinkHandler")

    val storeLocatorNavigationRouter: Qualifier = StringQualifier("StoreLocatorNavigationRouter")

    val uiDispatcher: Qualifier = StringQualifier("uiDispatcher")

    /**
     * The user context and shopper account requesters are separate Qualifier instances with
     * different strings, so one cannot stand in for the other.
     */
    val userContextRequester: Qualifier = StringQualifier("UserContextRequester")

    /** The requester the ads clients use. */
    val defaultRequester: Qualifier = StringQualifier("DefaultRequester")

    val viewModelDispatcher: Qualifier = StringQualifier("viewModelDispatcher")
}
