package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

/**
 * SSO configuration values.
 * Contains configuration values for SSO authentication providers.
 */
@Serializable
data class SsoConfiguration(
    // Google SSO Configuration
    /**
     * Client ID for Google Sign-In
     */
    val googleClientId: String? = null,

    // OIDC (Identity Platform) SSO Configuration
    /**
     * OIDC provider ID for Identity Platform
     */
    val oidcProviderId: String? = null,

    /**
     * Policy ID for Identity Platform
     */
    val oidcPolicyId: String? = null,

    /**
     * OIDC scopes for authentication (comma-separated string)
     */
    val oidcScopesString: String? = null,

    /**
     * Use Firebase UI for SSO (boolean)
     */
    val useFirebaseUI: Boolean = false,

    /**
     * Default SSO method to use, as a string
     */
    val useAsDefaultSsoString: String? = null,

    /**
     * Dynamic link domain for magic links
     */
    val magicLinkDynamicLinkDomain: String? = null,

    /**
     * Custom auth domain for authentication
     */
    val customAuthDomain: String? = null,

    // Custom OIDC Configuration
    /**
     * OAuth client ID for custom OIDC provider
     */
    val oidcClientId: String? = null,

    /**
     * OAuth redirect URI for custom OIDC provider
     */
    val oidcRedirectUri: String? = null,

    /**
     * Issuer URL for custom OIDC provider
     */
    val oidcIssuerUrl: String? = null,

    /**
     * Whether custom OIDC provider is enabled
     */
    val isCustomOidcEnabled: Boolean = true,

    /**
     * Authorization endpoint for custom OIDC provider
     */
    @Deprecated("Deprecated")
    val oidcAuthorizationEndpoint: String? = null,
) {
    /**
     * Get OIDC scopes as a list
     */
    val oidcScopes: List<String>
        get() = oidcScopesString?.takeIf { it.isNotEmpty() }
            ?.split(",")
            ?.map { it.trim() }
            ?: emptyList()

    /**
     * Get UseAsDefaultSso enum value
     */
    val useAsDefaultSso: UseAsDefaultSso
        get() = UseAsDefaultSso.fromString(useAsDefaultSsoString.orEmpty())

    /**
     * Check if Google SSO is enabled
     */
    fun isGoogleSsoEnabled(): Boolean {
        // Null and "" both mean Google SSO is off, so an empty config value disables it. A value
        // of only spaces still counts as enabled because it is not trimmed.
        return !googleClientId.isNullOrEmpty()
    }

    /**
     * Check if OIDC SSO is enabled
     */
    fun isOidcSsoEnabled(): Boolean {
        // OIDC counts as enabled only when both the provider ID and the policy ID are non-null and
        // non-empty; if either is missing, this returns false. The custom OIDC settings and
        // isCustomOidcEnabled are not checked here.
        return !oidcProviderId.isNullOrEmpty() && !oidcPolicyId.isNullOrEmpty()
    }
}
