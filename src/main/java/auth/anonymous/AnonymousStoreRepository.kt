/*
 * Exposes an AnonymousStore as an AnonymousStoreDataSource and adds no members.
 */
package auth.anonymous

import app.store.AnonymousStoreDataSource

public class AnonymousStoreRepository(
    private val localAnonymousStoreDataSource: AnonymousStore,
) : AnonymousStoreDataSource
