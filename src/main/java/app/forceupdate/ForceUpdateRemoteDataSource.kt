package app.forceupdate

/**
 * The remote side of the force-update check: the remote configuration.
 */
interface ForceUpdateRemoteDataSource
