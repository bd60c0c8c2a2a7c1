/*
 * Two Koin named qualifiers, each named after its own field, that tell same-typed bindings apart.
 */
package tracking

import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named

object CallbackQualifiers {
    val tokenCallbackQualifier: Qualifier = named("tokenCallbackQualifier")
    val anonymousIdCallbackQualifier: Qualifier = named("anonymousIdCallbackQualifier")
}
