package app.ads

import ads.model.DeepLinkType
import com.caltano.platform.ui.componentCore.AdActionType

fun DeepLinkType.toAdActionType(): AdActionType {
    // There is no else branch, so a new DeepLinkType fails to compile until it is mapped here.
    return when (this) {
        DeepLinkType.NAVIGATE_DEEP -> AdActionType.NavigateDeep
        DeepLinkType.NAVIGATE_URL -> AdActionType.NavigateUrl
        DeepLinkType.NONE -> AdActionType.None
    }
}

/** The action mapper as the ad placement view model calls it. */
object AdActionMapper {
    fun toAdActionType(deepLinkType: DeepLinkType): AdActionType = deepLinkType.toAdActionType()
}
