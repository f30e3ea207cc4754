/*
 * Tests BaseRepo.getResult against an in-process HttpServer whose one handler answers by path.
 * Site settings succeed, login gets a 422, and every other path checks the Authorization header.
 * The server starts when the test object is built. The init block points alrovik.baseUrl at the
 * server's port before AppModule builds the client, and @After stops the server and clears the
 * property. One test covers a success body, a non-2xx message and code, and a thrown exception.
 * The other covers the bearer token taken from preferences and the SESSION_OUT broadcast sent on a
 * 401.
 */
package com.alrovik.data.network.repo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.ApiHelperImpl
import com.alrovik.data.network.ApiService
import com.alrovik.di.AppModule
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.IOException
import java.net.InetSocketAddress

/** getResult over the app's own Retrofit stack (AppModule, ApiHelperImpl) against a small local server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BaseRepoTest {

    /**
     * Port 0 lets the OS choose a free port, which init reads back through server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val (code, body) = when (exchange.requestURI.path) {
                "/alrovik/site-settings" -> 200 to """{"signup_verify":"1"}"""
                "/alrovik/users/login/" -> 422 to """{"message":"Wrong password"}"""
                else -> if (exchange.requestHeaders.getFirst("Authorization") == "Bearer good") 200 to """{"id":7}"""
                else 401 to """{"message":"Session expired"}"""
            }
            // body.length counts chars. This equals the byte count here because every body is
            // ASCII.
            exchange.sendResponseHeaders(code, body.length.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        start()
    }
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val preferences = AppModule.providePreferences(context)
    private val repo: BaseRepo
    private val apiHelper: ApiHelperImpl

    init {
        // The property is set before provideRetrofit is called, so the stack built next points at
        // this server.
        System.setProperty("alrovik.baseUrl", "http://127.0.0.1:${server.address.port}/")
        val retrofit = AppModule.provideRetrofit(AppModule.provideGson(), AppModule.provideOkHttpClient(context, preferences))
        apiHelper = ApiHelperImpl(AppModule.provideApiService(retrofit))
        repo = BaseRepo(apiHelper)
    }

    @After
    fun stop() {
        server.stop(0)
        // Clearing the property stops a later test from picking up this server's port.
        System.clearProperty("alrovik.baseUrl")
    }

    @Test
    fun successErrorAndException() = runBlocking {
        val ok = repo.getResult { apiHelper.callGetSiteSettings() }
        assertEquals(Status.SUCCESS, ok.status)
        assertEquals("1", ok.data!!.signup_verify)

        // The message field of the 422 body becomes the Resource message, and the HTTP code is
        // kept.
        val refused = repo.getResult { apiHelper.performUserLogin("a@b.c", "x", "") }
        assertEquals(Status.ERROR, refused.status)
        assertEquals("Wrong password", refused.message)
        assertEquals(422, refused.code)

        // A thrown exception becomes ERROR with the exception's message and no code, since there
        // is no response.
        val offline = repo.getResult<UserDetails> { throw IOException("offline") }
        assertEquals(Status.ERROR, offline.status)
        assertEquals("offline", offline.message)
        assertNull(offline.code)
    }

    @Test
    fun tokenIsSentAndA401EndsTheSession() = runBlocking {
        // Counts broadcasts. The receiver is registered before any call so that the 401 cannot be
        // missed.
        var sessionOut = 0
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context?, intent: Intent?) { sessionOut++ }
        }, IntentFilter("SESSION_OUT"))

        // The token of the saved user is what the handler compares with "Bearer good".
        preferences.saveLoggedInUserDetails(UserDetails().apply { id = 7; token = "good" })
        assertEquals(7, repo.getResult { apiHelper.callGetUserProfile() }.data!!.id)

        preferences.saveLoggedInUserDetails(UserDetails().apply { id = 7; token = "stale" })
        val expired = repo.getResult { apiHelper.callGetUserProfile() }
        assertEquals("Session expired", expired.message)
        assertEquals(401, expired.code)
        // The test idles the main looper, up to 100 times and 10 ms apart, stopping as soon as a
        // broadcast has been counted.
        repeat(100) { if (sessionOut == 0) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        // Exactly one broadcast is expected, because the earlier successful call sent none.
        assertEquals(1, sessionOut)
    }
}
