package localapi

import app.network.ApiServiceProvider
import org.junit.rules.ExternalResource

/** Runs the local stand-in server for each test, with the app's host setting pointing at it. */
class LocalServerRule : ExternalResource() {
    lateinit var server: LocalApiServer
        private set

    override fun before() {
        server = LocalApiServer.start(0)
        System.setProperty(ApiServiceProvider.HOST_SETTING, server.url)
    }

    override fun after() {
        System.clearProperty(ApiServiceProvider.HOST_SETTING)
        server.stop()
    }
}
