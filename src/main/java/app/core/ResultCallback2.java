/*
 * Callback that receives a string on success, or a code, message and exception on failure.
 */
package app.core;

public interface ResultCallback2 {
    void onSuccess(String result);
    void onFailure(int resultCode, String message, Throwable exception);
}
