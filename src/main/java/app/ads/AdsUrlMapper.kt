package app.ads

import com.caltano.platform.presentation.ads.AdsArguments

/**
 * Returns adCategoryId as it is, or an empty string when it is null.
 */
fun AdsArguments.toUrlOrEmpty(): String =
    when (this) {
        is AdsArguments.AdsRequest -> adCategoryId.orEmpty()
    }

/** The URL mapper as the ad placement view model calls it. */
object AdsUrlMapper {
    fun toUrlOrEmpty(arguments: AdsArguments): String = arguments.toUrlOrEmpty()
}
