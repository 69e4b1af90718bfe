package app.core;

import java.io.IOException;

import okhttp3.Request;

/**
 * execute blocks and may throw IOException; enqueue takes a Callback instead of returning a
 * response.
 */
public interface HttpCall<T> extends Cloneable {

    boolean isCanceled();

    void cancel();

    void enqueue(Callback callback);

    HttpCall clone();

    ApiResponse2 execute() throws IOException;

    Request request();
}
