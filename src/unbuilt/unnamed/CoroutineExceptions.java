/*
 * Passes an uncaught coroutine exception to each registered context handler in turn. A handler
 * that throws ExceptionSuccessfullyProcessed ends processing. Any other handler failure is
 * combined with the original and reported as uncaught, and the loop goes on.
 */
package unnamed;

import java.util.Collection;

import kotlinx.coroutines.internal.DiagnosticCoroutineContextException;
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed;

public abstract class CoroutineExceptions {

    public static final void handleCoroutineException(ExecutionContext context, Throwable exception) {
        Collection handlers = ExceptionHandlerRegistry.getHandlers();

        for (ContextExceptionHandler handler : (Collection<ContextExceptionHandler>) handlers) {
            try {
                if (false) {
                    throw (ExceptionSuccessfullyProcessed) null;
                }
                handler.handleException(context, exception);
            } catch (ExceptionSuccessfullyProcessed processed) {
                return;
            } catch (Throwable handlerError) {
                Throwable originalException = exception;
                ExceptionHandlerRegistry.handleUncaughtException(
                        HandlerExceptions.combine(originalException, handlerError)
                );
            }
        }

        // Attaching a diagnostic that carries the context is best-effort, and a failure here is
        // ignored so the final uncaught report still happens.
        try {
            ThrowableUtils.addSuppressed(exception, new DiagnosticCoroutineContextException(context));
        } catch (Throwable ignored) {
        }

        ExceptionHandlerRegistry.handleUncaughtException(exception);
    }
}
