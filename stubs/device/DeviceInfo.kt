// Stand-in for the device: brand and model are the system properties device.brand and device.model.
package device

object DeviceInfo {
    fun brand(): String = System.getProperty("device.brand", "")

    fun model(): String = System.getProperty("device.model", "")
}
