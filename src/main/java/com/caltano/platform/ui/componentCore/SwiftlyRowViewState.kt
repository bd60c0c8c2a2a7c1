package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.SemanticText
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

    abstract override val id: String

    abstract val icon: SemanticIcon?
    abstract val iconTint: SemanticColor
    abstract val labelText: String

    /**
     * This when is exhaustive, so a new arrow value won't compile until it is mapped here.
     */
    protected fun toSemanticIcon(icon: SwiftlyRowArrowIcon) = when (icon) {
        SwiftlyRowArrowIcon.Up -> SemanticIcon.ArrowDropUp
        SwiftlyRowArrowIcon.Down -> SemanticIcon.ArrowDropDown
        SwiftlyRowArrowIcon.Right -> SemanticIcon.ArrowRight
    }

    enum class Sign {
        Positive, Negative, Equal
    }

    enum class AmountChangeType {
        Positive,
        Negative,
        Equal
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

    @Serializable
    data class Destructive(
        override val id: String = "",
        override val icon: SemanticIcon? = null,
        override val iconTint: SemanticColor = SemanticColor.LayoutOnSurfaceSecondary,
        override val labelText: String,
        override val showDivider: Boolean = false,
        @Contextual override val tapAction: (String) -> Unit,
    ) : SwiftlyRowViewState() {
        override fun copyTapAction(tapAction: (String) -> Unit): Destructive =
            copy(tapAction = tapAction)
    }

    @Serializable
    /**
     * Row component with multi line to display larger label text.
     *
     * The [labelText] is of large font size.
     * The [subtitleText] is of small font size and displayed under the leading text.
     *
     *
     * ```
     * ┌────────────────────────────────────┐
     * │  **Label Text**           >
     * │  Subtitle text                     │
     * └────────────────────────────────────┘
     * ```
     */
    data class MultiLineLargeLabel(
        override val id: String = "",
        override val icon: SemanticIcon? = null,
        override val iconTint: SemanticColor = SemanticColor.LayoutOnSurfaceSecondary,
        override val labelText: String,
        val labelColor: SemanticColor,
        val subtitleText: String,
        val rowArrowIcon: SwiftlyRowArrowIcon? = SwiftlyRowArrowIcon.Right,
        override val showDivider: Boolean,
        @Contextual
        override val tapAction: (id: String) -> Unit,
    ) : SwiftlyRowViewState() {
        // Derived from rowArrowIcon; serialized only when it differs from that default
        val semanticRowArrowIcon: SemanticIcon? = rowArrowIcon?.let { toSemanticIcon(it) }

        /**
         * Returns a new instance in which only tapAction changes. Because copy runs the
         * constructor again, semanticRowArrowIcon is derived anew from the kept rowArrowIcon.
         */
        @Suppress("TooManyFunctions")
        override fun copyTapAction(tapAction: (id: String) -> Unit): MultiLineLargeLabel = copy(
            tapAction = tapAction
        )
    }

    /**
     * tapAction takes part in equals, so states differing only by lambda instance compare unequal.
     */
    @Serializable
    data class MultiLineSmallLabel(
        override val id: String = "",

        override val icon: SemanticIcon? = null,
        override val iconTint: SemanticColor = SemanticColor.LayoutOnSurfaceSecondary,

        override val labelText: String,
        val labelColor: SemanticColor,
        val subtitleText: String,

        val rowArrowIcon: SwiftlyRowArrowIcon? = SwiftlyRowArrowIcon.Right,

        override val showDivider: Boolean,
        @Contextual override val tapAction: (String) -> Unit,
    ) : SwiftlyRowViewState() {

        // Derived from rowArrowIcon; serialized, but left out of equals, hashCode and toString.
        val semanticRowArrowIcon: SemanticIcon? = rowArrowIcon?.let { toSemanticIcon(it) }

        /**
         * copy reruns the constructor, so semanticRowArrowIcon is rederived from the kept
         * rowArrowIcon; only the tap action changes.
         */
        override fun copyTapAction(tapAction: (String) -> Unit): MultiLineSmallLabel = copy(tapAction = tapAction)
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

    @Serializable
    data class ShareSheet(
        override val id: String = "",
        val shareSheet: SwiftlyShareSheetViewState,
        override val showDivider: Boolean = false,
        @Contextual override val tapAction: (String) -> kotlin.Unit = { _ -> Unit }
    ) : SwiftlyRowViewState() {
        // Declared in the body so they are serialized but left out of equals, hashCode, toString and copy.
        override val icon: SemanticIcon? = null

        override val iconTint: SemanticColor = SemanticColor.AccentsOnNeutralSurface

        override val labelText: String = ""

        // Icon, tint and label are not copy parameters, so the copy gets their fixed initial
        // values again.
        override fun copyTapAction(tapAction: Function1<String, kotlin.Unit>): ShareSheet =
            copy(tapAction = tapAction)
    }

  /**
  * A simple row showing:
  * - a label ([labelText])
  * - an optional leading [icon] and its [iconTint]
  * - an optional bottom divider ([showDivider])
  *
  * It also carries a [tapAction].
  *
  * @see Sign
  */
  @Serializable
  data class Simple(
    override val id: String = "",
    override val icon: SemanticIcon? = null,
    override val iconTint: SemanticColor = SemanticColor.LayoutOnSurfaceSecondary,
    override val labelText: String,
    override val showDivider: Boolean,
    override val tapAction: @Contextual (String) -> Unit
  ) : SwiftlyRowViewState() {
    /**
     * Returns a new Simple with only the tap handler replaced. The id, icon, tint, label and
     * divider flag carry over unchanged. Data-class copy builds a fresh object, so this instance
     * keeps its old handler.
     */
    override fun copyTapAction(tapAction: (String) -> Unit): Simple {
      return this.copy(tapAction = tapAction)
    }
  }

    @Serializable
    data class Skeleton(
        override val id: String = "",
        override val icon: SemanticIcon? = null,
        override val iconTint: SemanticColor = SemanticColor.LayoutOnSurfaceSecondary,
        override val showDivider: Boolean,
    ) : SwiftlyRowViewState() {
        @Contextual
        override val tapAction: (String) -> Unit = {}
        override val labelText: String = ""

        // Skeleton rows ignore tap actions.
        override fun copyTapAction(tapAction: (String) -> Unit): SwiftlyRowViewState {
            // tapAction is not a constructor parameter, so copy() could not replace it anyway.
            return this
        }
    }

    /**
     * A row showing a leading and an optional trailing text, each with its own color.
     *
     * @param leadingText The main text displayed on the left side.
     * @param leadingTextColor The color of the leading text.
     * @param trailingText Optional text displayed on the right side.
     * @param trailingTextColor The color of the trailing text.
     *
     */
    @Serializable
    data class TintedTexts(
        override val id: String = "",
        override val showDivider: Boolean = false,
        @Contextual override val tapAction: (String) -> Unit = { _ -> },
        private val leadingText: SemanticText,
        private val leadingTextColor: SemanticColor = SemanticColor.LayoutOnSurface,
        private val trailingText: SemanticText? = null,
        private val trailingTextColor: SemanticColor = SemanticColor.LayoutOnSurface,
    ) : SwiftlyRowViewState() {
        // Only this class can assign it and it never does, so it stays null.
        override var icon: SemanticIcon? = null
            private set

        override val iconTint: SemanticColor = SemanticColor.LayoutOnSurface

        override val labelText: String = ""

        // The data-class copy keeps every other field, so only the tap callback changes.
        override fun copyTapAction(tapAction: (String) -> Unit): TintedTexts =
            copy(tapAction = tapAction)

        // Rebuilt on every read with a fresh ViewState, so callers must not expect the same
        // instance twice; typography is fixed to BodyRegular.
        val leadingTextViewState: SwiftlyTextViewState
            get() = SwiftlyTextViewState(
                id = ViewState.generateId(),
                semanticText = leadingText,
                typography = SemanticTypography.BodyRegular,
                color = leadingTextColor,
                false
            )

        // Null when trailingText is null, so the trailing slot gets no view state at all rather
        // than an empty text.
        val trailingTextViewState: SwiftlyTextViewState?
            get() = trailingText?.let {
                SwiftlyTextViewState(
                    id = ViewState.generateId(),
                    semanticText = trailingText,
                    typography = SemanticTypography.BodyRegular,
                    color = trailingTextColor,
                    false
                )
            }
    }

    /**
     * Serializing this needs a contextual serializer for tapAction's function type registered in
     * the SerializersModule.
     */
    @Serializable
    data class WithArrowTextAndSubtitle(
        override val id: String = "",
        override val icon: SemanticIcon? = null,
        override val iconTint: SemanticColor = SemanticColor.LayoutOnSurfaceSecondary,
        override val labelText: String,
        val subtitleText: String? = null,
        val subtitleColor: SemanticColor? = SemanticColor.AdditionalFail,
        val trailingText: String? = null,
        val rowArrowIcon: SwiftlyRowArrowIcon = SwiftlyRowArrowIcon.Right,
        override val showDivider: Boolean,
        @Contextual
        override val tapAction: (String) -> Unit
    ) : SwiftlyRowViewState() {
        // Derived from rowArrowIcon; kept out of equals/hashCode/toString
        val semanticRowArrowIcon: SemanticIcon = toSemanticIcon(rowArrowIcon)

        /**
         * Returns a copy that differs only in tapAction. The constructor runs again, so
         * semanticRowArrowIcon is recomputed and stays in step with rowArrowIcon.
         */
        override fun copyTapAction(tapAction: (String) -> Unit): WithArrowTextAndSubtitle =
            copy(tapAction = tapAction)
    }

    /** A row that ends in the arrow icon given by [rowArrowIcon]. */
    @Serializable
    data class WithChevron(
        override val id: String = "",
        override val icon: SemanticIcon? = null,
        override val iconTint: SemanticColor = SemanticColor.LayoutOnSurfaceSecondary,
        override val labelText: String,
        val trailingText: String? = null,
        val rowArrowIcon: SwiftlyRowArrowIcon = SwiftlyRowArrowIcon.Right,
        override val showDivider: Boolean,
        @Contextual
        override val tapAction: (id: String) -> Unit,
    ) : SwiftlyRowViewState() {
        /** A row as the wallet's menu builds it: a title, a divider flag and a tap that takes no id. */
        constructor(icon: SemanticIcon?, iconTint: SemanticColor = SemanticColor.LayoutOnSurfaceSecondary, title: String, hasDivider: Boolean, onClicked: () -> Unit) :
            this(icon = icon, iconTint = iconTint, labelText = title, showDivider = hasDivider, tapAction = { onClicked() })

        /** The [rowArrowIcon] converted to its [SemanticIcon]. */
        val semanticRowArrowIcon: SemanticIcon = toSemanticIcon(rowArrowIcon)

        /**
         * Builds a new WithChevron with only the tap action swapped and every other field kept.
         * Because copy runs the constructor, semanticRowArrowIcon is computed again from the
         * copied rowArrowIcon, so the two never disagree.
         */
        override fun copyTapAction(tapAction: (id: String) -> Unit): WithChevron = copy(tapAction = tapAction)
    }

    @Serializable
    public data class WithExtraText(
        override val id: String = "",
        override val icon: SemanticIcon?,
        override val iconTint: SemanticColor = SemanticColor.LayoutOnSurfaceSecondary,
        override val labelText: String,
        val trailingText: String,
        val textColor: SemanticColor? = null,
        override val showDivider: Boolean,
        // Functions have no built-in serializer, so the tap action is resolved contextually.
        @Contextual override val tapAction: (String) -> Unit,
    ) : SwiftlyRowViewState() {
        /**
         * The data class copy keeps every other field, so only the tap action differs in the
         * returned row.
         */
        override fun copyTapAction(tapAction: (String) -> Unit) = copy(tapAction = tapAction)
    }

    /**
     * Callers must supply labelText, subtitleText, showDivider and tapAction; the other fields
     * have defaults.
     */
    @Serializable
    data class WithSubtitle(
        override val id: String = "",
        override val icon: SemanticIcon? = null,
        override val iconTint: SemanticColor = SemanticColor.LayoutOnSurfaceSecondary,
        override val labelText: String,
        val subtitleText: String,
        override val showDivider: Boolean,
        // Serialized through a contextual serializer registered at runtime
        @Contextual override val tapAction: (String) -> Unit
    ) : SwiftlyRowViewState() {

        /**
         * Returns a new row in which only tapAction is replaced; every other field is carried over
         * and the receiver is left unchanged.
         */
        override fun copyTapAction(tapAction: (String) -> Unit): WithSubtitle = copy(tapAction = tapAction)
    }

    /**
     * Only labelText, toggleState and showDivider lack defaults, and the tap action is always a
     * no-op.
     */
    @Serializable
    data class WithToggle(
        override val id: String = "",
        override val icon: SemanticIcon? = null,
        override val iconTint: SemanticColor = SemanticColor.LayoutOnSurfaceSecondary,
        override val labelText: String,
        val toggleState: SwiftlyToggleViewState,
        override val showDivider: Boolean,
    ) : SwiftlyRowViewState() {
        // Computed on each access so it stays out of the serialized form.
        override val tapAction: (String) -> Unit
            get() = {}

        // A toggle row ignores tap actions, so there is nothing to replace.
        override fun copyTapAction(tapAction: (String) -> Unit): WithToggle = this
    }
}
