package com.ixnebex.csap.utils.common;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable pair of a status and data, built only through success, error and loading, since the constructor is
 * private. data may be null in every state.
 */
public final class Resource<T> {
    public static final Companion Companion = new Companion();
    private final Status status;
    private final T data;

    private Resource(Status status, T data) {
        this.status = status;
        this.data = data;
    }

    public final T getData() {
        return data;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof Resource && Intrinsics.areEqual(this.status, (((Resource)other).status)) && Intrinsics.areEqual(this.data, (((Resource)other).data));
    }

    @Override
    public int hashCode() {
        Status status = this.status;
        int result = 0;
        // Uses the 31-multiplier scheme, with null fields counting as 0, consistent with equals.
        result = (status != null ? status.hashCode() : 0) * 31;
        T data = this.data;
        return result + (data != null ? data.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Resource(status=" + status + ", data=" + data + ")";
    }

        public static <T> Resource<T> success(T data) {
            return new Resource<>(Status.SUCCESS, data);
        }

        public static <T> Resource<T> error(T data) {
            return new Resource<>(Status.ERROR, data);
        }

        public static <T> Resource<T> loading(T data) {
            return new Resource<>(Status.LOADING, data);
        }

    public static final class Companion {
        private Companion() {
        }

        // Uses null data when bit 0 of mask is set
        public static Resource error(Companion companion, Object data, int mask, Object marker) {
            if ((mask & 1) != 0) {
                data = null;
            }
            return Resource.error(data);
        }

        // Uses null data when bit 0 of mask is set
        public static Resource loading(Companion companion, Object data, int mask, Object marker) {
            if ((mask & 1) != 0) {
                data = null;
            }
            return Resource.loading(data);
        }
    }
}
