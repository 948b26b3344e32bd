/*
 * Stores string keys and values as one JSON object per file, with file bytes passed through Codec
 * on the way out and in. putString works on a file in the external-storage cache directory, while
 * putObject and getString use dc_cache_file under the app's files directory. Each put reads the
 * whole file, adds or replaces one key, and writes everything back. readFile and writeFile hold
 * the LockedFile named Device_File while they touch the file. A missing, oversized or unreadable
 * file reads as an empty string, which callers treat as an empty object; the last two cases also
 * delete the file.
 */
package device.filecache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.qihoo.sdk.qhdeviceid.QHDevice;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public class FileCache {
    /**
     * Computed on first call and then reused for the life of the process.
     */
    public static String cacheDir = null;
    public static String getCacheDir() {
        if (cacheDir == null) {
            // The replace collapses doubled separators, e.g. "/a/" + "/" + "b" + "/" gives
            // "/a//b/", which becomes "/a/b/".
            cacheDir = (Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/" + QHDevice.deviceDirName + "/").replace("//", "/");
        }
        Logger.logDebug("FileUtils", cacheDir, null);
        return cacheDir;
    }

    public static String getSdkDir(Context context) {

        // Not cached, unlike cacheDir: built from the context on every call as files dir +
        // "/qhDeviceSDK".
        String sdkDir = context.getFilesDir().getPath()+ File.separator+"qhDeviceSDK";

        Logger.logDebug("FileUtils", sdkDir, null);
        return sdkDir;
    }


    /**
     * Synchronized on FileCache.class, so two concurrent putString calls cannot drop each other's
     * key between the read and the write.
     */
    public synchronized static boolean putString(Context context, String path, String key, String value) {
        try {
            String devCache = FileCache.readFile(context, FileCache.getCacheDir(), path);
            JSONObject json = null;
            // An empty result starts a new object, but content that is not valid JSON throws, and
            // the method then returns false without writing.
            if (TextUtils.isEmpty(devCache)) {
                json = new JSONObject();
            } else {
                json = new JSONObject(devCache);
            }
            json.put(key, value);
            return FileCache.writeFile(context, FileCache.getCacheDir(), path, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 放置json字符串到缓存文件，本函数会覆盖源文件
     *
     * @param key   json中的键
     * @param value json中的值
     */
    public static boolean putObject(Context context, String key, Object value) {

        try {
            // Unlike putString, this works on dc_cache_file in the files directory, and any
            // Throwable is logged before false is returned.
            String devCache = FileCache.readFile(context, FileCache.getSdkDir(context), "dc_cache_file");
            JSONObject json = null;
            if (TextUtils.isEmpty(devCache)) {

                json = new JSONObject();
            } else {
                json = new JSONObject(devCache);
            }
            json.put(key,value);

            return FileCache.writeFile(context, FileCache.getSdkDir(context), "dc_cache_file", json.toString());

        } catch (Throwable th) {
            Logger.logDebug("FileUtils", "", th);
        }
        return false;
    }


    /**
     * Returns defVal for a missing file, a missing key or any parse failure; JSONObject.getString
     * turns a stored number or boolean into its string form.
     */
    public static String getString(Context context, String key, String defVal) {
        try {
            String devCache = FileCache.readFile(context, FileCache.getSdkDir(context), "dc_cache_file");
            if (!TextUtils.isEmpty(devCache)) {
                JSONObject json = new JSONObject(devCache);
                if (json.has(key)) {
                    return json.getString(key);
                }
            }
        } catch (Throwable e) {
        }
        return defVal;
    }

    /**
     * 从SDCard中读取文本文件的内容，已做防止多线程同时写入处理
     *
     * @param sdPath 为空时选择默认地址
     */
    public static String readFile(Context context,String sdPath, String fileName) {
        File file = null;
            if (TextUtils.isEmpty(sdPath)) {
                sdPath = FileCache.getCacheDir();
            }
            file = new File(sdPath, fileName);

        if (!file.exists()) {
            return "";
        }
        // The limit is 100 * 1024 = 102400 bytes; a larger file is deleted and "" returned before
        // any lock is taken.
        if (file.length() > 100 * 1024) {
            Logger.logDebug("FileUtils", "超出大小限制:" + (100 * 1024), null);
            file.delete();
            return "";
        }
        FileInputStream fin = null;
        ByteArrayOutputStream baos = null;
        LockedFile rlock=null;
        try {
            // The lock is held through reading and decoding, so writeFile cannot swap the file in
            // the middle.
            rlock = LockedFile.open(context, "Device_File");
            rlock.lock();

            fin = new FileInputStream(file);
            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length = -1;
            // read returns -1 at end of file, and never 0 with a non-empty buffer, so the loop
            // ends only at end of file.
            while ((length = fin.read(buffer)) > 0) {
                baos.write(buffer, 0, length);
            }
            baos.flush();


            byte[] b = baos.toByteArray();
            String key = "";
            String decoded = Codec.decrypt(key, b);

            Logger.logDebug("FileUtils", decoded, null);

            return decoded;
        } catch (Throwable th) {
            // Any read or decode failure deletes the file, so the next put starts from an empty
            // object.
            file.delete();
            Logger.logDebug("FileUtils", "", th);
        } finally {
            Logger.closeQuietly(fin);
            Logger.closeQuietly(baos);
            // Unlock and close run on every path; any exception from them is ignored.
            try{
                rlock.unlock();
                rlock.close();
            }catch(Exception ep) {
                
            }

        }

        return "";
    }

    /**
     * 向SDCard中写入文本文件内容，已做防止多线程同时写入处理
     *
     * @param sdPath 为空时选择默认地址
     */
    public static boolean writeFile(Context context,String sdPath, String fileName, String text) {
            if (TextUtils.isEmpty(sdPath)) {
                sdPath = FileCache.getCacheDir();
            }

            // An empty name returns false before locking, and a null text is written as an empty
            // string.
            if (TextUtils.isEmpty(fileName)) {
                return false;
            }

            if (text == null) {
                text = "";
            }

        LockedFile rlock = null;
        FileOutputStream fos = null;
        try {
            rlock = LockedFile.open(context, "Device_File");
            rlock.lock();

            // Data goes to fileName + "_temp" and is then renamed onto fileName, so readers find
            // either the old file or the complete new one; the method returns the rename result.
            File f = new File(sdPath, fileName + "_temp");
            if (!f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
            }
            // A failed createNewFile is only logged, because FileOutputStream below creates the
            // file anyway.
            if (!f.exists()) {
                Logger.logDebug("FileUtils", "开始创建文件" + fileName, null);
                try {
                    f.createNewFile();
                    Logger.logDebug("FileUtils", "" + fileName + "", null);
                } catch (IOException e) {
                    Logger.logDebug("FileUtils", "createNewFile", e);
                }
            }

            String key = "";
            byte[] bs = Codec.encrypt(key, text);
            // Append is false, so the temp file is truncated and fully rewritten on each call.
            fos = new FileOutputStream(f, false);
            fos.write(bs);
            fos.flush();
            boolean renamed = f.renameTo(new File(sdPath, fileName));
            Logger.logDebug("FileUtils", "file " + f.getAbsolutePath() + " rename is " + renamed, null);
            return renamed;
        } catch (Throwable th) {
            Logger.logDebug("FileUtils", "", th);
        } finally {
            Logger.closeQuietly(fos);
            try{
                rlock.unlock();
                rlock.close();
            }catch(Exception ep) {

            }
        }
        return false;
    }
}
