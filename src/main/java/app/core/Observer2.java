/*
 * Callback contract for a stream of items, with completion and error signals.
 */
package app.core;

public interface Observer2 {
    void onComplete();

    void onError(Throwable th);

    void onNext(Object obj);
}
