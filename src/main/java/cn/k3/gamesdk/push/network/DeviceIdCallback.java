/*
 * Receives the device id that the register request returns on success.
 */
package cn.k3.gamesdk.push.network;

public interface DeviceIdCallback {
    void onDeviceId(String deviceId);
}
