package app.storage;

import android.content.Context;
import android.text.TextUtils;

import analytics.qdas.core.StatAgent.ReportLevel;
import app.device4.CommonUtil;
import app.device4.FileLockHelper;
import app.device4.FileUtil;
import app.device4.GlobalConfig;
import app.device4.LineFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 上报数据存储：每个上报级别一个记录文件，按 appkey 保存当前记录
 * ({header, type, event: [..], activity: {label: [..]}, ...})；flush 把记录以 gzip+Base64 行
 * 移入上报文件，由 ReportSender 逐行发送。
 */
public final class StorageConfig implements StorageMarker {
    public static StorageConfig instance;
    /** 上报文件，每行一个数据包 */
    public static String currentFilePath;
    /** 旧版本日志合并的目标，即上报文件 */
    public static String dataPath;

    public String baseDir;
    public String lockPath;

    public StorageConfig(Context context) {
        baseDir = GlobalConfig.getBaseDir(context);
        lockPath = GlobalConfig.getLockFilePath(context, "store");
        currentFilePath = dataPath = baseDir + "log/" + context.getPackageName();
    }

    public static String getPathForLevel(ReportLevel level) {
        return currentFilePath + "." + level.name();
    }

    public static List<String> listLogPaths() {
        List<String> paths = new ArrayList<String>();
        for (ReportLevel level : ReportLevel.values()) {
            paths.add(getPathForLevel(level));
        }
        return paths;
    }

    public static List<String> listAllFiles() {
        List<String> paths = listLogPaths();
        paths.add(currentFilePath);
        return paths;
    }

    public static JSONObject readRecord(String path, String appKey) {
        JSONObject record = readRecords(path).optJSONObject(appKey);
        return record == null ? new JSONObject() : record;
    }

    public static void writeRecord(String path, String appKey, JSONObject record) {
        JSONObject records = readRecords(path);
        SdkUtils.putJsonValue(records, appKey, record);
        FileUtil.writeFileString(path, records.toString());
    }

    /** The current record, when it holds anything, goes to the report file; record takes its place. */
    public static void appendRecord(Context context, JSONObject record, String path) {
        String appKey = CommonUtil.getAppKey(context);
        JSONObject current = readRecord(path, appKey);
        try {
            if (current.length() > 0) {
                addToReport(current);
            }
        } catch (IOException e) {
            CommonUtil.logErrorWithThrowable("QHStore", "", e);
        }
        writeRecord(path, appKey, record);
    }

    public void saveTypedRecord(Context context, String appKey, String type, JSONObject json, ReportLevel level) {
        saveRecord(context, appKey, type, null, json, level);
    }

    /**
     * Adds json to the current record of the level, under type (and label when given); a record
     * grown past the package size is closed and the next one begins.
     */
    public void saveRecord(Context context, String appKey, String type, String label, JSONObject json, ReportLevel level) {
        FileLockHelper lock = FileLockHelper.create(lockPath);
        try {
            lock.lock();
            String path = getPathForLevel(level);
            JSONObject record = readRecord(path, appKey);
            if (label == null) {
                SdkUtils.appendJsonArray(record, type, json);
            } else {
                JSONObject labels = record.optJSONObject(type);
                if (labels == null) {
                    labels = new JSONObject();
                    record.put(type, labels);
                }
                SdkUtils.appendJsonArray(labels, label, json);
            }
            writeRecord(path, appKey, record);
            if (record.toString().length() > GlobalConfig.packageMaxSize) {
                appendRecord(context, new JSONObject(), path);
            }
        } catch (Throwable t) {
            CommonUtil.logErrorWithThrowable("QHStore", "", t);
        } finally {
            lock.unlock();
            lock.close();
        }
    }

    /** Moves every waiting record into the report file. */
    public void flush() {
        FileLockHelper lock = FileLockHelper.create(lockPath);
        try {
            lock.lock();
            for (String path : listLogPaths()) {
                JSONObject records = readRecords(path);
                Iterator<String> keys = records.keys();
                while (keys.hasNext()) {
                    JSONObject record = records.optJSONObject(keys.next());
                    if (record != null && record.length() > 0) {
                        addToReport(record);
                    }
                }
                FileUtil.deleteFileByPath(path);
            }
        } catch (Throwable t) {
            CommonUtil.logErrorWithThrowable("QHStore", "flush", t);
        } finally {
            lock.unlock();
            lock.close();
        }
    }

    private static JSONObject readRecords(String path) {
        String text = FileUtil.readFileAsString(path);
        try {
            return TextUtils.isEmpty(text) ? new JSONObject() : new JSONObject(text);
        } catch (Throwable t) {
            CommonUtil.logErrorWithThrowable("QHStore", path, t);
            return new JSONObject();
        }
    }

    private static void addToReport(JSONObject record) throws IOException {
        LineFile report = new LineFile(currentFilePath);
        try {
            report.appendLine(CommonUtil.compressBase64(record.toString()));
        } finally {
            report.close();
        }
    }
}
