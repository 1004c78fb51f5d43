/*
 * Immutable pair of a finished URL and a header map, as returned by ServerApiHelper.getApi.
 * Equality and hashing use both fields, even though only the URL has a getter.
 */
package com.ixnebex.csap.model;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ServerApiFormatted {

    private final String url;
    private final Map<String, String> headerMap;

    public final String getUrl() {
        return this.url;
    }

    /**
     * Intrinsics throws on a null argument, so both fields are non-null after construction.
     */
    public ServerApiFormatted(String url, Map<String, String> headerMap) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(headerMap, "headerMap");
        this.url = url;
        this.headerMap = headerMap;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ServerApiFormatted) {
                ServerApiFormatted formatted = (ServerApiFormatted) other;
                if (Intrinsics.areEqual(this.url, formatted.url) && Intrinsics.areEqual(this.headerMap, formatted.headerMap)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String url = this.url;
        // For an empty header map, whose hashCode is 0 under the Map contract, the result is
        // url.hashCode() * 31.
        int result = (url != null ? url.hashCode() : 0) * 31;
        Map<String, String> headerMap = this.headerMap;
        return result + (headerMap != null ? headerMap.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ServerApiFormatted(url=" + this.url + ", headerMap=" + this.headerMap + ")";
    }
}
