/*
 * Registers, as one Koin module, the app-wide singletons that need no Android Context. These
 * include three qualified coroutine dispatchers, date formatting, email and phone validation and
 * formatting, a user name validator, a time provider and a phone code resolver.
 */
package app.di9

import app.core.SystemTimeProvider
import date.utils.DateFormatter
import date.utils.MultiplatformDateTimeFormatter
import email.EmailValidator
import email.RegexEmailValidator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.dsl.module
import phone.PhoneCodeResolver
import phone.PhoneNumberFormatter
import phone.PhoneNumberFormatterImpl
import phone.PhoneValidator
import phone.PhoneValidatorImpl
import app.di11.AppQualifiers
import username.UserNameValidator

open class BaseModules {
    /**
     * Open so a subclass can return super.modules plus its own modules, and Koin builds each
     * single on first request and then reuses it.
     */
    open val modules =
        listOf(
            module {
                single<CoroutineDispatcher>(
                    AppQualifiers.backgroundDispatcherQualifier,
                ) { Dispatchers.Default }

                single<CoroutineDispatcher>(AppQualifiers.uiDispatcher) {
                    Dispatchers.Main
                }

                single<CoroutineDispatcher>(AppQualifiers.analyticsDispatcherQualifier) {
                    // A view of Default that never runs two tasks at once, so analytics work does
                    // not overlap while it still uses Default's threads.
                    Dispatchers.Default.limitedParallelism(1)
                }
                single<MultiplatformDateTimeFormatter> { DateFormatter() }
                single<EmailValidator> { RegexEmailValidator() }
                single<PhoneValidator> { PhoneValidatorImpl() }
                single<PhoneNumberFormatter> { PhoneNumberFormatterImpl() }
                single<UserNameValidator> {
                    // Gets the validator singles declared above, so it shares those same
                    // instances.
                    UserNameValidator(get<EmailValidator>(), get<PhoneValidator>())
                }
                single<SystemTimeProvider> { SystemTimeProvider }
                single<PhoneCodeResolver> { PhoneCodeResolver() }
            },
        )
}
