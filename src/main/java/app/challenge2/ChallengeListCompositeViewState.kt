/*
 * Applies the project serializers to the two platform view-state types throughout this file, so
 * kotlinx.serialization can encode the data class fields of those types.
 */
@file:UseSerializers(CommonViewStateSerializer::class, CommonScreenViewStateSerializer::class)

package app.challenge2

import app.serializers.CommonScreenViewStateSerializer
import app.serializers.CommonViewStateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers
import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState

/**
 * SerialName swaps the default fully qualified class name for the bare name, and both fields
 * default to fresh empty instances.
 */
@Serializable
@SerialName("ChallengeListCompositeViewState")
data class ChallengeListCompositeViewState(
    override val commonViewState: CommonViewState = CommonViewState(),
    override val commonScreenViewState: CommonScreenViewState = CommonScreenViewState()
) : ViewState
