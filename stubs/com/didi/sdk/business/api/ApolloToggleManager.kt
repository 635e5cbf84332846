// Stand-in for the toggle SDK's manager; a toggle never published is off.
package com.didi.sdk.business.api

import com.didichuxing.apollo.sdk.IToggle

class ApolloToggleManager {
    private val toggles = HashMap<String, IToggle>()
    private val listeners = HashMap<String, ArrayList<(IToggle) -> Unit>>()

    fun addToggleListener(name: String, listener: (IToggle) -> Unit): IToggle {
        listeners.getOrPut(name) { ArrayList() }.add(listener)
        return toggles[name] ?: IToggle(false, emptyMap())
    }

    // The config server's side
    fun publish(name: String, isOn: Boolean, params: Map<String, String>) {
        val toggle = IToggle(isOn, params)
        toggles[name] = toggle
        listeners[name]?.forEach { it(toggle) }
    }

    companion object {
        private val instance = ApolloToggleManager()

        fun getInstance() = instance
    }
}
