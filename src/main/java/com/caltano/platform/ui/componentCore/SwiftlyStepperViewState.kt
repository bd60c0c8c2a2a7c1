/*
 * Holds a stepper control's state and derives a fresh view state for each visible part on every
 * property read. The background, label and both icons all take their colors from one style, so
 * changing the style recolors the whole control together. The two stored callbacks receive the
 * stepper's id, which the tap actions bind in, so one handler can serve many steppers.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.resources.raw
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
public data class SwiftlyStepperViewState(
    public override val id: String = "",
    public val height: SwiftlyStepperHeight,
    private val label: String,
    private val leadingIcon: SemanticIcon = SemanticIcon.Minus,
    private val trailingIcon: SemanticIcon = SemanticIcon.Plus,
    public val style: SwiftlyStepperStyle = SwiftlyStepperStyle.Secondary,
    private val showShadow: Boolean = false,
    public val width: SwiftlyButtonWidth = SwiftlyButtonWidth.Fill,
    @Contextual private val onTrailingClick: (id: String) -> Unit,
    @Contextual private val onLeadingClick: (id: String) -> Unit,
) : ViewState {
    /** The product cards' form: the quantity is the label, the increase and decrease its trailing and leading taps. */
    constructor(
        id: String,
        imageHeight: ImageHeight,
        quantity: String,
        increaseAction: (String) -> Unit,
        decreaseAction: (String) -> Unit,
    ) : this(id = id, height = imageHeight, label = quantity, onTrailingClick = increaseAction, onLeadingClick = decreaseAction)

    /**
     * Computed on each access, so a state made by copy() always reflects its current style.
     */
    public val backgroundViewState: SwiftlyBackgroundViewState
        get() = SwiftlyBackgroundViewState(
            backgroundColor = style.containerColor,
            cornerRadius = CornerRadius.StandardRadius,
        )

    /**
     * Returns null when showShadow is false, so callers treat null as no shadow.
     */
    public val shadowViewState: SwiftlyShadowViewState?
        get() = if (showShadow) {
            SwiftlyShadowViewState(style = LightingPreset.TopCenterLit)
        } else {
            null
        }

    /**
     * The skeleton is fixed to false.
     */
    public val labelViewState: SwiftlyTextViewState
        get() = SwiftlyTextViewState(
            semanticText = label.raw(),
            typography = SemanticTypography.SubtitleMedium,
            color = style.contentColor,
            skeleton = false,
        )

    public val leadingIconViewState: SwiftlyIconViewState
        get() = SwiftlyIconViewState(
            icon = leadingIcon,
            typography = SemanticTypography.BodyMedium,
            foregroundColor = style.contentColor,
        )

    public val trailingIconViewState: SwiftlyIconViewState
        get() = SwiftlyIconViewState(
            icon = trailingIcon,
            typography = SemanticTypography.BodyMedium,
            foregroundColor = style.contentColor,
        )

    /**
     * Through the product-card constructor this calls decreaseAction with the stepper's id.
     */
    public val leadingTapAction: () -> Unit
        get() = { onLeadingClick(id) }

    public val trailingTapAction: () -> Unit
        get() = { onTrailingClick(id) }
}
