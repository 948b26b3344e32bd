/*
 * Holds one value that threads can wait for: awaitValue blocks on the lock's condition until
 * setValue stores a value and wakes every waiter, and the first non-null value set is never
 * replaced.
 */
package app.device4;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 阻塞等待，直到值被设置
 */
public final class BlockingValue<T> {
    public final ReentrantLock lock = new ReentrantLock();
    public final java.util.concurrent.locks.Condition ready = lock.newCondition();

    public volatile T value;

    public final T awaitValue() throws InterruptedException {
        if (value != null) {
            return value;
        }
        lock.lock();
        try {
            // Checked again under the lock so that a value set between the first check and lock()
            // is not missed by a thread about to wait.
            if (value != null) {
                return value;
            }
            ready.await();
            return value;
        } finally {
            lock.unlock();
        }
    }

    public final void setValue(T value) {
        if (this.value != null) {
            return;
        }
        lock.lock();
        try {
            this.value = value;
            ready.signalAll();
        } finally {
            lock.unlock();
        }
    }
}
