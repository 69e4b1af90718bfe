package app.core;

import androidx.lifecycle.LiveData;

import com.belmerix.launcher3.data.ApiResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.core.K8;
import app.core.c50;

public class ResourceCallAdapterFactory extends K8.aux {
    @Override
    public K8 a(Type returnType, Annotation[] annotations, c50 retrofit) {
        if (c(returnType) != LiveData.class) {
            return null;
        }

        // The cast throws ClassCastException if a raw, unparameterized LiveData reaches this
        // point.
        Type observableType = b(0, (ParameterizedType) returnType);
        Type rawObservableType = c(observableType);

        if (rawObservableType != ApiResponse.class) {
            throw new IllegalArgumentException("type must be a resource");
        }

        if (!(observableType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("resource must be parameterized");
        }

        Type bodyType = b(0, (ParameterizedType) observableType);
        return new LiveDataCallAdapter(bodyType);
    }
}
