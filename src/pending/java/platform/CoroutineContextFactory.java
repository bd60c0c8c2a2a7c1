/*
 * Builds a coroutine context from a supervisor job combined with an exception handler whose
 * handleException body is empty, so any exception reaching it is dropped. A default-argument
 * bridge lets callers omit the job, in which case null is passed on.
 */
package platform;

import coroutines.CoroutineExceptionHandler;
import coroutines.CoroutineJob;
import coroutines.SupervisorJob;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public abstract class CoroutineContextFactory {
    public static final CoroutineContext createContext(CoroutineJob job) {
        // The supervisor job is created from the passed job, which is null when the bridge below
        // substitutes the default.
        CoroutineContext supervisorJob = SupervisorJob.create(job);
        CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
        // Handler that silently ignores uncaught coroutine exceptions.
        final class ExceptionHandlerElement extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
            public ExceptionHandlerElement(Key elementKey) {
                super(elementKey);
            }

            @Override // coroutines.CoroutineExceptionHandler
            public void handleException(CoroutineContext context, Throwable exception) {
            }
        }
        // plus merges the handler element into the supervisor job's context; because the handler
        // body is empty, exceptions routed to it are neither logged nor rethrown.
        return supervisorJob.plus(new ExceptionHandlerElement(key));
    }

    // Default-argument bridge: bit 0 of the mask selects the default (null) job.
    public static CoroutineContext createContextDefaults(CoroutineJob coroutineJob, int i, Object obj) {
        // For example, a mask of 1 discards the caller's job and uses null, while a mask of 0
        // keeps the job as given.
        if ((i & 1) != 0) {
            coroutineJob = null;
        }
        return createContext(coroutineJob);
    }
}
