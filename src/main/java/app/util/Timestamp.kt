package app.util

/** A date as the platform sends it, in ISO form (2026-12-16). */
data class Timestamp(val isoDate: String)
