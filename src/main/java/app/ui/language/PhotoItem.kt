/*
 * Holds one album photo's file path and its selection state.
 */
package app.ui.language

class PhotoItem {
    var path: String? = null
    var isSelected: Boolean = false

}
