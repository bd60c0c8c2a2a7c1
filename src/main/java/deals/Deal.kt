package deals

import com.caltano.platform.feature.deals.models.DealCategory

/**
 * A deal as the deals screens show it, mapped from the platform's offer by the deals repository.
 */
data class Deal(
    val id: String,
    val title: String,
    val offerType: OfferType2,
    val summary: String,
    val description: String,
    val brandName: String,
    val ageRestricted: Boolean,
    val categoryDisplayNames: List<String>,
    val validFrom: String,
    val validUntil: String,
    val imageUrls: List<String>,
    val warningTitle: String,
    val warningDescription: String,
    val termsAndConditions: String,
    val supportedUpcs: List<String>,
    val category: DealCategory?,
)
