package com.caltano.platform.ui.componentCore

import java.util.UUID

public interface ViewState {
    /**
     * Implementations here default id to empty, so ids are not guaranteed unique.
     */
    public val id: String

    public companion object Defaults {
        // Generates a random unique id for a new view state
        public fun generateId(): String = UUID.randomUUID().toString()

        // Callers also spell it ViewState.factory.defaultId(), newId() or create().
        public val factory: Defaults get() = this
        public fun defaultId(): String = generateId()
        public fun newId(): String = generateId()
        public fun create(): String = generateId()
    }
}
