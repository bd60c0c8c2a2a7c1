package app.store

/** A [StoreRepository] built from a store data source. */
interface StoreProvider : StoreRepository
