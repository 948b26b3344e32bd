/*
 * Combines an in-process Semaphore, shared per lock path through the static locks map, with a
 * FileChannel lock on a ".lock" file under the app's files directory. lock() takes the path's
 * single permit first, so threads of one process queue there; FileChannel.lock throws
 * OverlappingFileLockException if the same JVM already holds that region. unlock() returns the
 * permit and releases the channel lock, and close() closes the channel and file. Callers call
 * lock, then unlock, then close, as FileCache does.
 */
package device.filecache;

import android.content.Context;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.concurrent.Semaphore;

public class LockedFile implements Closeable {
	public String path;
	public RandomAccessFile file = null;
	public FileChannel channel = null;
	public FileLock lock = null;
	public boolean enabled = true;
	public Semaphore permit;
	/**
	 * Set from the first context passed to open and reused afterwards.
	 */
	public static String baseDir = "";
     public static HashMap<String, Semaphore> locks = new HashMap<String, Semaphore>();



	public static LockedFile open(Context context,String sdkname) {
		if (TextUtils.isEmpty(baseDir)) {
			baseDir = context.getFilesDir().getPath()+ File.separator+"qhdevice";
			Logger.logDebug("FileUtils", baseDir, null);
		}
		// E.g. sdkname "Device_File" gives baseDir + "/Device_File.lock".
		String path = baseDir + File.separator + sdkname + ".lock";
		synchronized (LockedFile.class) {
			LockedFile fl = new LockedFile(path);
			return fl;
		}
	}

	public LockedFile(String path) {
		this.path = path;
		openChannel();
	}
	public final void openChannel() {
		// Keyed by path, so every instance for the same path shares one single-permit Semaphore.
		if (locks.containsKey(path)) {
			permit = locks.get(path);
		} else {
			permit = new Semaphore(1);
			locks.put(path, permit);
		}

		if (!enabled) {
			return;
		}
		try {
			File f = new File(path);
			if (!f.getParentFile().exists()) {
				f.getParentFile().mkdirs();
			}
			// A failed createNewFile is ignored because mode "rw" creates the file anyway.
			if (!f.exists()) {
				try {
					f.createNewFile();
				} catch (Throwable e) {
				}
			}
			file = new RandomAccessFile(path, "rw");
			channel = file.getChannel();
		} catch (Throwable e) {
		}
	}

	/**
	 * The fields are set to null after closing, so a second close does nothing and a later lock
	 * reopens the channel.
	 */
	synchronized public void close() {
		if (!enabled) {
			return;
		}
		if (channel != null) {
			try {
				channel.close();
				channel = null;
			} catch (Throwable e) {
			}
		}
		if (file != null) {
			try {
				file.close();
				file = null;
			} catch (Throwable e) {
			}
		}
	}


	@Override
	public void finalize() throws Throwable {
		super.finalize();
		close();
	}

	public void lock() {
		try {
				permit.acquire();

			if (!enabled) {
				return;
			}
			synchronized (permit) {
				// channel is null after close or after a failed open, so it is reopened here
				// before locking.
				if (channel == null) {
					openChannel();
				}
				lock = channel.lock();

			}
		} catch (Exception e) {
			throw LockedFile.<RuntimeException>rethrow(e);
		}
	}

	public void unlock() {
		synchronized (permit) {
			// The permit is released only when none is free, so a repeated unlock never raises the
			// count above one.
			if (permit.availablePermits() == 0) {
				permit.release();
			}

			if (!enabled) {
				return;
			}
			if (lock != null) {
				try {
					lock.release();
					lock = null;
				} catch (Throwable e) {

				}
			}
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Erasure makes the cast unchecked, so the original exception is thrown as-is; the
		// RuntimeException return type only lets callers write "throw".
		throw (T) thrown;
	}


}
