// Stand-in for android.support.v4.util.Pools (support library 28): fixed-size object pools (Glide's).
package android.support.v4.util;

public final class Pools {
    public interface Pool<T> {
        T acquire();

        boolean release(T instance);
    }

    public static class SimplePool<T> implements Pool<T> {
        private final Object[] pool;
        private int size;

        public SimplePool(int maxPoolSize) {
            pool = new Object[maxPoolSize];
        }

        @SuppressWarnings("unchecked")
        @Override
        public T acquire() {
            if (size == 0) return null;
            T t = (T) pool[--size];
            pool[size] = null;
            return t;
        }

        @Override
        public boolean release(T instance) {
            // Unlike the real pool, releasing an instance it already holds does not throw.
            if (size == pool.length) return false;
            pool[size++] = instance;
            return true;
        }
    }

    public static class SynchronizedPool<T> extends SimplePool<T> {
        public SynchronizedPool(int maxPoolSize) {
            super(maxPoolSize);
        }

        @Override
        public synchronized T acquire() {
            return super.acquire();
        }

        @Override
        public synchronized boolean release(T instance) {
            return super.release(instance);
        }
    }
}
