/*
 * Callback interface with a count getter and success and failure methods that share one signature.
 */
package app.core;

public interface ResultListener {
    int getCount();
    void onSuccess(int n, int[] s, int i);
    void onFailure(int n, int[] s, int i);
}
