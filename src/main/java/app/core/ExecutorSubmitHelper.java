/*
 * Static pass-throughs to the three submit overloads of a Guava ListeningExecutorService; with
 * submitWithResult the future yields the given result once the runnable finishes.
 */
package app.core;

import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public abstract class ExecutorSubmitHelper {
    public static Future submit(ListeningExecutorService service, Runnable task) {
        return service.submit(task);
    }

    public static Future submitWithResult(ListeningExecutorService service, Runnable task, Object result) {
        return service.submit(task, result);
    }

    public static Future submitCallable(ListeningExecutorService service, Callable task) {
        return service.submit(task);
    }
}
