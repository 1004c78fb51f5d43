/*
 * Declares the app's HTTP calls as a Retrofit interface, nearly all taking the full url from the
 * caller through @Url. Calls come in three shapes: Single for RxJava, Call for execute or enqueue,
 * and one suspend call. Long timeout header parameters go out as decimal text, and
 * ApiClientFactory's interceptor parses them and strips them. ServerApiDefaults lets a caller pass
 * a bit mask that fills default timeouts, api key or content type before it delegates to the
 * interface.
 */
package com.ixnebex.csap.api;

import com.ixnebex.csap.request.AppForceUpdateRequest;
import com.ixnebex.csap.request.DummyRequest;
import com.ixnebex.csap.request.SubscriptionSubmitRequestFull;
import com.ixnebex.csap.response.ApiLogSendResponse;
import com.ixnebex.csap.response.AppForceUpdateResponse;
import com.ixnebex.csap.response.CurrentSubscriptionResponse;
import com.ixnebex.csap.response.DummyResponse;
import com.ixnebex.csap.response.FCMTokenRegisterResponse;
import com.ixnebex.csap.response.FeedbackSendResponse;
import com.ixnebex.csap.response.OtpResponse;
import com.ixnebex.csap.response.SubscriberResponse;
import com.ixnebex.csap.response.SubscriptionPackResponse;
import com.ixnebex.csap.response.SubscriptionStatusResponse;
import com.ixnebex.csap.response.SubscriptionSubmitResponse;
import com.ixnebex.csap.model.ApiLog;
import com.ixnebex.csap.model.DthOperator;
import com.ixnebex.csap.model.FcmToken;
import com.ixnebex.csap.model.Feedback;
import com.ixnebex.csap.model.UserBehaviorLog;

import java.util.List;

import io.reactivex.Single;
import kotlin.coroutines.Continuation;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ServerApi {

    /**
     * The Response wrapper exposes the status code, so a non-2xx reply arrives as a successful
     * Single rather than as an error.
     */
    @GET
    Single<Response<OtpResponse>> generateOtp(@Url String url);

    /**
     * Returns an unexecuted Call; nothing is sent until execute or enqueue is called on it.
     */
    @GET
    Call<SubscriberResponse> fetchSubscriber(@Url String url);

    /**
     * Authorization and key are separate headers; Retrofit leaves out a header whose argument is
     * null.
     */
    @POST
    Call<FCMTokenRegisterResponse> registerFcmToken(@Url String url, @Header("Authorization") String authorization, @Header("key") String key, @Body FcmToken fcmToken);

    /**
     * The trailing Continuation makes Retrofit treat this as a Kotlin suspend call, which is why
     * the declared return type is Object.
     */
    @POST
    Object checkAppForceUpdate(@Url String url, @Header("Authorization") String authorization, @Header("key") String key, @Body AppForceUpdateRequest appForceUpdateRequest, @Header("CONNECT_TIMEOUT") long connectTimeout, @Header("READ_TIMEOUT") long readTimeout, Continuation<? super AppForceUpdateResponse> continuation);

    @GET
    Call<SubscriptionStatusResponse> fetchSubscriptionStatus(@Url String url, @Header("Authorization") String authorization);

    /**
     * The token and operator id are appended to the given url as query parameters, not sent as
     * headers.
     */
    @GET
    Call<SubscriberResponse> fetchSubscriberByToken(@Url String url, @Query("auth_token") String authToken, @Query("dth_operator") long dthOperator);

    @GET
    Call<SubscriptionPackResponse> fetchOfferingDetails(@Url String url, @Header("Authorization") String authorization);

    @GET
    Call<CurrentSubscriptionResponse> fetchSubscription(@Url String url, @Header("Authorization") String authorization);

    @POST
    Call<ApiLogSendResponse> sendApiLog(@Url String url, @Header("Authorization") String authorization, @Header("key") String key, @Body ApiLog apiLog);

    @POST
    Call<ApiLogSendResponse> sendUserBehaviorLog(@Url String url, @Header("Authorization") String authorization, @Header("key") String key, @Body UserBehaviorLog userBehaviorLog);

    /**
     * Here the body comes before the headers, unlike the other POST calls, and
     * ServerApiDefaults.submitSubscription counts its bit positions on this order. A Content-Type
     * header replaces the media type of the Gson-written body.
     */
    @POST
    Call<SubscriptionSubmitResponse> submitSubscription(@Url String url, @Body SubscriptionSubmitRequestFull request, @Header("Authorization") String authToken, @Header("Content-Type") String contentType);

    @POST
    Call<FeedbackSendResponse> sendFeedback(@Url String url, @Header("Authorization") String authorization, @Header("key") String key, @Body Feedback feedback);

    /**
     * Both timeouts are removed by the interceptor before the request leaves; ServerApiDefaults
     * can fill 5000 for either.
     */
    @GET
    Single<Response<List<DthOperator>>> getDthOperators(@Url String url, @Header("Authorization") String authorization, @Header("key") String key, @Header("CONNECT_TIMEOUT") long connectTimeout, @Header("READ_TIMEOUT") long readTimeout);

    /**
     * The element type is the model class of the same simple name, written fully qualified because
     * this interface is also called ServerApi.
     */
    @GET
    Single<Response<List<com.ixnebex.csap.model.ServerApi>>> getDthOperatorApiList(@Url String url, @Header("Authorization") String authorization, @Header("key") String key, @Header("CONNECT_TIMEOUT") long connectTimeout, @Header("READ_TIMEOUT") long readTimeout);

    /**
     * Relative path, resolved against the Retrofit base url rather than a caller-supplied url.
     */
    @POST("dummy/list")
    Single<DummyResponse> doDummyCall(@Body DummyRequest request,
                                        @Header("x-api-key") String apiKey);

    /** Static helpers that apply the default argument values of the calls above. */
    public final class ServerApiDefaults {

        /**
         * Each set bit in defaultsMask replaces one argument with its default. The bit value is 1
         * shifted by the parameter's position, counting url as 0. Here connectTimeout is position
         * 4 (16) and readTimeout is position 5 (32).
         */
        public static Object checkAppForceUpdate(ServerApi service, String url, String authorization, String key, AppForceUpdateRequest appForceUpdateRequest, long connectTimeout, long readTimeout, Continuation continuation, int defaultsMask, Object superCall) {
            // Any argument passed for a defaulted slot is ignored. Both timeouts default to 5000.
            if ((defaultsMask & 16) != 0) {
                // Example: a mask of 48 sets both bits, so the call goes out with 5000 and 5000
                // whatever was passed, while a mask of 0 keeps the caller's values.
                connectTimeout = 5000L;
            }

            // Checked apart from bit 16, so a mask of 32 keeps the caller's connectTimeout and
            // defaults only the read timeout.
            if ((defaultsMask & 32) != 0) {
                readTimeout = 5000L;
            }

            // A non-null superCall always throws; the call goes through only when it is null.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkAppForceUpdate");
            } else {
                // The continuation is passed straight through, so the result is whatever the
                // suspend call returns: either the response or the suspension marker.
                return service.checkAppForceUpdate(url, authorization, key, appForceUpdateRequest, connectTimeout, readTimeout, continuation);
            }
        }

        /**
         * apiKey is position 1, so bit 2 replaces it with an empty string.
         */
        public static Single doDummyCall(ServerApi service, DummyRequest request, String apiKey, int defaultsMask, Object superCall) {
            // Example: mask 2 sends x-api-key with an empty value; with mask 0 a null apiKey
            // leaves the header out.
            if ((defaultsMask & 2) != 0) {
                apiKey = "";
            }

            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: doDummyCall");
            } else {
                return service.doDummyCall(request, apiKey);
            }
        }

        /**
         * Positions run url 0, authorization 1, key 2, connectTimeout 3 and readTimeout 4, so bits
         * 8 and 16 select the 5000 defaults.
         */
        public static Single getDthOperatorApiList(ServerApi service, String url, String authorization, String key, long connectTimeout, long readTimeout, int defaultsMask, Object superCall) {
            // Example: a mask of 24 defaults both timeouts, and a mask of 8 defaults only the
            // connect timeout.
            if ((defaultsMask & 8) != 0) {
                connectTimeout = 5000L;
            }

            if ((defaultsMask & 16) != 0) {
                readTimeout = 5000L;
            }

            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getDthOperatorApiList");
            } else {
                return service.getDthOperatorApiList(url, authorization, key, connectTimeout, readTimeout);
            }
        }

        /**
         * Same bit layout as getDthOperatorApiList: 8 is connectTimeout and 16 is readTimeout,
         * each defaulting to 5000.
         */
        public static Single getDthOperators(ServerApi service, String url, String authorization, String key, long connectTimeout, long readTimeout, int defaultsMask, Object superCall) {
            // Only bits 8 and 16 are tested, so any other bit in the mask has no effect.
            if ((defaultsMask & 8) != 0) {
                connectTimeout = 5000L;
            }

            if ((defaultsMask & 16) != 0) {
                readTimeout = 5000L;
            }

            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getDthOperators");
            } else {
                return service.getDthOperators(url, authorization, key, connectTimeout, readTimeout);
            }
        }

        /**
         * contentType is position 3, so bit 8 sets it to "application/json".
         */
        public static Call submitSubscription(ServerApi service, String url, SubscriptionSubmitRequestFull request, String authToken, String contentType, int defaultsMask, Object superCall) {
            // Example: mask 8 turns any contentType, null included, into application/json; without
            // it a null contentType leaves the header out and the body keeps the converter's type.
            if ((defaultsMask & 8) != 0) {
                contentType = "application/json";
            }

            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: submitSubscription");
            } else {
                return service.submitSubscription(url, request, authToken, contentType);
            }
        }
    }
}
