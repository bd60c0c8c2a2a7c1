package app.di.modules

import deals.DealsDataSource
import deals.DealsInteractor
import app.deals2.DealsRepositoryDelegate
import app.deals2.DealsRepositoryImpl
import deals.DealsRepository
import deals.LocalDealsDataSource
import org.koin.dsl.module

/**
 * Koin definitions for the deals feature.
 *
 * The interactor is a factory; its data source is a singleton.
 */
open class ServiceModule {
  open fun modules() = listOf(module {
     // A new interactor is built on each lookup, but every instance shares the one data source
     // registered below.
     factory<DealsInteractor> {
      DealsRepositoryDelegate(
        dataSource = get<DealsDataSource>()
      )
    }
    single<DealsDataSource> {
      DealsRepositoryImpl(
          dealsLocalDataSource = get<LocalDealsDataSource>(),
          dealsRemoteDataSource = get<DealsRepository>()
      )
    }
  })
}
