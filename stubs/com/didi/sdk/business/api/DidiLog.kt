// Stand-in for the app's logger: prints each line to standard output.
package com.didi.sdk.business.api

object DidiLog {
    fun l(): DidiLog = this

    fun info(tag: String, message: String) = println("$tag: $message")
}
