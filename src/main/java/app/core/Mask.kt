package app.core

/** Personal data with all but its last four characters hidden; null stays null. */
fun String?.mask(): String? = this?.let { "*".repeat((it.length - 4).coerceAtLeast(0)) + it.takeLast(4) }
