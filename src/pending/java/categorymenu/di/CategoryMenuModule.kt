/*
 * Supplies a Koin module that binds AppRatingInteractor to one RatingPromptChecker, created on
 * first request from five resolved dependencies plus the dispatcher registered under
 * backgroundDispatcherQualifier.
 */
package categorymenu.di

import app.di11.AppQualifiers
import apprating.AppRatingInteractor
import apprating.RatingPromptChecker
import org.koin.core.module.Module
import org.koin.dsl.module

open class CategoryMenuModule {
    /**
     * Open, so a subclass can replace or extend the list of modules returned.
     */
    open fun modules(): List<Module> = listOf(
        module {
            single<AppRatingInteractor> {
                RatingPromptChecker(
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(AppQualifiers.backgroundDispatcherQualifier),
                )
            }
        },
    )
}
