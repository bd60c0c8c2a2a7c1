/*
 * Implements StoreProvider around an AnonymousStoreDataSource passed at construction.
 */
package app.store

class AnonymousStoreProvider(private val anonymousStoreRepository: AnonymousStoreDataSource) : StoreProvider
