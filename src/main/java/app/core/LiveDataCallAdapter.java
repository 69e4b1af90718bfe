/*
 * Adapts a Retrofit Call into LiveData that sends the request once, the first time the LiveData
 * becomes active. It then posts an ApiResponse built from either the response or the failure.
 */
package app.core;

import androidx.lifecycle.LiveData;

import com.belmerix.launcher3.data.ApiResponse;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveDataCallAdapter implements CallAdapter {
    private final Type responseType;

    public LiveDataCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public LiveData adapt(Call call) {
        return new LiveData() {
            // Per-LiveData flag; compareAndSet lets only the first onActive enqueue, so going
            // inactive and active again does not send the request a second time.
            AtomicBoolean started = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                super.onActive();
                if (started.compareAndSet(false, true)) {
                    call.enqueue(new Callback() {
                        @Override
                        public void onResponse(Call call, Response response) {
                            // postValue can be called from any thread; HTTP error responses also
                            // arrive here and are wrapped the same way as successes.
                            postValue(new ApiResponse<>(response));
                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            postValue(new ApiResponse(t));
                        }
                    });
                }
            }
        };
    }
}
