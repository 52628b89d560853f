// Stand-in for the closed Shumeng device-id SDK's callback (cn.shuzilm.core.Listener).
package cn.shuzilm.core;

public interface Listener {
    void handler(String deviceId);
}
