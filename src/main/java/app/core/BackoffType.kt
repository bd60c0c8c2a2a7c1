package app.core

/** How the delay between retries grows. */
enum class BackoffType { CONSTANT, LINEAR, EXPONENTIAL }
