package io.rx_cache2;

/** Stand-in for RxCache's Reply: wraps the data of a provider method declared to return Observable<Reply<T>>. */
public final class Reply<T> {
    private final T data;

    public Reply(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
