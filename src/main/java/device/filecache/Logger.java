/*
 * Gathers device identifiers from the platform (android id, IMEI/MEID, serial number, telephony
 * device id) and supplies the helpers the id code relies on: permission checks, gated debug
 * logging, MD5 hashing and a reversible XOR transform. getStableDeviceId combines the telephony
 * id, android id and serial into one MD5 and persists it. Permission checks go through a
 * PackageManager cached in a static field on first use.
 */
package device.filecache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.sdk.qhdeviceid.QHDevice;

import java.io.Closeable;
import java.io.File;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Logger {
	/**
	 * With core size 0, at most one thread and an unbounded queue, tasks run one at a time in
	 * submission order, and the worker ends once the queue is empty.
	 */
	public static ExecutorService executor = new ThreadPoolExecutor(0, 1,
			0L, TimeUnit.MILLISECONDS,
			new LinkedBlockingQueue<Runnable>());

	/**
	 * collect the android id and every id known to the sources, without duplicates
	 */
	public static ArrayList<String> getAllDeviceIds(Context context, DeviceInfo deviceInfo) {
		ArrayList<String> ids = new ArrayList<String>();
		// The android id is added before any de-duplication, so it always heads the list.
		ids.add(getAndroidId(context));
		HashMap<String, String> idsByLabel;
		synchronized (deviceInfo) {
			idsByLabel = new HashMap<String, String>();
			for (DeviceInfo.IdSource source : deviceInfo.sources) {
				try {
					String id = source.readId();
					if (TextUtils.isEmpty(id)) {
						// Null or empty reads become "" so the split below never meets null.
						// Because the map is keyed by label, sources sharing a label keep only the
						// later read.
						id = "";
					} else {
						logDebug("DeviceIdManager", source.label + "=" + id, null);
					}
					idsByLabel.put(source.label, id);
				} catch (Exception e) {
					logDebug("DeviceIdManager", "getAllDeviceId failed: ", e);
				}
			}
		}
		// HashMap iteration order is unspecified, and stored values may hold several
		// comma-separated ids. For example, android id "x", sdcard "y" and cache "x,z" give x
		// first, then y and z in either order, with the repeated x dropped.
		for (String label : idsByLabel.keySet()) {
			for (String id : idsByLabel.get(label).split(",")) {
				if (!TextUtils.isEmpty(id) && !ids.contains(id)) {
					ids.add(id);
				}
			}
		}
		return ids;
	}

	static public void logDebug(String tag, String msg, Throwable e) {
		// Output is produced only while QHDevice.a is true, under a tag prefixed with "QHDevice_".
		if(QHDevice.a) {
			Log.d("QHDevice_"+tag, msg, e);
		}
	}
	public static boolean hasPermission(Context context,String permission){
		try {
			// The first caller's context supplies the PackageManager reused for all later calls;
			// any Throwable during the check counts as not granted.
			if(packageManager==null){
				packageManager=context.getPackageManager();
			}
			if(packageManager.checkPermission(permission, context.getPackageName()) != PackageManager.PERMISSION_GRANTED)
			{
				return  false;
			}
			return true;
		}catch (Throwable e){}
		return false;
	}

	static public PackageManager packageManager;

	/**
	 * close a Closeable object without throwing exception
	 */
	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (Throwable e) {
			// Quietly
			logDebug("QHDevice", "", null);
		}
	}

	/**
	 * check dir and create it if not exists
	 */
	public static boolean ensureDirectory(String dirPath) {
		final File file = new File(dirPath);
		// Returns true for an existing directory, the mkdirs result when nothing exists at the
		// path, and false when a plain file is already there.
		if (!file.isDirectory()) {
			if (!file.exists()) {
				return file.mkdirs();
			} else {
				return false;
			}
		}

		return true;
	}
	public static Set<String> getImeiSet(Context context) {
		// A TreeSet keeps ids sorted and unique. This matters on API 21 to 25, where both the
		// getDeviceId call and the per-slot lookup run and can return the same number.
		Set<String> imeis=new TreeSet<String>();
		if(!QHDevice.checkPermission("android.permission.READ_PHONE_STATE")){
			return imeis;
		}
		if(!hasPermission(context,"android.permission.READ_PHONE_STATE")){
			logDebug("QHDevice", "not has permission android.permission.READ_PHONE_STATE", null);
			return imeis;
		}
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			if (Build.VERSION.SDK_INT < 26) {
				String imei = telephonyManager.getDeviceId();
				if(!TextUtils.isEmpty(imei)) {
					imeis.add(imei);
				}
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// On API 26 and above, two or more slots read slots 0 and 1 plus the MEID, one
				// slot reads the default IMEI and MEID, and zero slots return the set as is.
				int count = telephonyManager.getPhoneCount();
				if (count < 1) {
					return imeis;
				} else if (count > 1) {
					String imei1 = telephonyManager.getImei(0);
					String imei2 = telephonyManager.getImei(1);
					String meid = telephonyManager.getMeid();
					if(!TextUtils.isEmpty(imei1)){
						imeis.add(imei1);
					}
					if(!TextUtils.isEmpty(imei2)){
						imeis.add(imei2);
					}
					if(!TextUtils.isEmpty(meid)){
						imeis.add(meid);
					}
				} else {
					String imei = telephonyManager.getImei();
					String meid = telephonyManager.getMeid();
					if(!TextUtils.isEmpty(imei)){
						imeis.add(imei);
					}
					if(!TextUtils.isEmpty(meid)){
						imeis.add(meid);
					}
				}
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				String imei1 = getDeviceIdForSlot(context,0);
				String imei2 = getDeviceIdForSlot(context,1);
				if(!TextUtils.isEmpty(imei1)){
					imeis.add(imei1);
				}
				if(!TextUtils.isEmpty(imei2)){
					imeis.add(imei2);
				}
			}
			logDebug("QHDevice", "imeis "+imeis.toString(), null);
		}catch (Throwable e){
			// Any Throwable stops collection but keeps the ids already added.
			logDebug("QHDevice","",e);
		}
		return imeis;
	}


	/**
	 * read the device id, retrying every 2 seconds off the main thread while it is empty
	 */
	public static String getDeviceIdWithRetry(Context context){
		String deviceId = "";
		// For example, QHDevice.c of 10 gives retry 5. A worker thread then tries up to six times,
		// sleeping 2 s after each empty attempt including the last, about 12 s in all.
		int retry = QHDevice.c/2;
		int times = 0;
		// On the main thread the loop runs once and never sleeps.
		boolean runMainThread=Looper.myLooper() == Looper.getMainLooper();
		do {
			if(!QHDevice.checkPermission("android.permission.READ_PHONE_STATE")){
				logDebug("QHDevice", "getDeviceId READ_PHONE_STATE  is  disable", null);
			} else if(hasPermission(context,"android.permission.READ_PHONE_STATE")) {
				try {
					TelephonyManager telephonyManager = (TelephonyManager) context
							.getSystemService(Context.TELEPHONY_SERVICE);
					if (telephonyManager != null && null != telephonyManager.getDeviceId())
						deviceId = telephonyManager.getDeviceId();
				} catch (Throwable e) {
				}
			}else{
				logDebug("QHDevice", "not has permission android.permission.READ_PHONE_STATE", null);
			}
			times++;
			if(TextUtils.isEmpty(deviceId) && retry > 0 && !runMainThread ) {
				try {
					Thread.sleep(2000);
					logDebug("QHDevice", "sleep 2000 毫秒", null);
				} catch (Throwable e) {
				}
			}
		}while (TextUtils.isEmpty(deviceId) && times <= retry && !runMainThread);
		return deviceId==null?"":deviceId;
	}

	public static String getAndroidId(Context context) {
		// Looks up the ANDROID_ID name in Settings.System first and falls back to Settings.Secure.
		String androidId =Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if(TextUtils.isEmpty(androidId))
			androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return androidId;

	}

	public static String getDeviceIdForSlot(final Context context,final int slotIndex) {
		String deviceId = null;
		if(!QHDevice.checkPermission("android.permission.READ_PHONE_STATE")){
			logDebug("QHDevice", "getDeviceId  slotIndex READ_PHONE_STATE  is  disable", null);
			return "";
		}
		if(!hasPermission(context,"android.permission.READ_PHONE_STATE")){
			logDebug("QHDevice", "not has permission android.permission.READ_PHONE_STATE", null);
			return "";
		}
		try {
			final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId(int) is found by reflection; a missing method, a thrown error or a
			// negative slot all yield "".
			Method m =telephonyManager.getClass().getMethod("getDeviceId", int.class);
			Object result=null;
			if(slotIndex>=0){
				result= m.invoke(telephonyManager,slotIndex);
			}
			if(result!=null&& result instanceof String){
				deviceId=(String) result;
			}
		} catch (Throwable e) {
			logDebug("QHDevice","",e);
		}
		return deviceId == null?"":deviceId;
	}

	@SuppressLint("MissingPermission")
	public static String getSerialNo(Context context){
		String serialNoValue = "";
		try {
			if(!hasPermission(context,"android.permission.READ_PHONE_STATE")){
				logDebug("QHDevice", "not has permission android.permission.READ_PHONE_STATE", null);
				return "";
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				serialNoValue =Build.getSerial();
			} else {
				Class<?> c = Class.forName("android.os.SystemProperties");
				Method get = c.getMethod("get", String.class);
				serialNoValue = (String) get.invoke(c, "ro.serialno");
			}
		} catch (Throwable e) {
			logDebug("QHDevice", "getSerialNo", e);
		}

		return serialNoValue;
	}

	/**
	 * Helper method for computing MD5 checksums
	 */
	public static String md5(String string) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] bytes = string.getBytes("UTF-8");
			md5.update(bytes);
			bytes = md5.digest();

			StringBuilder sb = new StringBuilder(64);

			for (int i = 0; i < bytes.length; ++i) {
				// Masking maps bytes to 0–255, and values under 16 get a leading zero, so 0x0a
				// becomes "0a" and the result is always 32 lower-case hex characters. On failure,
				// callers receive the fixed string "md5error" instead of an exception.
				final int v = (int) bytes[i] & 0xFF;
				if (v < 16) {
					sb.append("0");
				}

				sb.append(Integer.toHexString(v));
			}

			return sb.toString();
		} catch (Throwable t) {
			t.printStackTrace();

			return "md5error";
		}
	}
	public  static String xorEncode(String seed){
		char[] xor_key = {'C','S','Y'};
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i <seed.length() ; i++) {
			// Each char is XORed with C, S, Y in turn. For example, "AB" gives 0x41^0x43 = 0x02
			// and 0x42^0x53 = 0x11, and encoding that result again restores "AB".
			builder.append((char)(seed.charAt(i)^xor_key[i%xor_key.length]));
		}
		return builder.toString();
	}

	public static String getStableDeviceId(Context ctx) {
		try {
			// A value already stored under "M2" wins, so the id stays fixed even if the underlying
			// identifiers change later.
			String value = FileCache.getString(ctx, "M2","");
			if (!TextUtils.isEmpty(value))
				return value;

			// String concatenation turns a null part into "null". Off the main thread this call
			// can block while the telephony id is retried.
			String id=md5(Logger.getDeviceIdWithRetry(ctx)+Logger.getAndroidId(ctx)+Logger.getSerialNo(ctx));
			FileCache.putObject(ctx, "M2", id);
			return id;
		} catch (Throwable t) {
			return "";
		}
	}
}
