/*
 * Models the card's bottom area as a closed set of variants, each passing its loyalty id up to the
 * base: a barcode, a threshold banner, a titled text block, or a bare section.
 */
package app.loyalty

sealed class BottomSection (private val loyaltyId: String){
    internal class BarcodeSection(
        private val loyaltyId: String,
        private val barcodeSymbology: BarcodeFormat,
        val expanded: Boolean,
        val action: () -> Unit
    ) : BottomSection(loyaltyId)

    internal class BannerSection(
        private val loyaltyId: String,
        private val bannerImage: ThresholdState
    ) : BottomSection(loyaltyId){
        /**
         * The banner section stores one of these two values as its bannerImage.
         */
        enum class ThresholdState {
            UpToThreshold,
            OverThreshold
        }
    }

    internal class TitledSection(
        private val loyaltyId: String,
        private val title: String,
        private val subtitle: String,
    ) : BottomSection(loyaltyId)

    internal class PlainSection(
        private val loyaltyId: String,
    ) : BottomSection(loyaltyId)
}
