/*
 * Lets Retrofit service methods return CompletableFuture. get picks an adapter from the declared
 * type: a body adapter that completes with the decoded body and fails on a non-2xx status, or a
 * response adapter that completes with the whole Response. Both enqueue the call asynchronously
 * and wrap it in CallFuture, so cancelling the future can also cancel the HTTP request.
 */
package app.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.CompletableFuture;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

final class CompletableFutureCallAdapterFactory extends CallAdapter.Factory {
  /**
   * The factory keeps no state, so one shared instance can be registered on any number of Retrofit
   * builders.
   */
  static final CallAdapter.Factory INSTANCE = new CompletableFutureCallAdapterFactory();

  @Override public CallAdapter get(
      Type returnType, Annotation[] annotations, Retrofit retrofit) {
    // Returning null tells Retrofit this factory does not handle the type, so it moves on to the
    // next registered factory.
    if (CallAdapter.Factory.getRawType(returnType) != CompletableFuture.class) {
      return null;
    }

    if (!(returnType instanceof ParameterizedType)) {
      throw new IllegalStateException(
          "CompletableFuture return type must be parameterized "
              + "as CompletableFuture<Foo> or CompletableFuture<? extends Foo>");
    }
    Type innerType = CallAdapter.Factory.getParameterUpperBound(0, (ParameterizedType) returnType);

    if (CallAdapter.Factory.getRawType(innerType) != Response.class)  {
      // Example: for CompletableFuture<User> the inner type is User, which is not Response, so the
      // body adapter is chosen with User as the type to decode.
      return new BodyCallAdapter(innerType);
    }

    if (!(innerType instanceof ParameterizedType)) {
      throw new IllegalStateException(
          "Response must be parameterized" + " as Response<Foo> or Response<? extends Foo>");
    }
    // For CompletableFuture<Response<User>> this unwraps a second level to User, the type the
    // converter decodes; the wildcard form resolves the same way.
    Type responseType = CallAdapter.Factory.getParameterUpperBound(0, (ParameterizedType) innerType);
    return new ResponseCallAdapter(responseType);
  }

  private static final class CallFuture extends CompletableFuture {
    private final Call call;

    CallFuture(Call call) {
      this.call = call;
    }

    @Override public boolean cancel(boolean mayInterruptIfRunning) {
      // Only an interrupting cancel aborts the HTTP call; cancel(false) just marks the future
      // cancelled while the request keeps running.
      if (mayInterruptIfRunning) {
        call.cancel();
      }
      return super.cancel(mayInterruptIfRunning);
    }
  }

  private static final class BodyCallAdapter implements CallAdapter {
    private final Type type;

    BodyCallAdapter(Type type) {
      this.type = type;
    }

    @Override public Type responseType() {
      return type;
    }

    @Override public CompletableFuture adapt(Call call) {
      CompletableFuture future = new CallFuture(call);
      call.enqueue(new BodyCallback(future));
      return future;
    }

    private class BodyCallback implements Callback {
      private final CompletableFuture future;

      public BodyCallback(CompletableFuture future) {
        this.future = future;
      }

      @Override public void onFailure(Call call, Throwable t) {
        future.completeExceptionally(t);
      }

      @Override public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
          future.complete(response.body());
        } else {
          future.completeExceptionally(new HttpException(response));
        }
      }
    }
  }

  private static final class ResponseCallAdapter implements CallAdapter {
    private final Type type;

    ResponseCallAdapter(Type type) {
      this.type = type;
    }

    @Override public Type responseType() {
      return type;
    }

    @Override public CompletableFuture adapt(Call call) {
      CompletableFuture future = new CallFuture(call);
      call.enqueue(new ResponseCallback(future));
      return future;
    }

    private class ResponseCallback implements Callback {
      private final CompletableFuture future;

      public ResponseCallback(CompletableFuture future) {
        this.future = future;
      }

      @Override public void onFailure(Call call, Throwable t) {
        future.completeExceptionally(t);
      }

      @Override public void onResponse(Call call, Response response) {
        // Completes normally even for error statuses, so callers must check the Response
        // themselves; only onFailure fails the future.
        future.complete(response);
      }
    }
  }
}
