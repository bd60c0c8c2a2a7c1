/*
 * Gives the components' token names as typealiases of the enums that hold the values, so each
 * alias is the very same type at compile time and needs no conversion.
 */
package com.caltano.platform.ui.componentCore

// The components name these tokens differently from the enums that hold their values; each name
// below is the same enum under the name its callers use.
typealias ButtonStyle = ChipVariant
/**
 * Two aliases of one enum, like ButtonStyle and SwiftlyButtonStyle here, are interchangeable, so a
 * value typed as one passes wherever the other is expected.
 */
typealias SwiftlyButtonStyle = ChipVariant
typealias ButtonState = AsyncStatus
typealias SwiftlyButtonState = AsyncStatus
/**
 * Both button size names resolve to CardHeight, so adding or renaming a CardHeight entry changes
 * every button size too.
 */
typealias ButtonSize = CardHeight
typealias SwiftlyButtonHeight = CardHeight
typealias ButtonIconPosition = IconPlacement
typealias SwiftlyIconOrientation = IconPlacement
typealias BorderWidthStyle = BorderWidth
typealias CornerRadiusStyle = CornerRadius
typealias Corners = EdgeSelection
typealias SwiftlyDividerThickness = StrokeWeight
typealias SwiftlyDividerStrokeStyle = LineStyle
typealias SwiftlyDividerOrientation = StackDirection
typealias SpacingStyle = SpacingToken
typealias SelectionStyle = SelectionMode
typealias SwiftlyTileSize = TypeSizeOption
typealias BackButtonStyle = NavigationIcon
typealias SearchBarStyle = ToolbarStyle
typealias CouponCardStyle = ComponentKind
typealias SwiftlyVCouponCardStyle = ComponentKind
typealias SwiftlyVerticalListLayoutStyle = CollectionLayout
typealias ModalButtonStyle = DialogAction
typealias ImageBackground = OverlayStyle
typealias SwiftlyImageBackground = OverlayStyle
/**
 * SwiftlyImagePadding and InsetSize both resolve to ImageContentMode, so a change to that enum
 * reaches both.
 */
typealias SwiftlyImagePadding = ImageContentMode
typealias InsetSize = ImageContentMode
typealias SwiftlyFlagStyle = FlagType
typealias SwiftlyFlagRadiusConfiguration = ProductLayout
typealias SwiftlyRedemptionCoreStyle = ApprovalStatus
typealias SwiftlyAnimatedIconShape = ImageShape
typealias SwiftlyStepperStyle = ButtonEmphasis
typealias ImageSize = TypeScale
typealias ImageHorizontalAlignment = Alignment
typealias SwiftlySwipeActionDirection = EdgeSide
typealias SwiftlyImageSize = TypeScale
typealias SwiftlyAnimatedIconSize = IconSize
typealias SwiftlySelectStyle = SelectionControlType
typealias SwiftlyFilterChipViewState = ControlState
/**
 * The stepper's height resolves to ImageHeight, not to the CardHeight that the button heights use.
 */
typealias SwiftlyStepperHeight = ImageHeight
