package app.account

/** The tenant's sign-in and forgot-password services. */
interface TenantAccountRemoteDataSource
