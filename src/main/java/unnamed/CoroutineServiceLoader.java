/*
 * Builds the coroutine exception pre-handler and main dispatcher factory directly, returning each
 * as a one-element iterator and rethrowing any construction failure as a
 * ServiceConfigurationError.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

/**
 * Fixed lists of service providers, returned in place of a ServiceLoader lookup.
 */
public final class CoroutineServiceLoader {
    public static Iterator exceptionHandlerIterator() {
        try {
            // A new handler instance is created on every call, so callers never share one.
            return Arrays.asList(new CoroutineExceptionHandler[]{
                    new AndroidExceptionPreHandler()
            }).iterator();
        } catch(Throwable cause) {
            // This matches the error type ServiceLoader raises when a provider fails to load, and
            // the original cause is kept.
            throw new ServiceConfigurationError(cause.getMessage(), cause);
        }
    }
    public static Iterator dispatcherFactoryIterator() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{
                    new kotlinx.coroutines.android.AndroidDispatcherFactory()
            }).iterator();
        } catch(Throwable cause) {
            throw new ServiceConfigurationError(cause.getMessage(), cause);
        }
    }
}
