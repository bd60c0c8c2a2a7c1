package core

/**
 * Looks up the app's resources; CoreModules binds it to [StringResource]. Nothing asks for it yet.
 */
interface ResourceLookup

class StringResource : ResourceLookup
