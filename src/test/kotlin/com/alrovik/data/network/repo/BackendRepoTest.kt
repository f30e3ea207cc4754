package com.alrovik.data.network.repo

import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.ApiHelper
import com.alrovik.data.network.ApiHelperImpl
import com.alrovik.di.AppModule
import com.alrovik.stub.backend.Backend
import com.alrovik.utils.Event
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/**
 * Base of the repo job tests: the stand-in backend (stubs/backend) on a free port, and the app's own stack joined
 * to it as Hilt builds it (AppModule's providers: OkHttp with the token interceptor, Retrofit, ApiService; the real
 * ApiHelperImpl).
 */
abstract class BackendRepoTest {
    protected val context: Context = ApplicationProvider.getApplicationContext()
    protected val preferences = AppModule.providePreferences(context)
    protected lateinit var apiHelper: ApiHelper
    protected val tomorrow: String = LocalDate.now().plusDays(1).toString()

    @Before
    fun startBackend() {
        System.setProperty("alrovik.baseUrl", "http://127.0.0.1:${Backend.start(0)}/")
        val client = AppModule.provideOkHttpClient(context, preferences)
        apiHelper = ApiHelperImpl(AppModule.provideApiService(AppModule.provideRetrofit(AppModule.provideGson(), client)))
    }

    @After
    fun stopBackend() = Backend.stop()

    /** The first value that is not LOADING (Event-wrapped or plain), idling the main looper while the call runs. */
    @Suppress("UNCHECKED_CAST")
    protected fun <T> LiveData<*>.await(): Resource<T> {
        var result: Resource<T>? = null
        val observer = Observer<Any?> { value ->
            val resource = (if (value is Event<*>) value.peekContent() else value) as Resource<T>
            if (resource.status != Status.LOADING) result = resource
        }
        (this as LiveData<Any?>).observeForever(observer)
        val end = System.currentTimeMillis() + 20_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        removeObserver(observer)
        return result ?: throw AssertionError("the call gave no result")
    }

    protected fun <T> LiveData<*>.ok(): T {
        val r = await<T>()
        assertEquals(r.message, Status.SUCCESS, r.status)
        return r.data!!
    }

    protected fun LiveData<*>.error(): String {
        val r = await<Any>()
        assertEquals(Status.ERROR, r.status)
        return r.message!!
    }

    /** Signs up through SignupRepo and keeps the user as the app does (its token goes on later calls). */
    protected fun signUp(email: String = "ann@example.com", referredBy: String = ""): UserDetails {
        val user = SignupRepo(apiHelper).performUserSignup(email, "secret1", "Ann", "Lee", "07700900123", referredBy, "fcm-1")
            .ok<UserDetails>()
        preferences.saveLoggedInUserDetails(user)
        return user
    }
}
