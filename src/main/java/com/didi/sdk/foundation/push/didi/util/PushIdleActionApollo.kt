/*
 * Decides whether a push idle action may run on this device and how long its back-off time is,
 * based on a remote toggle. Initialization registers a change listener and immediately applies the
 * toggle it returns, so the fields are set before first use and refreshed on every change. The
 * idle action is allowed only when the toggle is on and both the device brand and model appear in
 * their allow-lists.
 */
package com.didi.sdk.foundation.push.didi.util

import com.didi.sdk.business.api.ApolloToggleManager
import com.didi.sdk.business.api.DidiLog
import com.didichuxing.apollo.sdk.IToggle
import device.DeviceInfo

object PushIdleActionApollo {
    private const val TAG: String = "PushIdleActionApollo"
    /**
     * An entry of "all" in either list matches every brand or model.
     */
    private const val WHITE_ALL_DEFAULT: String = "all"
    private const val DEFAULT_BACK_TIME_MS: Int = 5000
    private var allowIdleAction: Boolean = false
    private val whiteBrands: HashSet<String> = HashSet<String>()
    private val whiteModels: HashSet<String> = HashSet<String>()
    /**
     * Stays 5000 until a config is applied, and also when back_time_ms is absent.
     */
    private var backTimeMs: Int = DEFAULT_BACK_TIME_MS

    // Subscribe to toggle changes and apply the toggle's current state right away
    init {
        updateConfig(
            ApolloToggleManager.getInstance().addToggleListener("kfdriver_push_idle_action") { toggle ->
                updateConfig(toggle)
            })
    }

    @JvmStatic
    fun getBackTimeMs(): Int {
        return backTimeMs
    }

    @JvmStatic
    fun isIdleActionAllowed(): Boolean {
        if (!allowIdleAction) {
            DidiLog.l().info(TAG, "push idle action not allow")
            return false
        }
        val isMatchBrand =
            whiteBrands.contains(WHITE_ALL_DEFAULT) || whiteBrands.contains(DeviceInfo.brand())
        val isMatchModel =
            whiteModels.contains(WHITE_ALL_DEFAULT) || whiteModels.contains(DeviceInfo.model())
        DidiLog.l().info(
            TAG,
            "isMatchBrand=$isMatchBrand isMatchModel=$isMatchModel, current device brand=${DeviceInfo.brand()}, current device model=${DeviceInfo.model()}"
        )
        // Both lists must match; for example, brands "all" with models "X1" passes only on model
        // X1.
        return isMatchBrand && isMatchModel
    }

    private fun updateConfig(toggle: IToggle) {
        allowIdleAction = toggle.isOn
        backTimeMs = toggle.config.getInt("back_time_ms", DEFAULT_BACK_TIME_MS)
        // Clearing before refilling replaces the previous list instead of merging with it.
        whiteBrands.clear()
        val strWBrands = toggle.config.getString("white_brands", "")
        // An empty or missing config splits into a single empty entry, so no named brand matches.
        strWBrands.split(",").forEach { brand -> whiteBrands.add(brand) }
        whiteModels.clear()
        val strWModels = toggle.config.getString("white_models", "")
        strWModels.split(",").forEach { model -> whiteModels.add(model) }
        DidiLog.l().info(
            TAG,
            "push idle action: allow=$allowIdleAction, back_time_ms=$backTimeMs, white_brands=$strWBrands, white_models=$strWModels"
        )
    }
}
