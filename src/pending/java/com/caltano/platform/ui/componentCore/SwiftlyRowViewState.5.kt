package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
sealed class SwiftlyRowViewState : ComponentViewState {
 
    companion object { }
    abstract val id: String
    abstract val icon: SemanticIcon?
    abstract val iconTint: SemanticColor
    abstract val labelText: String
    abstract val showDivider: Boolean
    abstract val tapAction: (String) -> Unit
 
    abstract fun copyTapAction(tapAction: (String) -> Unit): SwiftlyRowViewState
    enum class AmountChangeType {
        Positive,
        Negative,
        Equal
    }
    /**
     * Encoding needs a serializer for the function-typed tap callback in the serializers module.
     */
    @Serializable
    data class PointsHistory(
        override val id: String = "",
        override val icon: SemanticIcon? = null,
        override val iconTint: SemanticColor = SemanticColor.AccentsOnNeutralSurface,
        override val labelText: String,
        val subtitleText: String,
        val amountChangeText: String,
        val amountChangeType: AmountChangeType,
        val totalRemainingText: String,
        override val showDivider: Boolean,
        @Contextual override val tapAction: (String) -> Unit,
    ): SwiftlyRowViewState() {
        /**
         * Replaces only the tap callback and keeps every other field, so callers holding the
         * sealed base type can rewire taps.
         */
        override fun copyTapAction(tapAction: (String) -> Unit) =
            copy(tapAction = tapAction)
 
        /**
         * Computed on each read with no backing field, so it is neither part of equals nor
         * serialized.
         */
        val amountChangeColor: SemanticColor
            get() = when (amountChangeType) {
                AmountChangeType.Positive -> SemanticColor.AdditionalSuccess
                AmountChangeType.Negative -> SemanticColor.AdditionalFail
                AmountChangeType.Equal -> SemanticColor.LayoutOnSurface
            }
    }
}
