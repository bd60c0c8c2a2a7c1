package storage

/**
 * The app's key-value storage, bound by CoreModules. Nothing asks for it yet.
 */
interface PreferencesStorage
