package app.repository

/** The platform's phone verification: a code sent, then checked. */
interface PhoneVerificationRemoteDataSource

/** Sign-in with a phone number and its verification code. */
interface CustomPhoneAuthRepository

/** The OpenID provider's configuration as served. */
interface OpenIdConfigRemoteDataSource

interface OpenIdConfigRepository
