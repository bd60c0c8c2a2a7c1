/*
 * Builds one Koin module that registers a fixed group of screen and intent handlers, exposes them
 * as a single dispatcher, and supplies a shared Json configuration. A set is declared under one
 * qualifier, and each handler is a singleton that adds itself to that set as it is constructed.
 * ViewModelHandlersManager reads the same set and is bound as ViewModelHandlers, which
 * ViewModelBridge then receives together with a logger. Because the handlers are eager and the
 * manager is not, the manager reads the set only when something first requests it.
 */
package app.handlers

import app.bralevo.camera.CameraIntentHandler
import cashback.CashOutMethodsViewModelBinding
import cashback.LanvoRaStatusViewModelBinding
import cashback.LanvoRaV2ViewModelBinding
import cashback.LanvoRaViewModelBinding
import cashback.CashbackDetailsViewModelBinding
import cashback.FileClaimViewModelBinding
import cashback.ScreenContractViewModelBinding
import challenge.ChallengeViewModelHandler
import app.challenges.ChallengeDetailsCompositeViewModelHandler
import app.challenges.ChallengeListViewModelHandler
import app.challenges.ChallengesListWidgetCompositeViewModelHandler
import com.caltano.platform.framework.reactnative.ViewModelBridge
import app.loyalty.quanotia.CpgOfferDetailsScreenDefinition
import app.loyalty.quanotia.QuanoTiaListScreenDefinition
import cpgwidget.QuanoTiaWidgetHandler
import deals.DealDetailHandler
import deals.DealsListHandler
import app.di9.declareSet
import app.di9.resolveSet
import app.gallery.GalleryScreenRegistration
import ui.loyalty.intents.CouponDetailsIntentHandler
import ui.loyalty.intents.RebatesListCompositeIntentHandler
import ui.loyalty.intents.RebatesListCompositeWidgetIntentHandler
import ui.loyalty.intents.RebatesListIntentHandler
import ui.loyalty.intents.RebatesWidgetIntentHandler
import kotlinx.serialization.json.Json
import org.koin.core.module.Module
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module
import app.loyalty.phonekeytile.PhoneKeyTileHandler
import app.bralevo.BraleVoIntentHandler
import receiptscanstate.BraleVoStateHandler
import app.rewards.intent.BalanceSummaryWidgetCompositeHandler
import app.rewards.intent.RewardPointsHistoryHandler
import app.serializers.ModuleRegistry
import viewmodel.handler.ViewModelHandlers
import viewmodel.handler.ViewModelHandlersManager

class HandlerModule {
    /**
     * Declaring and resolving both use this one instance, so every add and the final read point at
     * the same set; a second qualifier with a different string would name a separate, empty set.
     */
    private val handlersQualifier = StringQualifier("viewModelHandlersQualifier")

    /**
     * Written as an extension on Module so that the Koin DSL calls (single, get, declareSet)
     * resolve against the module being built inside the modules getter.
     */
    private fun Module.defineModule() {
        // Every handler below is created at start and registered in this qualified set
        declareSet(handlersQualifier)

        // With createdAtStart set, Koin constructs this singleton when the container starts, not
        // on first lookup, so the add to the set runs even though no code asks for the handler by
        // type.
        single(createdAtStart = true) {
            emptyParametersHolder()
            // The first argument is a lambda, so whatever it returns is looked up again each time
            // the handler invokes it; the second argument is resolved once, right here, when the
            // singleton is built.
            DealsListHandler({ get() }, get()).also {
                // also hands back the handler itself, so the singleton stored by Koin and the
                // entry placed in the set are the same object.
                resolveSet(handlersQualifier).add(it)
            }
        }

        single(createdAtStart = true) {
            emptyParametersHolder()
            DealDetailHandler({ get() }, get()).also {
                resolveSet(handlersQualifier).add(it)
            }
        }

        single(createdAtStart = true) {
            emptyParametersHolder()
            ChallengeDetailsCompositeViewModelHandler({ get() }, get()).also {
                resolveSet(handlersQualifier).add(it)
            }
        }

        single(createdAtStart = true) {
            emptyParametersHolder()
            ChallengeListViewModelHandler({ get() }, get()).also {
                resolveSet(handlersQualifier).add(it)
            }
        }

        single(createdAtStart = true) {
            emptyParametersHolder()
            ChallengesListWidgetCompositeViewModelHandler({ get() }, get()).also {
                resolveSet(handlersQualifier).add(it)
            }
        }

        single(createdAtStart = true) {
            emptyParametersHolder()
            CouponDetailsIntentHandler({ get() }, get()).also {
                resolveSet(handlersQualifier).add(it)
            }
        }

        single(createdAtStart = true) {
            emptyParametersHolder()
            RebatesWidgetIntentHandler({ get() }, get()).also {
                resolveSet(handlersQualifier).add(it)
            }
        }

        single(createdAtStart = true) {
            emptyParametersHolder()
            LanvoRaStatusViewModelBinding({ get() }, get()).also {
                resolveSet(handlersQualifier).add(it)
            }
        }

        single(createdAtStart = true) {
            emptyParametersHolder()
            // This binding receives only the deferred lookup and no directly resolved second
            // argument, unlike most of the entries here.
            LanvoRaViewModelBinding({ get() }).also {
                resolveSet(handlersQualifier).add(it)
            }
        }

        single(createdAtStart = true) {
            emptyParametersHolder()
            LanvoRaV2ViewModelBinding({ get() }, get()).also {
                resolveSet(handlersQualifier).add(it)
            }
        }

        single(createdAtStart = true) {
            emptyParametersHolder()
            // Like the binding above, this one is given only the deferred lookup.
            CashbackDetailsViewModelBinding({ get() }).also {
                resolveSet(handlersQualifier).add(it)
            }
        }

        single(createdAtStart = true) {
            emptyParametersHolder()
            PhoneKeyTileHandler({ get() }, get()).also {
                resolveSet(handlersQualifier).add(it)
            }
        }

        single(createdAtStart = true) {
            emptyParametersHolder()
            RebatesListIntentHandler({ get() }, get()).also {
                resolveSet(handlersQualifier).add(it)
            }
        }

        single(createdAtStart = true) {
            emptyParametersHolder()
            RebatesListCompositeIntentHandler({ get() }, get()).also {
                resolveSet(handlersQualifier).add(it)
            }
        }

        single(createdAtStart = true) {
            emptyParametersHolder()
            RebatesListCompositeWidgetIntentHandler({ get() }, get()).also {
                resolveSet(handlersQualifier).add(it)
            }
        }

        single(createdAtStart = true) {
            emptyParametersHolder()
            CameraIntentHandler({ get() }, get()).also {
                resolveSet(handlersQualifier).add(it)
            }
        }

        single(createdAtStart = true) {
            emptyParametersHolder()
            BraleVoIntentHandler({ get() }, get()).also {
                resolveSet(handlersQualifier).add(it)
            }
        }

        single(createdAtStart = true) {
            emptyParametersHolder()
            GalleryScreenRegistration({ get() }, get()).also {
                resolveSet(handlersQualifier).add(it)
            }
        }

        single(createdAtStart = true) {
            emptyParametersHolder()
            // Registered the same way as the intent handler above; both are eager, so both reach
            // the set at startup.
            BraleVoStateHandler({ get() }, get()).also {
                resolveSet(handlersQualifier).add(it)
            }
        }

        single(createdAtStart = true) {
            emptyParametersHolder()
            RewardPointsHistoryHandler({ get() }, get()).also {
                resolveSet(handlersQualifier).add(it)
            }
        }

        single(createdAtStart = true) {
            emptyParametersHolder()
            BalanceSummaryWidgetCompositeHandler({ get() }, get()).also {
                resolveSet(handlersQualifier).add(it)
            }
        }

        single(createdAtStart = true) {
            emptyParametersHolder()
            QuanoTiaListScreenDefinition({ get() }, get()).also {
                resolveSet(handlersQualifier).add(it)
            }
        }

        single(createdAtStart = true) {
            emptyParametersHolder()
            CpgOfferDetailsScreenDefinition({ get() }, get()).also {
                resolveSet(handlersQualifier).add(it)
            }
        }

        single(createdAtStart = true) {
            emptyParametersHolder()
            // Takes only the deferred lookup, the third and last entry here built with one
            // argument.
            QuanoTiaWidgetHandler({ get() }).also {
                resolveSet(handlersQualifier).add(it)
            }
        }

        single(createdAtStart = true) {
            emptyParametersHolder()
            ChallengeViewModelHandler({ get() }, get()).also {
                resolveSet(handlersQualifier).add(it)
            }
        }

        single(createdAtStart = true) {
            emptyParametersHolder()
            CashOutMethodsViewModelBinding({ get() }, get()).also {
                resolveSet(handlersQualifier).add(it)
            }
        }

        single(createdAtStart = true) {
            emptyParametersHolder()
            ScreenContractViewModelBinding({ get() }, get()).also {
                resolveSet(handlersQualifier).add(it)
            }
        }

        single(createdAtStart = true) {
            emptyParametersHolder()
            FileClaimViewModelBinding({ get() }, get()).also {
                resolveSet(handlersQualifier).add(it)
            }
        }

        // Bound under the ViewModelHandlers type, so a lookup by that interface, like the one in
        // the bridge below, finds this manager. It is not eager, so the set it reads holds
        // whatever handlers have already been added when it is first requested.
        single<ViewModelHandlers> {
            ViewModelHandlersManager(resolveSet(this, handlersQualifier))
        }

        // The manager is requested by its interface type, and the logger is resolved by its
        // parameter type from this same container.
        single {
            ViewModelBridge(
                viewModelManager = get<ViewModelHandlers>(),
                logger = get()
            )
        }

        single {
            // The decoder is relaxed in two ways. isLenient accepts loosely formatted input, such
            // as unquoted string values. ignoreUnknownKeys lets extra fields pass instead of
            // failing, so decoding {"id":1,"extra":true} into a class with only id succeeds.
            Json {
                isLenient = true
                ignoreUnknownKeys = true
                // Supplies the serializers that ModuleRegistry provides, which are available to
                // any code that takes this Json instance from the container.
                serializersModule = ModuleRegistry.createArgumentsModule()
            }
        }
    }

    /**
     * The getter runs module { } on every read, so each access returns a new list holding a new
     * Module; reading it twice and loading both results would declare every definition twice.
     */
    val modules: List<Module>
        get() = listOf(module { defineModule() })
}
