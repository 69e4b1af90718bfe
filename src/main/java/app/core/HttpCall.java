/*
 * Describes a cancellable, cloneable HTTP call that runs synchronously through execute or
 * asynchronously through enqueue with a Retrofit callback.
 */
package app.core;

import java.io.IOException;

import okhttp3.Request;
import retrofit2.Callback;
import retrofit2.Response;

public interface HttpCall<T> extends Cloneable {

    boolean isCanceled();

    void cancel();

    void enqueue(Callback callback);

    HttpCall clone();

    Response execute() throws IOException;

    Request request();
}
