package domain

/**
 * Where the app learns whether this version must be updated; di6's AppModule binds ForceUpdateRepository.
 */
interface ForceUpdateRepositoryContract
