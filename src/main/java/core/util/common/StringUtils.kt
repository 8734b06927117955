/*
 * Null and zero-length text both count as empty; spaces do not.
 */
package core.util.common

object StringUtils {
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.length == 0
}
