/*
 * Models section headlines as serializable view state: a sealed family of six variants, each
 * turning its private SemanticText and SemanticIcon inputs into SwiftlyTextViewState and
 * SwiftlyIconViewState values with fixed typography and colors. The title and subheadline states
 * are rebuilt by the shared helpers on every read, while leading icons are built once, when an
 * instance is constructed. Variants add a trailing text, a trailing icon or a filter chip, or show
 * a loading skeleton. copyCommon rebuilds any variant with a chosen tap action through a when
 * expression that must name every subclass.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.SemanticText
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
sealed class SwiftlyHeadlineViewState : ViewState {
    override abstract val id: String
    /**
     * Every subclass implements this as a getter, so two reads return two distinct objects with
     * different generated ids.
     */
    abstract val titleText: SwiftlyTextViewState

    abstract val subHeadlineText: SwiftlyTextViewState?

    abstract val tapAction: ((String) -> Unit)?

    abstract val leadingIcon: SwiftlyIconViewState?

    internal fun getTitleText(
        text: SemanticText,
        isLoading: Boolean = false
    ): SwiftlyTextViewState {
        // ViewState.generateId() runs on every read of titleText or subHeadlineText, so the text state
        // built here is a fresh object each time and should not be cached by reference.
        return SwiftlyTextViewState(
            ViewState.generateId(),
            text,
            SemanticTypography.TitleBold,
            SemanticColor.LayoutOnSurface,
            isLoading
        )
    }

    /**
     * Matches getTitleText except that it uses BodyRegular instead of TitleBold. No caller in this
     * class passes isLoading, so subheadlines never show the loading state.
     */
    internal fun getSubHeadlineText(
        text: SemanticText,
        isLoading: Boolean = false
    ) = SwiftlyTextViewState(
        ViewState.generateId(),
        text,
        SemanticTypography.BodyRegular,
        SemanticColor.LayoutOnSurface,
        isLoading
    )

    /**
     * title, subHeadline and iconLeading are private, so callers see only the derived view states,
     * yet these fields still take part in equals, hashCode and copy. Because tapAction is a
     * lambda, two otherwise equal headlines compare equal only if they hold the same function
     * reference.
     */
    @Serializable
    data class Simple(
        override val id: String = "",
        private val title: SemanticText,
        private val subHeadline: SemanticText? = null,
        private val iconLeading: SemanticIcon? = null,
        @Contextual override val tapAction: ((String) -> Unit)? = null
    ) : SwiftlyHeadlineViewState() {
        // Wraps the plain title in SemanticText.Raw and always passes null for the subheadline, so
        // a headline with a subheadline needs the primary constructor.
        @Deprecated("use one with SemanticText")
        constructor(
            id: String = "",
            title: String,
            icon: SemanticIcon? = null,
            tapAction: ((String) -> Unit)? = null
        ) : this(
            id,
            SemanticText.Raw(title),
            null,
            icon,
            tapAction
        )

        // Null when no subHeadline was given; otherwise a fresh text state is built on each read.
        override val subHeadlineText: SwiftlyTextViewState?
            get() = subHeadline?.let {
                getSubHeadlineText(it)
            }

        override val titleText: SwiftlyTextViewState
            get() = getTitleText(title)

        // Set once at construction instead of in a getter, so the icon state stays the same for
        // the life of the instance. Because it is declared in the body, it is left out of equals
        // and hashCode, and copy recomputes it from iconLeading.
        override val leadingIcon: SwiftlyIconViewState? = iconLeading?.let {
            SwiftlyIconViewState(
                icon = it,
                typography = SemanticTypography.BodyRegular,
                foregroundColor = SemanticColor.LayoutOnSurface
            )
        }
    }

    /**
     * Has no subheadline and no icon. By default the title is a 28-character run of underscores.
     */
    @Serializable
    data class Skeleton(
        override val id: String = "",
        // Placeholder title shown while loading
        private val title: SemanticText = SemanticText.Raw("_".repeat(28)),
        @Contextual override val tapAction: ((String) -> Unit)? = null,
    ) : SwiftlyHeadlineViewState() {
        override val subHeadlineText: SwiftlyTextViewState? = null

        override val leadingIcon: SwiftlyIconViewState? = null

        /**
         * This is the only variant whose title is built with isLoading set to true.
         */
        override val titleText: SwiftlyTextViewState
            get() = getTitleText(title, isLoading = true)
    }

    /**
     * trailing is a plain String rather than a SemanticText, and it is required.
     */
    @Serializable
    data class TrailingText(
        override val id: String = "",
        private val title: SemanticText,
        private val subHeadline: SemanticText? = null,
        private val iconLeading: SemanticIcon? = null,
        private val trailing: String,
        @Contextual override val tapAction: ((String) -> Unit)? = null
    ) : SwiftlyHeadlineViewState() {
        /**
         * Unlike the title, this state reuses the headline's own id instead of a generated one, so
         * it keeps a stable id across reads. It uses FootnoteRegular with isLoading fixed at
         * false.
         */
        val trailingText: SwiftlyTextViewState
            get() = SwiftlyTextViewState(
                id,
                trailing,
                SemanticTypography.FootnoteRegular,
                SemanticColor.LayoutOnSurface,
                false
            )

        override val subHeadlineText: SwiftlyTextViewState?
            get() = subHeadline?.let {
                getSubHeadlineText(it)
            }

        override val titleText: SwiftlyTextViewState
            get() = getTitleText(title)

        override val leadingIcon: SwiftlyIconViewState? = iconLeading?.let {
            SwiftlyIconViewState(
                icon = it,
                typography = SemanticTypography.BodyRegular,
                foregroundColor = SemanticColor.LayoutOnSurface
            )
        }

        /**
         * Like Simple's legacy constructor, this one always drops the subheadline by passing null.
         */
        @Deprecated("use one with SemanticText")
        constructor(
            id: String = "",
            title: String,
            icon: SemanticIcon? = null,
            trailing: String,
            tapAction: ((String) -> Unit)? = null
        ) : this(
            id,
            SemanticText.Raw(title),
            null,
            icon,
            trailing,
            tapAction,
        )
    }

    /**
     * Takes no leading icon parameter, so leadingIcon is always null for this variant.
     */
    @Deprecated("use WithFilterChip instead")
    @Serializable
    data class ViewAll(
        override val id: String = "",
        private val title: SemanticText,
        private val subHeadline: SemanticText? = null,
        @Contextual override val tapAction: ((String) -> Unit)? = null
    ) : SwiftlyHeadlineViewState() {
        /**
         * The id-less convenience constructor below resolves to this one through its String title,
         * so headlines built that way get an empty id and no subheadline.
         */
        @Deprecated("use one with SemanticText")
        constructor(
            id: String = "",
            title: String,
            tapAction: ((String) -> Unit)? = null
        ) : this(
            id,
            SemanticText.Raw(title),
            null,
            tapAction,
        )

        /** A titled headline whose "view all" tap takes no id, as the wallet's lists build it. */
        constructor(text: String, onClicked: () -> Unit) : this(title = text, tapAction = { onClicked() })

        override val leadingIcon: SwiftlyIconViewState? = null

        override val subHeadlineText: SwiftlyTextViewState?
            get() = subHeadline?.let {
                getSubHeadlineText(it)
            }

        override val titleText: SwiftlyTextViewState
            get() = getTitleText(title)
    }

    @Serializable
    data class TrailingIcon(
        override val id: String = "",
        private val title: SemanticText,
        private val subHeadline: SemanticText? = null,
        private val iconLeading: SemanticIcon? = null,
        private val iconTrailing: SemanticIcon,
        @Contextual override val tapAction: ((String) -> Unit)? = null
    ) : SwiftlyHeadlineViewState() {
        @Deprecated("use one with SemanticText")
        constructor(
            id: String = "",
            title: String,
            icon: SemanticIcon? = null,
            iconTrailing: SemanticIcon,
            tapAction: ((String) -> Unit)? = null
        ) : this(
            id,
            SemanticText.Raw(title),
            null,
            icon,
            iconTrailing,
            tapAction,
        )

        /**
         * Built again on every read, with FootnoteRegular and the secondary on-surface color. The
         * leading icon differs: it uses BodyRegular and LayoutOnSurface and is built only once.
         */
        val trailingIcon: SwiftlyIconViewState
            get() = SwiftlyIconViewState(
                icon = iconTrailing,
                typography = SemanticTypography.FootnoteRegular,
                foregroundColor = SemanticColor.LayoutOnSurfaceSecondary
            )

        override val subHeadlineText: SwiftlyTextViewState?
            get() = subHeadline?.let {
                getSubHeadlineText(it)
            }

        override val titleText: SwiftlyTextViewState
            get() = getTitleText(title)

        override val leadingIcon: SwiftlyIconViewState? = iconLeading?.let {
            SwiftlyIconViewState(
                icon = it,
                typography = SemanticTypography.BodyRegular,
                foregroundColor = SemanticColor.LayoutOnSurface
            )
        }
    }

    /**
     * chipState is public and stored exactly as given, unlike the private text and icon inputs
     * that the getters convert.
     */
    @Serializable
    data class WithFilterChip(
        override val id: String = "",
        private val title: SemanticText,
        private val subHeadline: SemanticText? = null,
        private val iconLeading: SemanticIcon? = null,
        val chipState: SwiftlyFilterChipViewState,
        @Contextual override val tapAction: ((String) -> Unit)? = null
    ) : SwiftlyHeadlineViewState() {
        @Deprecated("use one with SemanticText")
        constructor(
            id: String = "",
            title: String,
            icon: SemanticIcon? = null,
            chipState: SwiftlyFilterChipViewState,
            tapAction: ((String) -> Unit)? = null
        ) : this(
            id,
            SemanticText.Raw(title),
            null,
            icon,
            chipState,
            tapAction,
        )

        override val subHeadlineText: SwiftlyTextViewState?
            get() = subHeadline?.let {
                getSubHeadlineText(it)
            }

        override val titleText: SwiftlyTextViewState
            get() = getTitleText(title)

        override val leadingIcon: SwiftlyIconViewState? = iconLeading?.let {
            SwiftlyIconViewState(
                icon = it,
                typography = SemanticTypography.BodyRegular,
                foregroundColor = SemanticColor.LayoutOnSurface
            )
        }
    }

    /**
     * Returns a copy of the same subclass in which only tapAction may change; by default it keeps
     * the current one. The title is read back through titleText.semanticText, so every branch
     * calls getTitleText again. The cast to T is unchecked: T must be the receiver's runtime
     * subtype or one of its supertypes, or a ClassCastException appears where the caller uses the
     * result.
     */
    fun <T : SwiftlyHeadlineViewState> copyCommon(
        tapAction: ((String) -> Unit)? = this.tapAction
    ): T = (when (this) {
        is Simple -> copy(title = titleText.semanticText, tapAction = tapAction)
        is Skeleton -> copy(title = titleText.semanticText, tapAction = tapAction)
        is TrailingText -> copy(title = titleText.semanticText, tapAction = tapAction)
        is TrailingIcon -> copy(title = titleText.semanticText, tapAction = tapAction)
        is WithFilterChip -> copy(title = titleText.semanticText, tapAction = tapAction)
        is ViewAll -> copy(title = titleText.semanticText, tapAction = tapAction)
    }) as T
}
