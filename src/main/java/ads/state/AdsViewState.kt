/*
 * Serializable view state for the ads screen that pairs an optional placement view state with the
 * common view state; the file-level annotation makes CommonViewState fields use
 * CommonViewStateSerializer.
 */
@file:UseSerializers(CommonViewStateSerializer::class)

package ads.state

import app.serializers.CommonViewStateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers
import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyAdPlacementViewState

/**
 * SerialName fixes the serialized type name to "AdsViewState", so renaming or moving the class
 * does not change it.
 */
@Serializable
@SerialName("AdsViewState")
data class AdsViewState(
    val swiftlyAdPlacementViewState: SwiftlyAdPlacementViewState?,
    override val commonViewState: CommonViewState,
) : ViewState
