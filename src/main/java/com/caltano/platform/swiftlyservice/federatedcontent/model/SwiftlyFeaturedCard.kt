package com.caltano.platform.swiftlyservice.federatedcontent.model

/**
 * Featured card
 *
 * @param title Card's heading
 * @param description Card's supporting text
 * @param image Card's image
 * @param imageAlignment Image placement within the card
 * @param iconIsVisible Is the icon visible?
 * @param extLink External link
 */
@kotlinx.serialization.Serializable

data class SwiftlyFeaturedCard (

    val id: kotlin.String,

    /* Card's heading */
    val title: kotlin.String,

    /* Card's supporting text */
    val description: kotlin.String,

    /* Card's image */
    val image: kotlin.String,

    /* Image placement within the card */
    val imageAlignment: com.caltano.platform.swiftlyservice.federatedcontent.model.ImageHorizontalAlignment,

    /* Is the icon visible? */
    val iconIsVisible: kotlin.Boolean,

    /* External link */
    val extLink: kotlin.String

) {


}
