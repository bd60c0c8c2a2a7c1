package auth

/** The shopper-id sign-in on the platform. */
interface ShopperIdAuthRemoteDataSource

/** The shopper account as the shopper-id sign-in keeps it. */
interface ShopperAccountRepositoryContract
