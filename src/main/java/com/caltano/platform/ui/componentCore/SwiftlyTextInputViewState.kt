/*
 * Models a text field as a sealed set of twelve data-class variants. All of them share the same
 * constructor fields and differ only in the state they name and in the fixed keyboard that
 * inputType returns. Because a variant's type carries both its state and its keyboard, a change of
 * either means building another variant from the old values. The two secure variants alone add
 * visibility icons.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Serializable

/**
 * A text field: its label, its text, an optional supporting (or error) text, optional leading and
 * trailing icons and an optional length limit. The variant gives the state and the keyboard
 * (inputType); the secure variants also carry their show and hide icons.
 */
@Serializable
sealed class SwiftlyTextInputViewState : ViewState {
    /**
     * Every variant requires a label and a text; every other shared field defaults to null.
     */
    abstract val label: String
    abstract val text: String
    /**
     * Each variant overrides this with a getter that returns a constant, so the keyboard follows
     * from the variant that is chosen and cannot be set per instance.
     */
    abstract val inputType: KeyboardType
    /**
     * Null unless given, in every variant.
     */
    abstract val supportingText: String?
    abstract val leadingIcon: SemanticIcon?
    abstract val trailingIcon: SemanticIcon?
    abstract val maxLength: Int?

    @Serializable
    data class Default(
        override val id: String = "",
        override val label: String,
        override val text: String,
        override val supportingText: String? = null,
        override val leadingIcon: SemanticIcon? = null,
        override val trailingIcon: SemanticIcon? = null,
        override val maxLength: Int? = null,
    ) : SwiftlyTextInputViewState() {
        // A getter with no backing field is skipped by kotlinx.serialization and is left out of
        // the data class's equals, hashCode and copy. The serialized form therefore carries no
        // keyboard value; only the variant's type identifies it.
        override val inputType: KeyboardType get() = KeyboardType.Default
    }

    /**
     * Error has the same fields as Default. Since copy keeps the variant, turning a Default into
     * an Error means constructing an Error from the old values.
     */
    @Serializable
    data class Error(
        override val id: String = "",
        override val label: String,
        override val text: String,
        override val supportingText: String? = null,
        override val leadingIcon: SemanticIcon? = null,
        override val trailingIcon: SemanticIcon? = null,
        override val maxLength: Int? = null,
    ) : SwiftlyTextInputViewState() {
        /**
         * Error keeps the default keyboard, so only the state differs from Default.
         */
        override val inputType: KeyboardType get() = KeyboardType.Default
    }

    /**
     * Disabled carries the same text and limit as the editable variants; only its type marks it
     * disabled.
     */
    @Serializable
    data class Disabled(
        override val id: String = "",
        override val label: String,
        override val text: String,
        override val supportingText: String? = null,
        override val leadingIcon: SemanticIcon? = null,
        override val trailingIcon: SemanticIcon? = null,
        override val maxLength: Int? = null,
    ) : SwiftlyTextInputViewState() {
        /**
         * Disabled also uses the default keyboard.
         */
        override val inputType: KeyboardType get() = KeyboardType.Default
    }

    /**
     * Bare has the same fields and keyboard as Default; the two differ only by type.
     */
    @Serializable
    data class Bare(
        override val id: String = "",
        override val label: String,
        override val text: String,
        override val supportingText: String? = null,
        override val leadingIcon: SemanticIcon? = null,
        override val trailingIcon: SemanticIcon? = null,
        override val maxLength: Int? = null,
    ) : SwiftlyTextInputViewState() {
        override val inputType: KeyboardType get() = KeyboardType.Default
    }

    /**
     * Numeric and NumericError pair KeyboardType.Number with the normal and the error state. The
     * text stays a String, so nothing here parses or checks digits.
     */
    @Serializable
    data class Numeric(
        override val id: String = "",
        override val label: String,
        override val text: String,
        override val supportingText: String? = null,
        override val leadingIcon: SemanticIcon? = null,
        override val trailingIcon: SemanticIcon? = null,
        override val maxLength: Int? = null,
    ) : SwiftlyTextInputViewState() {
        /**
         * Numeric variants return the number keyboard.
         */
        override val inputType: KeyboardType get() = KeyboardType.Number
    }

    @Serializable
    data class NumericError(
        override val id: String = "",
        override val label: String,
        override val text: String,
        override val supportingText: String? = null,
        override val leadingIcon: SemanticIcon? = null,
        override val trailingIcon: SemanticIcon? = null,
        override val maxLength: Int? = null,
    ) : SwiftlyTextInputViewState() {
        override val inputType: KeyboardType get() = KeyboardType.Number
    }

    /**
     * PhoneDefault and PhoneError follow the same Default and Error naming as the plain-keyboard
     * variants above.
     */
    @Serializable
    data class PhoneDefault(
        override val id: String = "",
        override val label: String,
        override val text: String,
        override val supportingText: String? = null,
        override val leadingIcon: SemanticIcon? = null,
        override val trailingIcon: SemanticIcon? = null,
        override val maxLength: Int? = null,
    ) : SwiftlyTextInputViewState() {
        /**
         * Phone variants return the phone keyboard.
         */
        override val inputType: KeyboardType get() = KeyboardType.Phone
    }

    @Serializable
    data class PhoneError(
        override val id: String = "",
        override val label: String,
        override val text: String,
        override val supportingText: String? = null,
        override val leadingIcon: SemanticIcon? = null,
        override val trailingIcon: SemanticIcon? = null,
        override val maxLength: Int? = null,
    ) : SwiftlyTextInputViewState() {
        override val inputType: KeyboardType get() = KeyboardType.Phone
    }

    /**
     * ScanDefault and ScanError pair KeyboardType.Scan with the normal and the error state.
     */
    @Serializable
    data class ScanDefault(
        override val id: String = "",
        override val label: String,
        override val text: String,
        override val supportingText: String? = null,
        override val leadingIcon: SemanticIcon? = null,
        override val trailingIcon: SemanticIcon? = null,
        override val maxLength: Int? = null,
    ) : SwiftlyTextInputViewState() {
        override val inputType: KeyboardType get() = KeyboardType.Scan
    }

    @Serializable
    data class ScanError(
        override val id: String = "",
        override val label: String,
        override val text: String,
        override val supportingText: String? = null,
        override val leadingIcon: SemanticIcon? = null,
        override val trailingIcon: SemanticIcon? = null,
        override val maxLength: Int? = null,
    ) : SwiftlyTextInputViewState() {
        override val inputType: KeyboardType get() = KeyboardType.Scan
    }

    /**
     * SecureDefault adds visibilityOnIcon and visibilityOffIcon, which default to
     * SemanticIcon.Visibility and SemanticIcon.VisibilityOff. They are not in the base type, so
     * code holding a SwiftlyTextInputViewState must match a secure variant to reach them.
     */
    @Serializable
    data class SecureDefault(
        override val id: String = "",
        override val label: String,
        override val text: String,
        override val supportingText: String? = null,
        override val leadingIcon: SemanticIcon? = null,
        override val trailingIcon: SemanticIcon? = null,
        override val maxLength: Int? = null,
        val visibilityOnIcon: SemanticIcon = SemanticIcon.Visibility,
        val visibilityOffIcon: SemanticIcon = SemanticIcon.VisibilityOff,
    ) : SwiftlyTextInputViewState() {
        override val inputType: KeyboardType get() = KeyboardType.Secure
    }

    /**
     * SecureError repeats the two visibility icons with the same defaults; keep the defaults of
     * both secure variants in step.
     */
    @Serializable
    data class SecureError(
        override val id: String = "",
        override val label: String,
        override val text: String,
        override val supportingText: String? = null,
        override val leadingIcon: SemanticIcon? = null,
        override val trailingIcon: SemanticIcon? = null,
        override val maxLength: Int? = null,
        val visibilityOnIcon: SemanticIcon = SemanticIcon.Visibility,
        val visibilityOffIcon: SemanticIcon = SemanticIcon.VisibilityOff,
    ) : SwiftlyTextInputViewState() {
        /**
         * Both secure variants return the secure keyboard.
         */
        override val inputType: KeyboardType get() = KeyboardType.Secure
    }
}
