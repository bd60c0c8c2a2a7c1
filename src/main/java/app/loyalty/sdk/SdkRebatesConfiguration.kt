/*
 * Holds rebate settings; SdkInitializer copies most of them into RebatesConfiguration, and a null
 * clipConfiguration falls back to ClipOnly.
 */
package app.loyalty.sdk

data class SdkRebatesConfiguration(
    val supportEmail: String,
    val termsAndConditionsLink: String,
    val clipConfiguration: String?,
    val showAndEditPhoneNumber: Boolean,
    val showLanvoRaInHorizontalWidget: Boolean,
    val showPostClippingSheet: Boolean,
    val showBadge: Boolean,
    val showAuthenticationConfirmation: Boolean,
    val showAnonymousExperience: Boolean,
)
