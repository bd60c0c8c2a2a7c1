package app.store

/** Where the app keeps the store it shows prices for. */
interface StoreRepository
