/*
 * Builds a Glide URL model that carries caller-supplied request headers.
 */
package com.ixnebex.csap.utils.common;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

import java.util.Map;

/**
 * Creates [GlideUrl] instances.
 */
public final class GlideUrlFactory {
    public static final GlideUrlFactory instance = new GlideUrlFactory();

    private GlideUrlFactory() {}

    public final GlideUrl buildGlideUrl(String url, Map<String, String > headers) {
        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        // Each map entry becomes one header, and an empty map adds none of the caller's headers.
        for (Map.Entry<String,String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        return new GlideUrl(url, builder.build());
    }
}
