/*
 * Checks connectivity and turns request failures into a NetworkError. parseError sorts the
 * throwable: connection-level failures get a fixed error, and Retrofit HTTP errors have their
 * error body parsed with Gson. Anything else, or any failure while parsing, returns an empty
 * default NetworkError.
 */
package com.ixnebex.csap.core.network

import android.content.Context
import android.net.ConnectivityManager
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.ixnebex.csap.core.log.Logger
import retrofit2.HttpException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class NetworkHelper(private val context: Context) {

    fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        // Returns false when there is no active network, and also when one exists but is not
        // connected.
        return activeNetwork?.isConnected == true
    }

    /**
     * Never throws, because every path returns a NetworkError and a failure while parsing is only
     * logged.
     */
    fun parseError(throwable: Throwable): NetworkError {
        val networkError = NetworkError()
        try {
            if (throwable is ConnectException || throwable is SocketTimeoutException || throwable is UnknownHostException) {
                return NetworkError(0, "0", null, 4, null)
            }
            if (throwable is HttpException) {

                //Here we know HttpException have error body
                //Let's parse response body to model
                val gson = GsonBuilder().setLenient().create()
                // Reading the body consumes it, so it can be parsed only once.
                val errorString: String? = throwable.response()?.errorBody()?.string()
                val converted = gson.fromJson(errorString, NetworkError::class.java)
                // The HTTP code comes from the exception, while statusCode and message come from
                // the parsed body. A missing or empty body parses to null and ends in the catch
                // blocks.
                return NetworkError(throwable.code(), converted.statusCode, converted.message)
            }
        } catch (e: IOException) {
            Logger.instance.logError("NetworkHelper", e.toString())
        } catch (ex: JsonParseException) {
            Logger.instance.logError("NetworkHelper", ex.toString())
        } catch (exception: Exception) {
            Logger.instance.logError("NetworkHelper", exception.toString())
        }
        return networkError
    }
}
