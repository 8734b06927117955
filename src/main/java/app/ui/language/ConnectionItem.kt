package app.ui.language

class ConnectionItem {
    /**
     * Passed to Glide as the image source.
     */
    var connectionState: String? = null
    /**
     * Picks which selector drawable the row shows.
     */
    var sessionKey: Boolean = false

}
