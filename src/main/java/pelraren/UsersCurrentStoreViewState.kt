/*
 * Holds the rendered state of the current-store area: the common view state, the store button, the
 * fulfillment selector and whether that selector should be shown. It is serializable under a fixed
 * serial name, and CommonViewState is handled by the file-level serializer.
 */
@file:UseSerializers(CommonViewStateSerializer::class)

package pelraren

import app.serializers.CommonViewStateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers
import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyActionViewState
import com.caltano.platform.ui.componentCore.SwiftlyFulfillmentSelectorViewState

@Serializable
@SerialName("UsersCurrentStoreViewState")
data class UsersCurrentStoreViewState(
    override val commonViewState: CommonViewState,
    val storeLocatorViewState: SwiftlyActionViewState,
    val fulfillmentSelectorViewState: SwiftlyFulfillmentSelectorViewState,
    val isFulfillmentFeatureOn: Boolean,
) : ViewState
