package app.content

import app.content.interactor.FederatedContentInteractor
import app.di11.AppQualifiers
import com.caltano.platform.swiftlyservice.federatedcontent.api.ComponentsApi
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The content module that the bootstrap adds: the content service's components and the repository
 * of featured cards that the interactive content reads.
 */
class ContentModule {
    fun modules(): List<Module> = listOf(
        module {
            single { ComponentsApi(get(AppQualifiers.defaultRequester), get(), errorHandler = get()) }
            factory { FederatedContentInteractor(get()) }
        },
    )
}
