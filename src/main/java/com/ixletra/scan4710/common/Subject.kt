/*
 * Keeps an ordered list of callbacks of type T for notification; observe appends one and unobserve
 * removes one.
 */
package com.ixletra.scan4710.common

open class Subject<T : Any> {
    val subscribers: ArrayList<T> = ArrayList<T>()

    open fun observe(callback: T) {
        // Duplicates are not checked, so adding a callback twice stores it twice.
        subscribers.add(callback)
    }

    open fun unobserve(callback: T) {
        subscribers.remove(callback)
    }
}
