/*
 * Zero-argument callback that shuts down the scope given at construction each time it is invoked,
 * and always returns null.
 */
package app.di3;

import scopes.Scope;

import kotlin.jvm.functions.Function0;

public final class ShutdownAction implements Function0<Object> {
    public final Scope scope;

    public ShutdownAction(Scope scope) {
        this.scope = scope;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ScopeShutdown.shutdown(scope);
        return null;
    }
}
