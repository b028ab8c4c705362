/*
 * Callback that receives a string for a character-replacement change.
 */
package com.ixletra.scan4710.common

interface CharReplaceChange {
    fun change(data: String)
}
