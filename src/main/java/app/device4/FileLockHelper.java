/*
 * Provides mutual exclusion per lock file path: across threads through a Semaphore shared per path
 * and, when enabled, across processes through a FileChannel lock on that file. Callers obtain an
 * instance with openLock, then pair lock or tryLock with unlock. close releases the file handles
 * but not the permit. When AppConfig.isSupported(4) is true, the file part is skipped and only the
 * semaphore is used.
 */
package app.device4;

import android.content.Context;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.concurrent.Semaphore;

import analytics.qdas.core.AppConfig;
import util.strings.AdStringUtil;

/**
 * 文件锁，根据 semaphore 和文件锁保证同一部分代码互斥执行
 */
public final class FileLockHelper implements Closeable {

    /**
     * Cached after the first getLockPath call, so later calls reuse the directory built from the
     * first context and app key.
     */
    public static String lockBaseDir = "";

    /**
     * One semaphore per path, shared by every instance for that path, which is what makes two
     * helpers on the same file exclude each other within the process.
     */
    public static HashMap<String, Semaphore> semaphores = new HashMap<String, Semaphore>();

    public Semaphore semaphore;

    public RandomAccessFile lockFile = null;
    public FileChannel channel = null;
    public FileLock fileLock = null;
    public String path;
    public boolean enabled = true;

    public FileLockHelper(String path) {
        this.path = path;
        enabled = !AppConfig.isSupported(4);
        prepare();
    }

    public static synchronized FileLockHelper create(String key) {
        return new FileLockHelper(key);
    }

    public static FileLockHelper openLock(Context context, String key) {
        String path = getLockPath(context, key);
        return create(path);
    }

    /**
     * Builds the lock file path from the files directory, the app key (or DEFAULT_APPKEY when it
     * is empty), the dcsdk segment and the key with a .lock suffix, creating the base directory
     * only once.
     */
    public static String getLockPath(Context context, String key) {
        String appkey = CommonUtil.getAppKey(context);
        if (TextUtils.isEmpty(appkey)) {
            appkey = "DEFAULT_APPKEY";
        }
        if (TextUtils.isEmpty(lockBaseDir)) {
            String baseDir = context.getFilesDir().getPath() + File.separator +
                    appkey;
            lockBaseDir = AdStringUtil.appendSegment(new StringBuilder().append(baseDir), File.separator, "dcsdk");

            FileUtil.ensureDirectory(lockBaseDir);
        }
        StringBuilder builder = new StringBuilder().append(lockBaseDir);
        return AdStringUtil.appendSegments(builder, File.separator, key, ".lock");

    }

    public void prepare() {
        if (semaphores.containsKey(this.path)) {
            semaphore = semaphores.get(path);
        } else {
            semaphore = new Semaphore(1);
            semaphores.put(path, semaphore);
        }

        if (!enabled) {
            return;
        }

        try {
            File file = new File(path);
            File parent = file.getParentFile();
            // A failure here is logged and leaves channel null; lock() and tryLock() then call
            // prepare again before locking.
            if (!parent.exists()) {
                parent.mkdirs();
            }
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (Throwable error) {
                    CommonUtil.logErrorWithThrowable("FL", "", error);
                }
            }
            lockFile = new RandomAccessFile(path, "rw");
            channel = lockFile.getChannel();

        } catch (Throwable error) {
            CommonUtil.logErrorWithThrowable("FL", "", error);
        }
    }

    /** 阻塞锁，获取不到锁会阻塞 */
    public void lock() {
        try {
            // Permit first, so threads of this process queue on the semaphore and only one of them
            // at a time waits on the cross-process file lock.
            semaphore.acquire();
            if (!enabled) {
                return;
            }
            synchronized (semaphore) {
                CommonUtil.logDebug("FL", "lock");
                if (channel == null) {
                    prepare();
                }

                // Blocks until no other process holds a lock on the file.
                fileLock = channel.lock();
            }

        } catch (Exception error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * 尝试获取文件锁，获取不到时返回 false
     */
    public boolean tryLock() {
        try {
            // The permit is taken with a blocking acquire, so only the file lock part is
            // non-blocking; the permit stays held even when this returns false, and unlock gives
            // it back.
            semaphore.acquire();
            if (!enabled) {
                return true;
            }
            CommonUtil.logDebug("FL", "tryLock");
            if (channel == null) {
                prepare();
            }

            try {
                if (channel == null) {
                    return false;
                }
                fileLock = channel.tryLock();
                if (fileLock != null) {
                    return true;
                }
            } catch (Throwable error) {
            }
            return false;

        } catch (Exception error) {
            throw sneakyThrow(error);
        }
    }


    /** 解锁 */
    public void unlock() {
        synchronized (semaphore) {
            // The file lock goes before the permit, so a thread waiting on the permit finds the
            // file free.
            if (enabled && fileLock != null) {
                CommonUtil.logDebug("FL", "unlock");
                try {
                    fileLock.release();
                    fileLock = null;
                } catch (Throwable error) {
                }
            }
            // Releasing only when no permit is free keeps the count at most one, so repeated
            // unlock calls cannot let two holders in.
            if (semaphore.availablePermits() == 0) {
                semaphore.release();
            }
        }
    }

    /** 关闭资源，析构的时候会被自动调用，也能主动调用 */
    @Override
    public synchronized void close() {
        // With the file lock disabled prepare opened no file handles, so there is nothing to
        // close.
        if (!enabled) {
            return;
        }

        if (channel != null) {
            CommonUtil.logDebug("FL", "close");
            try {
                channel.close();
                channel = null;
            } catch (Throwable ignored) {
            }
        }
        if (lockFile != null) {
            try {
                lockFile.close();
                lockFile = null;
            } catch (Throwable error) {
            }
        }

    }

    /** 析构申请的资源，调用close 释放 */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        close();
    }

    /** 原样抛出异常，不要求方法声明受检异常 */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable error) throws T {
        // The unchecked cast lets a checked exception such as InterruptedException leave lock()
        // and tryLock() without being declared; the RuntimeException return type only lets callers
        // write throw.
        throw (T) error;
    }
}
