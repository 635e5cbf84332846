// Stand-in for the toggle SDK's toggle: one published state, on or off, with its string params.
package com.didichuxing.apollo.sdk

class IToggle(val isOn: Boolean, params: Map<String, String>) {
    val config = Config(params)

    class Config(private val params: Map<String, String>) {
        fun getInt(key: String, default: Int) = params[key]?.toInt() ?: default
        fun getString(key: String, default: String) = params[key] ?: default
    }
}
