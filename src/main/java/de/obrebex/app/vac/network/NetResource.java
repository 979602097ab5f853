/*
 * Immutable wrapper that pairs a Status with optional data, message and error code. The
 * constructor is private, so the three static factories are the only way to build one.
 */
package de.obrebex.app.vac.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A generic class that holds a value with its loading status.
 */
public class NetResource<T> {
    @NonNull
    public final Status status;
    @Nullable
    public final T data;
    @Nullable
    public final String message;
    @Nullable
    public final Integer errorCode;

    private NetResource(@NonNull Status status, @Nullable T data, @Nullable String message, @Nullable Integer errorCode) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.errorCode = errorCode;
    }

    public static <T> NetResource<T> success(@Nullable T data) {
        return new NetResource<>(Status.SUCCESS, data, null, null);
    }

    /**
     * ERROR is the only state that fills message and errorCode. The int is boxed, so errorCode is
     * non-null here and null for success and loading.
     */
    public static <T> NetResource<T> error(String msg, @Nullable T data, int errorCode) {
        return new NetResource<>(Status.ERROR, data, msg, errorCode);
    }

    public static <T> NetResource<T> loading(@Nullable T data) {
        return new NetResource<>(Status.LOADING, data, null, null);
    }
}
