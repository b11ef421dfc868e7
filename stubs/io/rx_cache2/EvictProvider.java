package io.rx_cache2;

/** Stand-in for RxCache's EvictProvider: when true, all records of the provider are dropped before loading. */
public class EvictProvider {
    protected final boolean evict;

    public EvictProvider(boolean evict) {
        this.evict = evict;
    }

    public boolean evict() {
        return evict;
    }
}
