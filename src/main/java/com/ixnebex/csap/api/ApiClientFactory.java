/*
 * Creates the Retrofit ServerApi proxy over an OkHttp client with a disk cache and an interceptor
 * that turns per-call timeout headers into real timeouts. Each createServerApi call builds its own
 * client, cache and Gson, and nothing is shared between calls. The interceptor is the counterpart
 * of the CONNECT_TIMEOUT and READ_TIMEOUT header parameters declared in ServerApi.
 */
package com.ixnebex.csap.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit ServerApi: Gson (only @Expose fields, as the models are annotated), the
 * RxJava 2 call adapter, and OkHttp with a disk cache.
 */
public final class ApiClientFactory {

    public static final ApiClientFactory instance = new ApiClientFactory();

    private ApiClientFactory() {
    }

    /**
     * baseUrl must end with "/". It only resolves relative paths; the other calls pass full urls.
     */
    public final ServerApi createServerApi(String baseUrl, File cacheDir, long cacheSize) {
        // A null baseUrl or cacheDir throws here at once rather than inside the builders.
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(cacheDir, "cacheDir");
        // cacheSize is the maximum size in bytes that the cache may use in cacheDir.
        OkHttpClient client = new OkHttpClient.Builder()
                .cache(new Cache(cacheDir, cacheSize))
                .addInterceptor(new TimeoutHeaderInterceptor())
                .build();
        // Fields without @Expose are neither written nor read, so a model field lacking it is left
        // out of requests and stays at its default in responses.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ServerApi.class);
    }

    /**
     * Applies the CONNECT_TIMEOUT / READ_TIMEOUT headers (milliseconds) that some calls declare to
     * this call only, and removes them so they never reach the server.
     */
    static final class TimeoutHeaderInterceptor implements Interceptor {

        static final String CONNECT_TIMEOUT = "CONNECT_TIMEOUT";
        static final String READ_TIMEOUT = "READ_TIMEOUT";

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Headers are read from the original request; the stripped copy is built only at the
            // end.
            Request request = chain.request();
            String connectTimeout = request.header(CONNECT_TIMEOUT);
            String readTimeout = request.header(READ_TIMEOUT);
            if (connectTimeout != null) {
                // The value is parsed as a long and cast to int, so a header of 5000 gives a 5000
                // ms connect timeout. Text that is not a number throws NumberFormatException out
                // of the call. The returned chain carries the override, which is why it is
                // reassigned.
                chain = chain.withConnectTimeout((int) Long.parseLong(connectTimeout), TimeUnit.MILLISECONDS);
            }
            if (readTimeout != null) {
                chain = chain.withReadTimeout((int) Long.parseLong(readTimeout), TimeUnit.MILLISECONDS);
            }
            // proceed runs on the possibly replaced chain, so both overrides apply; removing a
            // header that is absent changes nothing.
            return chain.proceed(request.newBuilder().removeHeader(CONNECT_TIMEOUT).removeHeader(READ_TIMEOUT).build());
        }
    }
}
