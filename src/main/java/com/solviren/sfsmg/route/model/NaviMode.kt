/*
 * Defines three navigation modes: NONE, WALKNAVI and BIKENAVI.
 */
package com.solviren.sfsmg.route.model

enum class NaviMode {
    NONE,
    WALKNAVI,
    BIKENAVI
}
