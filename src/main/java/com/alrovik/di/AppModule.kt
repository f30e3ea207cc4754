/*
 * Hilt singleton providers for the network stack and storage. Gson and the token-adding OkHttp
 * client feed Retrofit, which builds the API service behind the ApiHelper binding, while the
 * preferences and the Room database stand alone. Every provider is @JvmStatic, and the database is
 * cached in a volatile field, so injection and direct calls share one instance.
 */
package com.alrovik.di

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.room.Room
import com.alrovik.data.local.database.AppDatabase
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.data.network.ApiEndPoints
import com.alrovik.data.network.ApiHelper
import com.alrovik.data.network.ApiHelperImpl
import com.alrovik.data.network.ApiService
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Singleton

/**
 * App-wide objects. Also called statically (MainActivity, Application), so the preferences and
 * the database can be had outside injection; there is one database per process.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * Written only inside the synchronized block of provideAppDatabase. It is volatile so that a
     * thread checking it outside the lock sees a fully built database.
     */
    @Volatile
    private var appDatabase: AppDatabase? = null

    @JvmStatic
    @Provides
    @Singleton
    fun provideGson(): Gson = Gson()

    @JvmStatic
    @Provides
    @Singleton
    fun providePreferences(@ApplicationContext context: Context): MyPreferences = MyPreferences(context)

    /**
     * Sends the logged-in user's session token as "Authorization: Bearer <token>". When the server
     * refuses it (HTTP 401), the session is over: MainActivity hears "SESSION_OUT" and logs out.
     */
    @JvmStatic
    @Provides
    @Singleton
    fun provideOkHttpClient(@ApplicationContext context: Context, preferences: MyPreferences): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                val token = preferences.token
                // Without a token the request goes out unchanged, and a 401 on it raises no
                // session broadcast.
                if (token.isNullOrEmpty()) return@addInterceptor chain.proceed(chain.request())
                val response = chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
                if (response.code == 401) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("SESSION_OUT"))
                }
                // The 401 response is still returned to the caller after the broadcast.
                response
            }
            .build()

    @JvmStatic
    @Provides
    @Singleton
    fun provideRetrofit(gson: Gson, client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(ApiEndPoints.BASE_URL_RMS())
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    @JvmStatic
    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)

    /**
     * Exposes the injected ApiHelperImpl as ApiHelper, so callers depend on the interface.
     */
    @JvmStatic
    @Provides
    @Singleton
    fun provideApiHelper(apiHelper: ApiHelperImpl): ApiHelper = apiHelper

    @JvmStatic
    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase =
        appDatabase ?: synchronized(this) {
            // The second check runs under the lock, so two threads that both saw null build only
            // one database. The application context keeps no activity alive.
            appDatabase ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "alrovik_database")
                .build().also { appDatabase = it }
        }
}
