/*
 * Holds process-wide session values in static volatile fields, read and written through paired
 * getters and setters without creating an instance. Each String setter that stores a field ignores
 * null, so the field keeps its last non-null value and starts as an empty string. The fields are
 * also public, so callers may assign them directly and skip that null check. Each field is updated
 * on its own, so a reader may see one new value beside another old one.
 */
package app.core.core.core.core;

public final class SessionStore {
    /**
     * Volatile makes a write from one thread visible to later reads in other threads, but a read
     * followed by a write on the same field is not atomic.
     */
    public static volatile String authToken = "";
    public static volatile String accountName = "";
    /**
     * Starts at -1 and changes only through setConnectionStateCode4, which stores 4, or through
     * direct assignment to the field.
     */
    public static volatile byte connectionState = -1;
    public static volatile int pageCount = 0;
    public static volatile String name = "";
    public static volatile String email = "";
    public static volatile String host = "";
    public static volatile String url = "";
    public static volatile String title = "";
    public static volatile String path = "";
    public static volatile String label = "";
    public static volatile String sessionKey = "";
    public static volatile String description = "";

    public static void setAuthToken(String value) {
        // A null argument leaves the previous token in place rather than clearing it, so passing
        // an empty string is the way to clear it.
        if (value != null) authToken = value;
    }

    public static String getAuthToken() {
        return authToken;
    }

    public static void setAccountName(String value) {
        if (value != null) accountName = value;
    }

    public static String getAccountName() {
        return accountName;
    }

    public static void setConnectionStateCode4() {
        connectionState = 4;
    }

    public static byte getConnectionState() {
        return connectionState;
    }

    public static void setPageCount(int count) {
        // Unlike the String setters, this stores any int without a check, including zero and
        // negative counts.
        pageCount = count;
    }

    public static int getPageCount() {
        return pageCount;
    }

    public static void setPageCountText(String text) {
    }

    public static void setUnusedText(String text) {
    }

    public static void setName(String value) {
        if (value != null) name = value;
    }

    public static String getName() {
        return name;
    }

    public static void setEmail(String value) {
        if (value != null) email = value;
    }

    public static String getEmail() {
        return email;
    }

    public static void setHost(String value) {
        if (value != null) host = value;
    }

    public static String getHost() {
        return host;
    }

    public static void setUrl(String value) {
        if (value != null) url = value;
    }

    public static String getUrl() {
        return url;
    }

    public static void setExtraText(String value) {
    }

    public static void setIgnoredLong(long value) {
    }

    public static void setTitle(String value) {
        if (value != null) title = value;
    }

    public static String getTitle() {
        return title;
    }

    public static void setPath(String value) {
        if (value != null) path = value;
    }

    public static String getPath() {
        return path;
    }

    public static void setNoteText(String value) {
    }

    public static void setHintText(String value) {
    }

    public static void setCaptionText(String value) {
    }

    public static void setLabel(String value) {
        if (value != null) label = value;
    }

    public static String getLabel() {
        return label;
    }

    public static void setSessionKey(String value) {
        if (value != null) sessionKey = value;
    }

    public static String getSessionKey() {
        // Reads the volatile field on each call, so two calls may return different keys if another
        // thread sets one in between.
        return sessionKey;
    }

    public static void setDescription(String value) {
        if (value != null) description = value;
    }

    public static String getDescription() {
        return description;
    }
}
