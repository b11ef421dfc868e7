package io.rx_cache2;

/** Stand-in for RxCache's DynamicKey: the key that keeps one provider's records apart (e.g. a page). */
public class DynamicKey {
    private final Object dynamicKey;

    public DynamicKey(Object dynamicKey) {
        this.dynamicKey = dynamicKey;
    }

    public Object getDynamicKey() {
        return dynamicKey;
    }
}
