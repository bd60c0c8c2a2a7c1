/*
 * Implements TenantAccountRemoteDataSource, keeping a sign-in API client and a forgot-password API
 * client as private constructor properties.
 */
package app.account

import com.caltano.platform.swiftlyservice.consumer.api.AccountForgotPasswordApi
import com.caltano.platform.swiftlyservice.consumer.api.AccountSignInApi

class TenantAccountRemoteDataSourceImpl(
    private val accountSignInApi: AccountSignInApi,
    private val accountForgotPasswordApi: AccountForgotPasswordApi
) : TenantAccountRemoteDataSource
