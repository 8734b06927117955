/*
 * A singleton no-argument action whose invocation does nothing.
 */
package com.solviren.camera

/**
 * 功能说明：
 * 空操作实现。
 */
object NoOpAction : () -> Unit {
    override fun invoke() {
        doNothing()
    }

    private fun doNothing() {}
}
