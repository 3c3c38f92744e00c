/*
 * Builds the pieces a Retrofit client is assembled from: a Gson converter, an OkHttp client
 * builder that adds request headers, and the base URL string. provideClientBuilder reads the
 * stored login token from SharedPreferences, using the same key the login consumers write. It logs
 * out when the token equals getEmptyGUID(), and falls back to a date hash when nothing is stored.
 * The token is attached to every request through an interceptor. The builder is returned unbuilt,
 * so callers can add more settings before building it.
 */
package br.com.norrorex.makaduevento.data.remote.consumer.provider

import android.content.Context

import br.com.norrorex.makaduevento.BuildConfig
import br.com.norrorex.makaduevento.utils.getEmptyGUID
import br.com.norrorex.makaduevento.utils.getStringSharedPreferences
import br.com.norrorex.makaduevento.utils.hasValue
import br.com.norrorex.makaduevento.utils.hashSHA256
import br.com.norrorex.makaduevento.utils.logout

import com.google.gson.GsonBuilder

import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import org.joda.time.DateTime

import retrofit2.converter.gson.GsonConverterFactory

fun provideConverterFactory(): GsonConverterFactory {
    // serializeNulls keeps null fields in request JSON as explicit nulls instead of dropping them,
    // and dates are written to the second with no time zone suffix.
    val gson = GsonBuilder()
        .serializeNulls()
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        .create()
    return GsonConverterFactory.create(gson)
}

fun provideClientBuilder(context: Context): OkHttpClient.Builder {

    val client = OkHttpClient().newBuilder()

    // Connecting, reading and writing each get their own 90-second limit, so one slow request can
    // take up to that long per phase before it fails.
    client.connectTimeout(90, TimeUnit.SECONDS)
    client.readTimeout(90, TimeUnit.SECONDS)
    client.writeTimeout(90, TimeUnit.SECONDS)

    /** Recover Token from SharedPreferences */
    var token: String = context.getStringSharedPreferences("M_SP_LOGGED_USER18fcbdeb-e5d9-4e1c-96dc-c7a6fdf89b88release")

    /** If token==GUID.empty, user is unauthorized */
    if (token == getEmptyGUID()) {
        /** Logout */
        context.logout()
    } else {
        /** If token==null or empty, generate token with format ddmmyyyy in SHA256 */
        if (!token.hasValue()) {
            // With no stored token, today's device date in ddMMyyyy form is hashed and lowercased,
            // so this fallback token changes every day and follows the device clock.
            val dateString = DateTime().toString("ddMMyyyy")
            val dateHashed: String = hashSHA256(dateString)!!.toLowerCase()

            /** Recover generated token */
            token = dateHashed
        }

        // The interceptor captures token as it was when this builder was made, so a later login
        // changes the header only on a newly built client. In the logout branch no interceptor is
        // added, so those requests carry none of these headers.
        client.addInterceptor { chain ->

            chain.proceed(
                chain.request()
                    .newBuilder()
                    .addHeader(BuildConfig.HEADER_LANGUAGE, Locale.getDefault().toLanguageTag())
                    .addHeader(BuildConfig.HEADER_TOKEN_FIELD, token)
                    .addHeader(BuildConfig.HEADER_WHITE_LABEL_FIELD, "18fcbdeb-e5d9-4e1c-96dc-c7a6fdf89b88")
                    .build()
            )
        }
    }

    return client
}

fun provideBaseUrl(): String = "https://api-dev.example/api/"
