/*
 * Callback that reports a share action for an integer position.
 */
package com.mirera.interfaces

interface ShareListener {
    fun onShare(pos:Int)
}
