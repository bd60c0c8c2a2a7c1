package app.di9

import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/** The shared set declared under [qualifier], to add to or to read. */
@Suppress("UNCHECKED_CAST")
fun Scope.resolveSet(qualifier: Qualifier) = get<Set<*>>(qualifier) as MutableSet<Any?>

/** The shared set declared under [qualifier], read as a set of [T]. */
@Suppress("UNCHECKED_CAST")
@JvmName("resolveSetOf")
fun <T> resolveSet(scope: Scope, qualifier: Qualifier?) = scope.get<Set<*>>(qualifier) as MutableSet<T>

/**
 * One shared mutable set per qualifier, and resolveSet returns that same instance.
 */
fun Module.declareSet(qualifier: Qualifier) = single<Set<*>>(qualifier) { mutableSetOf<Any?>() }

@JvmName("declareSetIn")
fun declareSet(module: Module, qualifier: Qualifier) = module.declareSet(qualifier)
