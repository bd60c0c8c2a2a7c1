/*
 * Provides the domain AccountRepository, built around a single injected
 * TenantAccountRemoteDataSource.
 */
package app.account

import domain.AccountRepository

class TenantAccountRepository(private val tenantAccountRemoteDataSource: TenantAccountRemoteDataSource) : AccountRepository
