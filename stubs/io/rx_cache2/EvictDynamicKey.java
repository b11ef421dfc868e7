package io.rx_cache2;

/** Stand-in for RxCache's EvictDynamicKey: when true, only the record of the call's DynamicKey is dropped. */
public class EvictDynamicKey extends EvictProvider {
    public EvictDynamicKey(boolean evict) {
        super(evict);
    }
}
