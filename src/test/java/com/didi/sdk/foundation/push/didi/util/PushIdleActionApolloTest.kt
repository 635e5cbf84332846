/*
 * Tests the idle-action decision and back time by setting the device to brand B and model M
 * through system properties, publishing the kfdriver_push_idle_action toggle on the shared manager
 * singleton, then reading the answers. Every test goes through one helper, so each publish
 * replaces the state left by the one before.
 */
package com.didi.sdk.foundation.push.didi.util

import com.didi.sdk.business.api.ApolloToggleManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PushIdleActionApolloTest {
    /**
     * Brands and models become the white_brands and white_models params, and extra pairs come
     * after them in mapOf, so a repeated key would win.
     */
    private fun allowed(on: Boolean, brands: String, models: String, vararg more: Pair<String, String>): Boolean {
        System.setProperty("device.brand", "B")
        System.setProperty("device.model", "M")
        val params = mapOf("white_brands" to brands, "white_models" to models, *more)
        ApolloToggleManager.getInstance().publish("kfdriver_push_idle_action", on, params)
        return PushIdleActionApollo.isIdleActionAllowed()
    }

    @Test
    fun allowsListedDevice() = assertTrue(allowed(true, "X,B", "M"))

    @Test
    fun backTimeIsPublishedOrDefault() {
        allowed(true, "B", "M", "back_time_ms" to "3000")
        assertEquals(3000, PushIdleActionApollo.getBackTimeMs())
        // With no back_time_ms published, the value is expected to fall back to 5000 rather than
        // keep the earlier 3000.
        allowed(true, "B", "M")
        assertEquals(5000, PushIdleActionApollo.getBackTimeMs())
    }

    @Test
    fun laterPublishReplacesLists() {
        assertTrue(allowed(true, "B", "M"))
        assertFalse(allowed(true, "X", "M"))
    }

    @Test
    fun decisionRules() {
        assertFalse(allowed(false, "all", "all"))
        assertTrue(allowed(true, "all", "M"))
        assertFalse(allowed(true, "all", "X"))
        // Denial is expected even though M appears in the list after a comma and a space.
        assertFalse(allowed(true, "B", "X, M"))
    }
}
