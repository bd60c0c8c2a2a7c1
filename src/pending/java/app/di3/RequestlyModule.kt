/*
 * Adds one definition to the base module list. Its factory reads AppConfigProvider from the scope
 * and checks isRequestlyEnabled for the current app environment. Only when that check is true does
 * it configure engineConfig with an object built from the Android Context.
 */
package app.di3

import android.content.Context
import app.config.AppConfigProvider
import app.useragent.UserAgentSource

class RequestlyModule(userAgentProvider: UserAgentSource) : BaseModule(userAgentProvider) {
    /**
     * The base modules come first and the extra module is appended after them.
     */
    override fun getModules(): List<Ip.a_2> = super.getModules() +
            Np.b_2.b { module: Ip.a_2 ->
                val engineFactory = Gp.d_2(
                    Dp.a_2(
                        Lp.c_2.e.a(),
                        mm.b_2::class,
                        null,
                        { scope: Mp.a_2, _: Jp.a_2 ->
                            val config = scope.b(AppConfigProvider::class, null, null) as AppConfigProvider
                            // The flag is read once, when the definition resolves, and is not
                            // reread each time the inner block runs.
                            val requestlyEnabled =
                                config.developerSettings.isRequestlyEnabled(config.appEnvironment)
                            // When the flag is false, this block leaves engineConfig unchanged.
                            nm.a_2.a.a { engineConfig: nm.c_2 ->
                                if (requestlyEnabled) {
                                    // The Context is fetched from the scope twice: once for
                                    // collector and once for the builder that receives it.
                                    val collector = Mn.c_2(scope.b(Context::class, null, null) as Context)
                                    engineConfig.b(
                                        Mn.e_2.a_2(scope.b(Context::class, null, null) as Context)
                                            .b(collector)
                                            .a()
                                    )
                                }
                            }
                        },
                        Dp.d_2.Singleton,
                        emptyList()
                    )
                )
                module.f(engineFactory)
                if (module.e()) {
                    module.g(engineFactory)
                }
                Dp.e_2(module, engineFactory)
            }
}
