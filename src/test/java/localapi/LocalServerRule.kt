package localapi

import app.network.LicenseApiProvider
import org.junit.rules.ExternalResource

/** Runs the local stand-in server for each test, with the app's host setting pointing at it. */
class LocalServerRule : ExternalResource() {
    lateinit var server: LocalApiServer
        private set

    override fun before() {
        server = LocalApiServer.start(0)
        System.setProperty(LicenseApiProvider.HOST_SETTING, server.url)
    }

    override fun after() {
        System.clearProperty(LicenseApiProvider.HOST_SETTING)
        server.stop()
    }
}
