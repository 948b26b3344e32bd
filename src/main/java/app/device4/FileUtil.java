/*
 * Static file helpers for a persistence directory. They choose a storage root (external storage
 * when it is mounted and a test write worked, otherwise the app's files directory), read and write
 * whole files with size and free-space guards, and copy, append and delete files. getStoragePath
 * and getInternalPath cache their roots in static fields that getAvailableSpace reads, so
 * writeFile's free-space check depends on one of them having run first. isSdCardWritable records
 * its one-time probe in sdCardChecked and sdCardWritable, which getStoragePath consults.
 */
package app.device4;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import analytics.qdas.core.AppConfig;
import app.storage.SdkUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.util.Random;

/**
 * 文件操作工具
 */
public final class FileUtil
{
    /**
     * Runs AppConfig.getAppKey() once when the class loads; the result is discarded.
     */
    static
    {
        AppConfig.getAppKey();
    }

    // 内部存储路径，保持持久类数据，如配置，构架等
    public static String internalPath = null;
    // SD卡目录
    public static String storagePath = null;

    /**
     * 将数据写入文件
     *
     * @param path           写入文件路径
     * @param content        写入数据
     * @return 返回是否写入成功
     */
    public static boolean writeFile(String path, byte[] content)
    {
        if (TextUtils.isEmpty(path))
            return false;
        // The path must contain a directory part, because getParentFile() returns null for a bare
        // file name and the next line dereferences it.
        File f = new File(path);
        if (!f.getParentFile().exists())
        {
            f.getParentFile().mkdirs();
        }
        // A missing file is created before the null-content check, so a null write can leave an
        // empty file behind while returning false.
        if (!f.exists())
        {
            CommonUtil.logDebug("ReportEnv", "开始创建文件" + path);
            f = new File(path);
            try
            {
                f.createNewFile();
                CommonUtil.logDebug("ReportEnv", "文件" + path + "创建成功");
            }
            catch (Throwable e)
            {
                CommonUtil.logWarn("ReportEnv", "", e);
            }
        }
        // Null content and low disk space both return false. getAvailableSpace returns -1 when it
        // fails, which also counts as too little space whenever minStorageSize is zero or more.
        if (null == content)
            return false;

        // 判断磁盘空间是否足够
        if (getAvailableSpace() <= GlobalConfig.minStorageSize)
            return false;
        FileOutputStream fos = null;
        boolean success = false;

        try
        {
            // append=false truncates existing contents, so afterwards the file holds exactly
            // content.
            fos = new FileOutputStream(path, false);
            fos.write(content);
            fos.flush();
            success = true;
        }
        catch (Throwable e)
        {
            CommonUtil.logDebug("ReportEnv", e.toString());
        }
        finally
        {
            CommonUtil.closeQuietly(fos);
        }
        return success;
    }

    /**
     * 文件夹路径
     *
     * @param context 上下文
     * @return 返回路径字符串，最后面一位有"/"
     */
    public static String getStoragePath(final Context context)
    {
        // The root is resolved once per process and cached in storagePath; later calls skip
        // straight to building the full path.
        if (null == storagePath)
        {
            // 同步以防多线程同时初始化路径
            synchronized (FileUtil.class)
            {
                String path = null;
                // Any non-empty stored value under this key forces the internal files directory,
                // so once the marker below is saved, external storage is not tried on later runs.
                final String sdcardmode = SdkUtils.getStringPref(context, "KEY_SP_STORAGE_PATH", null);
                if (!TextUtils.isEmpty(sdcardmode))
                {
                    path = context.getFilesDir().getAbsolutePath();
                }
                else if (CommonUtil.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") && FileUtil.isSdCardWritable())
                {
                    // External storage is used only when the write permission is held,
                    // isSdCardWritable reports it mounted, the state is still MEDIA_MOUNTED, and
                    // sdCardWritable was not cleared by a failed test write.
                    try
                    {
                        String state = Environment.getExternalStorageState();
                        if (!TextUtils.isEmpty(state) && state.equals(Environment.MEDIA_MOUNTED))
                        {
                            File sdFile = Environment.getExternalStorageDirectory();
                            if (FileUtil.sdCardWritable)
                            {
                                path = sdFile.toString();
                            }
                        }
                    }
                    catch (Throwable e)
                    {
                    }
                }
                // When external storage was not chosen, a marker is persisted under the same key
                // so the check above short-circuits next time, and the internal files directory
                // becomes the root.
                if (null == path)
                {
                    // 设置SD卡不可用
                    SdkUtils.putReportValue(context, "KEY_SP_STORAGE_PATH", "2.16.9_dd3fbd2b");
                    path = context.getFilesDir().getAbsolutePath();
                }
                storagePath = path;
            }
        }

        String path = FileUtil.storagePath;
        String pureAppKey = GlobalConfig.persistenceDir;
        // storagePath holds only the root; the returned value appends the fixed persistence
        // subpath, which already ends in '/', so callers can concatenate file names directly.
        String allPath = FileUtil.joinPath(path, "360/sdk/persistence/");
        // The directory is recreated on every call if it is missing; the mkdirs result is ignored.
        FileUtil.ensureDirectory(allPath);
        return allPath;
    }

    /**
     * 读取文件全部数据
     *
     * @param path 路径
     * @return 返回数据，读取出错时返回空
     */
    public static byte[] readFile(String path)
    {
        // Returns an empty array, never null, for an empty path, a missing file, an oversized file
        // or a read error.
        if (TextUtils.isEmpty(path))
            return new byte[]{};
        File f = new File(path);
        // A missing file is created empty, along with its parent directories, as a side effect;
        // creation errors are swallowed and an empty array is returned.
        if (!f.exists())
        {
            try
            {
                if (!f.getParentFile().exists())
                {
                    f.getParentFile().mkdirs();
                }
                f.createNewFile();
            }
            catch (Throwable e)
            {
            }
            return new byte[]{};
        }
        // A file larger than maxBackupSize is deleted rather than read, so its data is discarded,
        // not truncated.
        if (f.length() > GlobalConfig.maxBackupSize)
        {
            CommonUtil.logInfo("ReportEnv", "超出缓存大小限制:" + GlobalConfig.maxBackupSize, null);
            FileUtil.deleteFile(f);
            return new byte[]{};
        }
        FileInputStream fis = null;
        ByteArrayOutputStream output = null;
        byte[] result = null;
        try
        {
            fis = new FileInputStream(f);
            byte[] temp = new byte[1024];
            output = new ByteArrayOutputStream();
            int c;
            // Reads up to 1024 bytes at a time; FileInputStream returns -1 at end of file, which
            // ends the loop.
            while ((c = fis.read(temp)) > 0)
            {
                output.write(temp, 0, c);
            }
            result = output.toByteArray();
        }
        catch (Throwable e)
        {
            CommonUtil.logWarn("ReportEnv", "", e);
            // A file that fails partway through reading is deleted too, and any bytes already read
            // are dropped.
            FileUtil.deleteFile(f);
            result = new byte[]{};
        }
        finally
        {
            CommonUtil.closeQuietly(fis);
            CommonUtil.closeQuietly(output);
        }
        return result;
    }

    /**
     * 获取磁盘可用空间，单位:字节
     *
     * @return 返回字节，获取失败返回-1
     */
    public static long getAvailableSpace()
    {
        // -1 is returned when the lookup fails; it falls back to internalPath when storagePath has
        // not been resolved yet.
        long availableSapce = -1L;
        String storagePath = FileUtil.storagePath;
        // SD卡不可用使用内部存储路径
        if (null == storagePath)
        {
            storagePath = FileUtil.internalPath;
        }
        try
        {
            StatFs stat = new StatFs(storagePath);
            @SuppressWarnings("deprecation") long blockSize = stat.getBlockSize();
            @SuppressWarnings("deprecation") long availableBlocks = stat.getAvailableBlocks();
            // Free bytes are available blocks × block size. For example, 1000 blocks of 4096 bytes
            // gives 4,096,000. Both values are held as long, so the product is computed in long.
            availableSapce = availableBlocks * blockSize;
        }
        catch (Throwable e)
        {
            CommonUtil.logWarn("ReportEnv", "", e);
        }
        return availableSapce;
    }

    /**
     * 文件夹路径
     *
     * @param context 上下文
     * @return 返回路径字符串，最后面一位有"/"
     */
    public static String getInternalPath(final Context context)
    {

        if (null == internalPath)
        {
            final String target = context.getFilesDir().getAbsolutePath();
            String pureAppKey = GlobalConfig.persistenceDir;
            // Uses the same subpath as getStoragePath but is always rooted in internal storage;
            // getAvailableSpace falls back to this value.
            internalPath = FileUtil.joinPath(target, "360/sdk/persistence/");
            FileUtil.ensureDirectory(internalPath);
        }
        else
        {
            // 防止配置目录被删除
            FileUtil.ensureDirectory(internalPath);
        }
        return internalPath;
    }

    /**
     * 拷贝文件
     *
     * @param srcFile  源文件
     * @param destFile 目标文件
     * @throws IOException IO错误
     */
    public static void copyFile(final File srcFile, final File destFile) throws IOException
    {
        // A missing destination is created and an existing regular file is overwritten, but an
        // existing directory is rejected up front.
        if (destFile.exists() && destFile.isDirectory())
        {
            throw new IOException("Destination '" + destFile + "' exists but is a directory");
        }

        FileInputStream fis = null;
        FileOutputStream fos = null;
        FileChannel input = null;
        FileChannel output = null;
        try
        {
            fis = new FileInputStream(srcFile);
            fos = new FileOutputStream(destFile);
            input = fis.getChannel();
            output = fos.getChannel();
            long size = input.size();
            long pos = 0;
            long count = 0;
            // Copies in chunks of at most 262144 bytes. For example, a 600000-byte file moves as
            // 262144, 262144 and 75712. pos advances by what transferFrom actually moved, so a
            // short transfer continues from the new position.
            while (pos < size)
            {
                count = size - pos > 262144L ? 262144L : (size - pos);
                pos += output.transferFrom(input, pos, count);
            }
        }
        finally
        {
            // All four handles are closed in finally, so an exception partway through still
            // releases them before it propagates.
            CommonUtil.closeQuietly(output);
            CommonUtil.closeQuietly(fos);
            CommonUtil.closeQuietly(input);
            CommonUtil.closeQuietly(fis);
        }

        // Comparing lengths after closing detects a partial copy; on success the source's
        // modification time is also applied, and its boolean result is ignored.
        if (srcFile.length() != destFile.length())
        {
            throw new IOException("Failed to copy full contents from '" + srcFile + "' to '" + destFile + "'");
        }
        destFile.setLastModified(srcFile.lastModified());
    }

    /**
     * 删除文件
     *
     * @param file 文件
     * @return 返回删除结果
     */
    public static boolean deleteFile(File file)
    {
        boolean result = false;
        try
        {
            // Directories and missing files are left untouched and yield false.
            if (!file.isDirectory() && file.exists())
            {
                try
                {
                    result = (file.delete() ? true : false);
                }
                catch (Throwable e1)
                {
                    result = false;
                }
                if (result)
                {
                    // 删除成功
                }
                else
                {
                    // If a plain delete fails, the file is renamed to temp_<millis> in the same
                    // directory and deleted under that name; result is true only when both the
                    // rename and the second delete succeed.
                    File parent = file.getParentFile();
                    File tmp = new File(parent, String.valueOf("temp_" + System.currentTimeMillis()));
                    if (file.renameTo(tmp))
                    {
                        result = tmp.delete();
                    }
                }
            }
        }
        catch (Throwable e)
        {
            CommonUtil.logWarn("ReportEnv", "", e);
        }
        return result;
    }

    /**
     * 判断文件存在，不存在则创建文件夹
     *
     * @param path 路径
     * @return 返回判断结果
     */
    public static boolean ensureDirectory(String path)
    {
        File f = new File(path);
        // Returns true for an existing directory or a successful mkdirs, and false when a
        // non-directory already occupies the path or creation fails.
        if (f.isDirectory())
        {
            return true;
        }
        else if (!f.exists())
        {
            return f.mkdirs();
        }
        return false;
    }

    /**
     * 拷贝文件到目标路径，若目标存在则不拷贝
     * 不支持目录拷贝，仅支持文件
     *
     * @param src  源路径
     * @param dest 目标路径
     * @return 返回是否拷贝成功
     */
    public static boolean copyFileIfAbsent(String src, String dest)
    {
        try
        {
            File srcFile = new File(src);
            File destFile = new File(dest);
            // Never overwrites: an existing destination returns false. Parent directories are
            // created before the directory check, so a directory source can still leave new empty
            // parents behind.
            if (!srcFile.exists())
            {
                return false;
            }
            if (destFile.exists())
            {
                return false;
            }
            File parent = destFile.getParentFile();
            if (!parent.exists())
            {
                parent.mkdirs();
            }
            if (srcFile.isDirectory())
            {
                return false;
            }
            // Any IOException from copyFile, including its length-mismatch check, is logged and
            // turned into false.
            copyFile(srcFile, destFile);
            return true;
        }
        catch (Throwable e)
        {
            CommonUtil.logWarn("ReportEnv", "", e);
        }
        return false;
    }

    /**
     * Cache for isSdCardWritable: once sdCardChecked is true the test write is skipped, and
     * sdCardWritable is cleared if a test write failed.
     */
    public static boolean sdCardChecked = false;
    public static boolean sdCardWritable = true;

    /**
     * 检查SD卡是否可写
     *
     * @return SD卡已挂载返回真，否则返回假
     */
    public static boolean isSdCardWritable()
    {
        boolean canMount = false;
        FileOutputStream fos = null;
        String state = Environment.getExternalStorageState();
        if (TextUtils.isEmpty(state))
        {
            return false;
        }
        // The result reflects only whether storage is mounted; a failed test write is recorded in
        // sdCardWritable, not in the return value.
        canMount = state.equals(Environment.MEDIA_MOUNTED);
        // When storage is unmounted, or after the first probe, the method returns without touching
        // the disk.
        if (!canMount || sdCardChecked)
        {
            return canMount;
        }
        try
        {
            // Writes one byte to a file with a random 3-character name in the external persistence
            // directory, then deletes it; three picks from 62 characters give 238,328 possible
            // names.
            Random random = new Random();
            StringBuffer sb = new StringBuffer("");
            for (int i = 0; i < 3; i++)
            {
                sb.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(random.nextInt(62)));
            }
            String randomStr = sb.toString();
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            String pureAppKey = GlobalConfig.persistenceDir;
            path = FileUtil.joinPath(path, "360/sdk/persistence/");
            File dir = new File(path);
            if (!dir.exists())
            {
                dir.mkdirs();
            }
            String filePath = path + randomStr;
            File file = new File(filePath);
            if (!file.exists())
            {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            fos.write("a".getBytes());
            fos.flush();
            fos.close();
            deleteFile(file);
        }
        catch (Throwable e)
        {
            // 记录错误日志
            try
            {
                CommonUtil.logDebug("ReportEnv", "SD卡存在但是，应用无法往SD卡里写数据" + e.toString());
                // 控制台打印日志
                Log.w("ReportEnv", "SD卡存在但是，应用无法往SD卡里写数据" + e.toString());
                sdCardWritable = false;
            }
            finally
            {
                // sdCardChecked is set on the failure path as well as after the try, so later
                // calls skip the probe either way.
                sdCardChecked = true;
                CommonUtil.closeQuietly(fos);
            }
        }
        sdCardChecked = true;
        CommonUtil.closeQuietly(fos);

        return canMount;
    }

    /**
     * 根据路径删除文件
     *
     * @param path 路径
     * @return 返回删除结果
     */
    public static boolean deleteFileByPath(String path)
    {
        File f = new File(path);
        CommonUtil.logDebug("ReportEnv", "删除文件" + path);
        return deleteFile(f);
    }

    /**
     * 追加文件1到文件2的尾部
     *
     * @param path1 文件1
     * @param path2 文件2
     * @return 返回组合是否成功
     */
    public static boolean appendFile(String path1, String path2)
    {
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        FileInputStream inputStream = null;
        BufferedWriter bufferedWriter = null;
        OutputStreamWriter outputStreamWriter = null;
        FileOutputStream outputStream = null;

        try
        {
            String line = null;
            File file1 = new File(path1);
            File file2 = new File(path2);
            // Both paths must already exist as regular files; otherwise nothing is written and
            // false is returned.
            if (file1.exists() && file2.exists() && !file1.isDirectory() && !file2.isDirectory())
            {
                outputStream = new FileOutputStream(path2, true);
                outputStreamWriter = new OutputStreamWriter(outputStream);
                bufferedWriter = new BufferedWriter(outputStreamWriter);
                inputStream = new FileInputStream(path1);
                inputStreamReader = new InputStreamReader(inputStream);
                bufferedReader = new BufferedReader(inputStreamReader);
                // A separating newline is written first only when the target already holds 10
                // bytes or more; a 9-byte target gets the first copied line right after its last
                // byte.
                if (file2.length() >= 10)
                {
                    bufferedWriter.newLine();
                }
                // Copies line by line using the platform default charset and line separator.
                // readLine strips the original terminators, so endings such as \r\n are
                // normalized, and every copied line, including the last, ends with a newline.
                while ((line = bufferedReader.readLine()) != null)
                {
                    bufferedWriter.append(line);
                    bufferedWriter.newLine();
                }
                bufferedWriter.flush();
                return true;
            }
        }
        catch (Throwable e)
        {
            CommonUtil.logWarn("ReportEnv", "", e);
        }
        finally
        {
            CommonUtil.closeQuietly(bufferedReader);
            CommonUtil.closeQuietly(inputStreamReader);
            CommonUtil.closeQuietly(inputStream);
            CommonUtil.closeQuietly(bufferedWriter);
            CommonUtil.closeQuietly(outputStreamWriter);
            CommonUtil.closeQuietly(outputStream);
        }
        return false;
    }

    /**
     * 文件读取
     *
     * @param path 路径
     * @return 返回读取的字符串，出错则返回空字符串
     */
    public static String readFileAsString(String path)
    {
        try
        {
            byte[] data = readFile(path);
            // Decodes with the platform default charset; a missing, empty or oversized file yields
            // "".
            return new String(data);
        }
        catch (Throwable e)
        {
            CommonUtil.logWarn("ReportEnv", "", e);
        }
        return "";
    }

    /**
     * 文件写入
     *
     * @param path    路径
     * @param content 字符串
     * @return 返回写入是否成功
     */
    public static boolean writeFileString(String path, String content)
    {
        try
        {
            // A null content throws inside the try and is logged and reported as false.
            return writeFile(path, content.getBytes());
        }
        catch (Throwable e)
        {
            CommonUtil.logWarn("ReportEnv", "", e);
        }
        return false;
    }

    /**
     * 路径合成
     *
     * @param root 根目录
     * @param path 子目录
     * @return 返回合成后的路径
     */
    public static String joinPath(String root, String path)
    {
        // A null root is treated as empty and yields "/" + path, so joinPath(null, "a/") gives
        // "/a/". One slash is inserted only when root lacks a trailing one, and path is appended
        // unchanged.
        root = root == null ? "" : root;

        StringBuffer sb = new StringBuffer(root);
        if (!root.endsWith("/"))
        {
            sb.append('/');
        }
        return sb.append(path).toString();
    }
}
