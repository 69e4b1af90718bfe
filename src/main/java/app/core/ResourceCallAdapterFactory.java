package app.core;

import androidx.lifecycle.LiveData;

import com.belmerix.launcher3.data.ApiResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Retrofit adapter factory that accepts only LiveData<ApiResponse<T>> return types and gives T to
 * a LiveDataCallAdapter.
 */
public class ResourceCallAdapterFactory extends CallAdapter.Factory {
    @Override
    public CallAdapter get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit try the next registered factory for any non-LiveData return
        // type.
        if (getRawType(returnType) != LiveData.class) {
            return null;
        }

        // Assumes a parameterized LiveData; a raw LiveData return type fails this cast with
        // ClassCastException.
        Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
        Type rawObservableType = getRawType(observableType);

        if (rawObservableType != ApiResponse.class) {
            throw new IllegalArgumentException("type must be a resource");
        }

        if (!(observableType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("resource must be parameterized");
        }

        // E.g. LiveData<ApiResponse<User>> yields User as the body type handed to the adapter.
        Type bodyType = getParameterUpperBound(0, (ParameterizedType) observableType);
        return new LiveDataCallAdapter(bodyType);
    }
}
