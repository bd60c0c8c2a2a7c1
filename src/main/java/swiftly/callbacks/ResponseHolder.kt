package swiftly.callbacks

/**
 * Looked up (optionally) from Koin by the HTTP module and run at most once by the client's retry
 * plugin when the platform answers 401.
 */
interface ResponseHolder
