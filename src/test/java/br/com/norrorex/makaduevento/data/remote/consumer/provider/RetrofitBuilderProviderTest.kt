/*
 * Robolectric tests of the client, base URL and converter providers. Each header test may store a
 * token, then sends one request to a local MockWebServer and reads the headers that arrived. They
 * cover three cases: a stored token, which goes out with language and whitelabel headers; no
 * token, where the date hash is sent; and the empty-GUID token, which logs out. A last test checks
 * that the JSON converter keeps nulls and writes dates without a zone.
 */
package br.com.norrorex.makaduevento.data.remote.consumer.provider

import br.com.norrorex.makaduevento.services.providers.getUserToken
import br.com.norrorex.makaduevento.utils.updateSharedPreferences

import com.google.gson.reflect.TypeToken

import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import okhttp3.Headers
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
class RetrofitBuilderProviderTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    private fun storeToken(token: String) =
        context.updateSharedPreferences("M_SP_LOGGED_USER18fcbdeb-e5d9-4e1c-96dc-c7a6fdf89b88release", token)

    private fun sentHeaders(): Headers {
        server.enqueue(MockResponse())
        // Executes one real call and closes its response; takeRequest then returns the request the
        // server recorded.
        provideClientBuilder(context).build().newCall(Request.Builder().url(server.url("/")).build()).execute().close()
        return server.takeRequest().headers
    }

    @Test
    fun storedTokenIsSentWithLanguageAndWhitelabel() {
        storeToken("user-token")
        // 90_000 ms means a 90-second read timeout.
        assertEquals(90_000, provideClientBuilder(context).build().readTimeoutMillis)
        val headers = sentHeaders()
        assertEquals("user-token", headers["M_token"])
        assertEquals(Locale.getDefault().toLanguageTag(), headers["M_language"])
        assertEquals("18fcbdeb-e5d9-4e1c-96dc-c7a6fdf89b88", headers["M_whitelabel"])
    }

    @Test
    fun withoutStoredTokenTheTokenIsTheHashOfToday() {
        // Today's date as ddMMyyyy, so 2 January 2024 gives "02012024". It is hashed to lowercase
        // hex, unlike hashSHA256 in Utils, which writes uppercase.
        val today = SimpleDateFormat("ddMMyyyy", Locale.US).format(Date())
        val hash = MessageDigest.getInstance("SHA-256").digest(today.toByteArray()).joinToString("") { "%02x".format(it) }
        assertEquals(hash, sentHeaders()["M_token"])
    }

    @Test
    fun emptyGuidTokenLogsOutAndSendsNoHeaders() {
        storeToken("00000000-0000-0000-0000-000000000000")
        val headers = sentHeaders()
        // With this token the provider sends neither header and clears the stored token, so
        // getUserToken falls back to "".
        assertNull(headers["M_token"])
        assertNull(headers["M_whitelabel"])
        assertEquals("", getUserToken(context))
    }

    @Test
    fun converterWritesNullsAndDates() {
        val retrofit = Retrofit.Builder()
            .baseUrl(provideBaseUrl())
            .addConverterFactory(provideConverterFactory())
            .client(provideClientBuilder(context).build())
            .build()
        val body = Buffer()
        // Asks Retrofit for the body converter of a Map of nullable dates, with no parameter or
        // method annotations.
        retrofit.requestBodyConverter<Map<String, Date?>>(object : TypeToken<Map<String, Date?>>() {}.type, arrayOf(), arrayOf())
            .convert(linkedMapOf("at" to Date(124, 0, 2, 3, 4, 5), "none" to null))!!.writeTo(body)
        assertEquals("{\"at\":\"2024-01-02T03:04:05\",\"none\":null}", body.readUtf8())
    }
}
