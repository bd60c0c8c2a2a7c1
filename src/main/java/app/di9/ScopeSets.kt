package app.di9

import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

fun Scope.resolveSet(qualifier: Qualifier) = get<Set<*>>(qualifier)

/**
 * One shared mutable set per qualifier, and resolveSet returns that same instance.
 */
fun Module.declareSet(qualifier: Qualifier) = single<Set<*>>(qualifier) { mutableSetOf<Any?>() }
