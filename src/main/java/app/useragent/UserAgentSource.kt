package app.useragent

/** The user agent that the app's HTTP requests carry. */
interface UserAgentSource {
    val userAgent: String
}
