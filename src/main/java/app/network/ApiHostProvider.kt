package app.network

/**
 * Returns the base URL for the given host type (1, 3 or 5).
 * Any other value fails with an UninitializedPropertyAccessException.
 */
fun apiBaseUrl(mode: Int): String {
    lateinit var host: String
    // There is no else branch, so any other mode leaves host unassigned.
    when (mode) {
        1 -> host = "https://app-api.example/"
        3 -> host = "https://api.jisuapi.com/"
        5 -> host = "https://aip.baidubce.com/"
    }
    return host
}
