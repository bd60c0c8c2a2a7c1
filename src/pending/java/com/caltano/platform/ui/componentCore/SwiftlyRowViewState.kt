package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
sealed class SwiftlyRowViewState : ViewState {

    /**
     * Function types have no built-in serializer, so one must be registered contextually in the
     * SerializersModule or serializing a row fails at runtime.
     */
    @Contextual
    abstract val tapAction: (String) -> Unit
    abstract val showDivider: Boolean

    abstract fun copyTapAction(tapAction: (String) -> Unit): SwiftlyRowViewState

    abstract val id: String

    abstract val icon: SemanticIcon?
    abstract val iconTint: SemanticColor
    abstract val labelText: String

    /**
     * This when is exhaustive, so a new arrow value won't compile until it is mapped here.
     */
    protected fun SwiftlyRowArrowIcon.toSemanticIcon() = when (this) {
        SwiftlyRowArrowIcon.Up -> SemanticIcon.ArrowDropUp
        SwiftlyRowArrowIcon.Down -> SemanticIcon.ArrowDropDown
        SwiftlyRowArrowIcon.Right -> SemanticIcon.ArrowRight
    }

    enum class Sign {
        Positive, Negative, Equal
    }

    @Serializable
    data class CashbackHistory(
        override val id: String = "",
        val cashbackHistory: SwiftlyCashbackHistoryRowViewState,
        override val showDivider: Boolean = false,
        @Contextual override val tapAction: (String) -> Unit = {}
    ) : SwiftlyRowViewState() {
        // Serialized with the row but kept out of the data class constructor, equals and copy.
        override var icon: SemanticIcon? = null
            private set
        override val iconTint: SemanticColor = SemanticColor.Clear
        override val labelText: String = ""

        // Other fields carry over, but icon is rebuilt from its initializer, so the copy's icon is
        // null.
        override fun copyTapAction(tapAction: (String) -> Unit): CashbackHistory {
            return copy(tapAction = tapAction)
        }
    }
}
