/*
 * Models a list of instruction rows as one of eight fixed-size variants, each holding as many rows
 * as its name says. Each variant takes its rows as private constructor properties of type
 * SwiftlyRowViewState.Simple and exposes them only through instructions, which returns them in
 * parameter order. Because the parent is a sealed @Serializable class, kotlinx.serialization can
 * encode and decode any variant through the parent type, and the private row properties are still
 * part of the serialized form.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

@Serializable
sealed class SwiftlyInstructionListViewState : ViewState {
    /**
     * Every variant gives id a default, so the field can be left out when constructing or
     * decoding.
     */
    abstract override val id: String

    /**
     * Rows come back in the order of the constructor parameters, lineOne first, and the list size
     * equals the variant's row count, so Three yields three entries. The element type is the wider
     * SwiftlyRowViewState even though every variant stores only Simple rows.
     */
    abstract val instructions: List<SwiftlyRowViewState>

    /**
     * Smallest variant: instructions is a one-element list holding lineOne.
     */
    @Serializable
    data class One(
        override val id: String = "",
        private val lineOne: SwiftlyRowViewState.Simple,
    ) : SwiftlyInstructionListViewState() {
        // The getter builds a new list on every read instead of storing one, so repeated reads are
        // equal but not the same instance. As a property with no backing field, it is not written
        // out when serializing.
        override val instructions: List<SwiftlyRowViewState>
            get() {
                return listOf(
                    lineOne,
                )
            }
    }

    /**
     * The row properties are private, but as data class constructor properties they still take
     * part in equals and hashCode. Two Two values are equal only when their ids and rows match
     * position by position.
     */
    @Serializable
    data class Two(
        override val id: String = "",
        private val lineOne: SwiftlyRowViewState.Simple,
        private val lineTwo: SwiftlyRowViewState.Simple,
    ) : SwiftlyInstructionListViewState() {
        override val instructions: List<SwiftlyRowViewState>
            get() {
                return listOf(
                    lineOne,
                    lineTwo,
                )
            }
    }

    /**
     * Three rows. Each one must be supplied because no row parameter has a default.
     */
    @Serializable
    data class Three(
        override val id: String = "",
        private val lineOne: SwiftlyRowViewState.Simple,
        private val lineTwo: SwiftlyRowViewState.Simple,
        private val lineThree: SwiftlyRowViewState.Simple,
    ) : SwiftlyInstructionListViewState() {
        override val instructions: List<SwiftlyRowViewState>
            get() {
                return listOf(
                    lineOne,
                    lineTwo,
                    lineThree,
                )
            }
    }

    /**
     * Four rows. Like the other variants, a Four is built directly from its rows and never derived
     * from a smaller variant.
     */
    @Serializable
    data class Four(
        override val id: String = "",
        private val lineOne: SwiftlyRowViewState.Simple,
        private val lineTwo: SwiftlyRowViewState.Simple,
        private val lineThree: SwiftlyRowViewState.Simple,
        private val lineFour: SwiftlyRowViewState.Simple,
    ) : SwiftlyInstructionListViewState() {
        override val instructions: List<SwiftlyRowViewState>
            get() {
                return listOf(
                    lineOne,
                    lineTwo,
                    lineThree,
                    lineFour,
                )
            }
    }

    /**
     * Five rows, read back by instructions from lineOne to lineFive.
     */
    @Serializable
    data class Five(
        override val id: String = "",
        private val lineOne: SwiftlyRowViewState.Simple,
        private val lineTwo: SwiftlyRowViewState.Simple,
        private val lineThree: SwiftlyRowViewState.Simple,
        private val lineFour: SwiftlyRowViewState.Simple,
        private val lineFive: SwiftlyRowViewState.Simple,
    ) : SwiftlyInstructionListViewState() {
        override val instructions: List<SwiftlyRowViewState>
            get() {
                return listOf(
                    lineOne,
                    lineTwo,
                    lineThree,
                    lineFour,
                    lineFive,
                )
            }
    }

    /**
     * Six rows. Only id may be omitted when this variant is decoded.
     */
    @Serializable
    data class Six(
        override val id: String = "",
        private val lineOne: SwiftlyRowViewState.Simple,
        private val lineTwo: SwiftlyRowViewState.Simple,
        private val lineThree: SwiftlyRowViewState.Simple,
        private val lineFour: SwiftlyRowViewState.Simple,
        private val lineFive: SwiftlyRowViewState.Simple,
        private val lineSix: SwiftlyRowViewState.Simple,
    ) : SwiftlyInstructionListViewState() {
        override val instructions: List<SwiftlyRowViewState>
            get() {
                return listOf(
                    lineOne,
                    lineTwo,
                    lineThree,
                    lineFour,
                    lineFive,
                    lineSix,
                )
            }
    }

    /**
     * Seven rows, with the same private storage and ordered getter as the smaller variants.
     */
    @Serializable
    data class Seven(
        override val id: String = "",
        private val lineOne: SwiftlyRowViewState.Simple,
        private val lineTwo: SwiftlyRowViewState.Simple,
        private val lineThree: SwiftlyRowViewState.Simple,
        private val lineFour: SwiftlyRowViewState.Simple,
        private val lineFive: SwiftlyRowViewState.Simple,
        private val lineSix: SwiftlyRowViewState.Simple,
        private val lineSeven: SwiftlyRowViewState.Simple,
    ) : SwiftlyInstructionListViewState() {
        override val instructions: List<SwiftlyRowViewState>
            get() {
                return listOf(
                    lineOne,
                    lineTwo,
                    lineThree,
                    lineFour,
                    lineFive,
                    lineSix,
                    lineSeven,
                )
            }
    }

    /**
     * Eight rows, read back by instructions from lineOne to lineEight.
     */
    @Serializable
    data class Eight(
        override val id: String = "",
        private val lineOne: SwiftlyRowViewState.Simple,
        private val lineTwo: SwiftlyRowViewState.Simple,
        private val lineThree: SwiftlyRowViewState.Simple,
        private val lineFour: SwiftlyRowViewState.Simple,
        private val lineFive: SwiftlyRowViewState.Simple,
        private val lineSix: SwiftlyRowViewState.Simple,
        private val lineSeven: SwiftlyRowViewState.Simple,
        private val lineEight: SwiftlyRowViewState.Simple,
    ) : SwiftlyInstructionListViewState() {
        /**
         * The getter returns an eight-element list, one entry per constructor row in declaration
         * order.
         */
        override val instructions: List<SwiftlyRowViewState>
            get() {
                return listOf(
                    lineOne,
                    lineTwo,
                    lineThree,
                    lineFour,
                    lineFive,
                    lineSix,
                    lineSeven,
                    lineEight,
                )
            }
    }
}
