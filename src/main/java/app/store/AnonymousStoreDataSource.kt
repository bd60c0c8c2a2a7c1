package app.store

/** The anonymous shopper's local store. */
interface AnonymousStoreDataSource
