package io.rx_cache2.internal;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.LifeCache;
import io.rx_cache2.Reply;

/**
 * Stand-in for RxCache's RxCache, kept in memory: using(providers) implements a cache-provider
 * interface. Each method takes the loader Observable first, then optionally a DynamicKey and an
 * EvictProvider/EvictDynamicKey; it answers the stored record while its @LifeCache time lasts,
 * otherwise subscribes to the loader and stores what it emits.
 */
public final class RxCache {
    private static final String KEY_SEPARATOR = "$d$d$d$";

    private final Map<String, Record> records = new ConcurrentHashMap<>();

    private RxCache() {
    }

    @SuppressWarnings("unchecked")
    public <T> T using(Class<T> providers) {
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers},
                new ProviderHandler());
    }

    public void evictAll() {
        records.clear();
    }

    private final class ProviderHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            Observable<?> loader = null;
            DynamicKey dynamicKey = null;
            EvictProvider evictProvider = null;
            if (args != null) {
                for (Object arg : args) {
                    if (arg instanceof Observable && loader == null) {
                        loader = (Observable<?>) arg;
                    } else if (arg instanceof DynamicKey) {
                        dynamicKey = (DynamicKey) arg;
                    } else if (arg instanceof EvictProvider) {
                        evictProvider = (EvictProvider) arg;
                    }
                }
            }
            if (loader == null) {
                throw new IllegalArgumentException(method.getName() + " needs an Observable loader");
            }
            LifeCache lifeCache = method.getAnnotation(LifeCache.class);
            long lifeMillis = lifeCache == null ? 0 : lifeCache.timeUnit().toMillis(lifeCache.duration());
            boolean reply = returnsReply(method);
            String providerKey = method.getDeclaringClass().getName() + "." + method.getName() + KEY_SEPARATOR;
            String key = providerKey + (dynamicKey == null ? "" : String.valueOf(dynamicKey.getDynamicKey()));
            Observable<?> source = loader;
            EvictProvider evict = evictProvider;
            return Observable.defer(() -> {
                if (evict != null && evict.evict()) {
                    if (evict instanceof EvictDynamicKey) {
                        records.remove(key);
                    } else {
                        evictProvider(providerKey);
                    }
                }
                Record record = records.get(key);
                // In this stub an expired record is never served, while RxCache's builder can be
                // set to use expired data when the loader fails.
                if (record != null && (record.expiresAt == 0 || record.expiresAt > System.currentTimeMillis())) {
                    return Observable.just(reply ? new Reply<>(record.data) : record.data);
                }
                return source.map(data -> {
                    records.put(key, new Record(data, lifeMillis == 0 ? 0 : System.currentTimeMillis() + lifeMillis));
                    return reply ? new Reply<>(data) : data;
                });
            });
        }
    }

    private void evictProvider(String providerKey) {
        for (Iterator<String> it = records.keySet().iterator(); it.hasNext(); ) {
            if (it.next().startsWith(providerKey)) {
                it.remove();
            }
        }
    }

    private static boolean returnsReply(Method method) {
        Type type = method.getGenericReturnType();
        if (type instanceof ParameterizedType) {
            Type inner = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (inner instanceof ParameterizedType) {
                inner = ((ParameterizedType) inner).getRawType();
            }
            return inner == Reply.class;
        }
        return false;
    }

    private static final class Record {
        final Object data;
        final long expiresAt;

        Record(Object data, long expiresAt) {
            this.data = data;
            this.expiresAt = expiresAt;
        }
    }

    public static final class Builder {
        /**
         * This builder gives a cache that is held only in memory and lost with the process, while
         * RxCache's own builder takes a cache directory and a serializer through persistence(...)
         * and keeps records on disk.
         */
        public RxCache build() {
            return new RxCache();
        }
    }
}
