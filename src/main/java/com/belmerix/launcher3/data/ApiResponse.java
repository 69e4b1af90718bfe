package com.belmerix.launcher3.data;

import androidx.annotation.Nullable;

import retrofit2.Response;

/**
 * What LiveDataCallAdapter posts for one call: the reply's body, or null when the call failed or
 * the reply carried none.
 */
public class ApiResponse<T> {
    @Nullable
    public final T body;

    public ApiResponse(Response<T> response) {
        body = response.body();
    }

    public ApiResponse(Throwable error) {
        body = null;
    }
}
