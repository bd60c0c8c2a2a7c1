package com.caltano.platform.ui.componentCore

/** The fixed ids of the views that the app looks up by id. */
enum class ViewIdentifier(val id: String) {
    EnvironmentLabel("environmentLabel"),
}
