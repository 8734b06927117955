package app.network

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the ApiService on the host apiBaseUrl(mode) names, with Gson and the cookie jar.
 * The host setting (system property "duoduo.api.host", else env DUODUO_API_HOST, e.g.
 * http://localhost:8089) sends every request, whatever host its URL names, to that server
 * instead; unset, nothing changes.
 */
class ApiServiceProvider(private val mode: Int) {

    fun provide(): ApiService = Retrofit.Builder()
        .baseUrl(apiBaseUrl(mode))
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)

    fun getApi(): ApiService = provide()

    fun create(): ApiService = provide()

    companion object {
        const val HOST_SETTING = "duoduo.api.host"

        @JvmStatic
        fun localHost(): HttpUrl? =
            (System.getProperty(HOST_SETTING) ?: System.getenv("DUODUO_API_HOST"))?.toHttpUrlOrNull()

        private val client by lazy {
            OkHttpClient.Builder()
                .cookieJar(CookieJarHolder.get())
                .addInterceptor { chain ->
                    val request = chain.request()
                    val local = localHost()
                    chain.proceed(
                        if (local == null) request
                        else request.newBuilder().url(
                            request.url.newBuilder().scheme(local.scheme).host(local.host).port(local.port).build()
                        ).build()
                    )
                }
                .build()
        }
    }
}
