package app.loyalty.sdk

/**
 * Deals settings from the host app.
 */
data class SdkDealsConfiguration(
    val showAndEditPhoneNumber: Boolean,
    val quanoTiaShowAndEditPhoneNumber: Boolean,
)
