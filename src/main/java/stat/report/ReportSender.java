/*
 * Reads queued report packages from the current storage file and sends them over a list of send
 * channels built from a stored digit string. init fills the shared static protocols list and
 * appContext, which sendPendingFiles, sendNow and sendData all rely on, so it must run first. Each
 * package passes through attachDeviceInfo, which adds device and process fields to its header, and
 * then each channel is tried in order. Sends and the per-app counter update hold the ReportSender
 * class monitor, and sendNow also takes a file lock named report.
 */
package stat.report;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.sdk.qhdeviceid.QHDevice;

import analytics.qdas.core.AppConfig;
import analytics.qdas.core.StatAgent;

import app.device4.CommonUtil;
import app.device4.FileLockHelper;
import app.device4.FileUtil;
import app.device4.GlobalConfig;
import app.device4.Header;
import app.device4.HttpProvider;
import app.device4.LineFile;
import app.device4.OaidHelper;
import app.device4.PrefsHelper;

import app.storage.SdkUtils;
import app.storage.StorageConfig;

import sdk.core.config.CloudControl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public final class ReportSender {

    /**
     * Filled by init in digit order; the same HttpPoster instance may appear more than once, once
     * for each digit 1 or 2.
     */
    public static List<SendChannel> protocols = new ArrayList<>();

    public static boolean enabled = true;

    /**
     * Application context set by init and, if still null, by attachDeviceInfo; the device lookups,
     * the report lock and the request's k field all read it.
     */
    public static Context appContext;

    /**
     * Reads the stored long ReportPortocol, defaulting to GlobalConfig.retryCount, and treats its
     * decimal digits as channel codes.
     */
    public static void init(Context context) {
        // Build protocol list based on the global config value (e.g. "12" = protocols 1 and 2)
        String configStr = "" + SdkUtils.getLongPref(null, context, "ReportPortocol", GlobalConfig.retryCount).longValue();
        for (int i = 0; i < 10; i++) {
            SendChannel handler = null;
            try {
                // The check lets i equal the string length, where substring throws; the catch
                // below skips that index and every index past the end.
                if (null != configStr && configStr.length() >= i) {
                    int protocolType = Integer.parseInt(configStr.substring(i, i + 1));
                    // Only codes 1 and 2 yield a channel, both map to the single shared
                    // HttpPoster, and failCount keeps the last such digit, so 12 adds the instance
                    // twice and leaves failCount at 2.
                    if (protocolType == 1 || protocolType == 2) {
                        HttpPoster.failCount = protocolType;
                        if (HttpPoster.instance == null) {
                            HttpPoster.instance = new HttpPoster();
                        }
                        handler = HttpPoster.instance;
                    }
                }
            } catch (Throwable ignored) {
                // ignore parse errors for individual protocol chars
            }
            if (handler != null) {
                // Calling init again appends to protocols rather than replacing its entries.
                protocols.add(handler);
            }
        }
        CommonUtil.logDebug("Network", "共有" + protocols.size() + "个协议");
        appContext = context.getApplicationContext();
    }

    /**
     * Attach device info header to report payload.
     *
     * @param context Android context
     * @param content JSON payload to attach header to
     * @return the same payload object, with header fields added where possible
     */
    public static JSONObject attachDeviceInfo(Context context, JSONObject content) {
        if (context == null || content == null) {
            return content;
        }
        try {
            String currentAppId = CommonUtil.getAppKey(context);
            final boolean hasException = content.has("exception");

            JSONObject payloadHeader = null;
            if (content.has("header")) {
                payloadHeader = content.getJSONObject("header");
            }
            // A k key in an existing header overrides the app key from CommonUtil, so the header's
            // own app id is used for the merge and the fields below.
            if (payloadHeader != null && payloadHeader.has("k")) {
                currentAppId = payloadHeader.getString("k");
            }

            JSONObject newHeader = null;
            // A freshly built header is marked with noH=1; an existing header is merged through
            // Header.mergeHeader only when the payload carries an exception entry, and is
            // otherwise kept as it is.
            if (payloadHeader == null) {
                newHeader = Header.getHeader(context, currentAppId);
                SdkUtils.putExtValue(newHeader, "noH", "1");
                if (newHeader != null) {
                    content.put("header", newHeader);
                }
            } else if (hasException) {
                Header.mergeHeader(context, currentAppId, payloadHeader);
            }

            if (newHeader != null) {
                payloadHeader = newHeader;
            }

            // attachDeviceInfo may run before init, so appContext is filled here for the device
            // lookups below.
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            // Run all enhancement logic in try-catch to prevent sending failures
            try {
                // If no header was found or built, payloadHeader is null and this throws into the
                // catch below, so no device fields are added.
                String appId = payloadHeader.getString("k");
                int pid = android.os.Process.myPid();
                String processName = CommonUtil.getProcessName(pid);
                long tid = Thread.currentThread().getId();
                // For example, a process named com.example running on thread 12 gives
                // com.example_12.
                String currentProcessThreadInfo = processName + "_" + tid;

                // Generate transaction track ID
                String transactionTrackId = UUID.randomUUID().toString().toLowerCase();

                SdkUtils.putExtValue(payloadHeader, "tti", transactionTrackId);

                // Fetch device info for header enhancement
                String dm1Value = QHDevice.getDeviceId(appContext, 24);
                if (!TextUtils.isEmpty(dm1Value)) {
                    SdkUtils.putExtValue(payloadHeader, "dm1", dm1Value);
                }
                String oaidValue = OaidHelper.getOaid(appContext);
                SdkUtils.putExtValue(payloadHeader, "oaid", oaidValue);
                String advertisingIdValue = OaidHelper.getAdId(appContext);
                SdkUtils.putExtValue(payloadHeader, "gaid", advertisingIdValue);
                // "dnp" is 1 when the current handler is an HttpProvider
                SdkUtils.putExtValue(payloadHeader, "dnp", AppConfig.handler instanceof HttpProvider ? 1 : 0);

                long ttValue;
                try {
                    // tt is the per-app send count that incrementTimes raises after each
                    // successful send; a read failure falls back to 1.
                    ttValue = GlobalConfig.readPackageTimes(appContext, appId);
                } catch (Throwable ignored) {
                    CommonUtil.logErrorWithThrowable("Network", "", ignored);
                    ttValue = 1L;
                }
                // Unlike the surrounding fields, tt is put straight onto the header object rather
                // than through SdkUtils.putExtValue.
                payloadHeader.put("tt", ttValue);
                SdkUtils.putExtValue(payloadHeader, "cpi", currentProcessThreadInfo);

            } catch (Throwable err) {
                // Report the error when error feedback is enabled
                if (CommonUtil.isFlagSet(GlobalConfig.feedbackFlag, 2)) {
                    String errorMsg = CommonUtil.getStackTraceString(err);
                    StatAgent.onError(appContext, errorMsg, "dcsdk");
                }
                CommonUtil.logErrorWithThrowable("Network", "", err);
            }

            // Append last IP info when feedback flag 0 is set
            if (CommonUtil.isFlagSet(GlobalConfig.feedbackFlag, 0)) {
                String lastIP = PrefsHelper.getString(appContext, "LastIP", null);
                SdkUtils.putExtValue(payloadHeader, "LIP", lastIP);
            }

        } catch (Throwable ex) {
            // Top-level fallback: log error to feedback system
            if (CommonUtil.isFlagSet(GlobalConfig.feedbackFlag, 2)) {
                String errorMsg = CommonUtil.getStackTraceString(ex);
                StatAgent.onError(appContext, errorMsg, "dcsdk");
            }
        }
        return content;
    }

    // Reads pending packages from the report file one by one and sends them
    // until the file is empty or sending fails.
    public static void sendPendingFiles() {
        CommonUtil.logDebug("Network", "get next Package");

        // consecutive failures to delete data that was already sent
        int consecutiveFailCount = 0;
        for (; ; ) {
            Context context = appContext;
            if (SdkUtils.reportCache == null) {
                SdkUtils.initCache(context);
            }
            // Read the next pending package; when storage is low, a package
            // reporting the free size is built instead
            LineFile lineFile = null;
            byte[] gzipByteArray;
            boolean readFailed = false;
            try {
                lineFile = new LineFile(StorageConfig.currentFilePath);
                gzipByteArray = lineFile.readLine(0);
                // Entries under 35 bytes are too short to be a package. If the last successful
                // send (date key d, set by sendData) was not today and free space is at or below
                // GlobalConfig.minStorageSize, a type 2 package carrying only a header with fs is
                // sent instead; e.g. a 10-byte line, a last send yesterday and free space equal to
                // the minimum yield that package.
                if (gzipByteArray.length < 35L) {
                    boolean built = false;
                    try {
                        if (!SdkUtils.isSameDate(context, "d")) {
                            long freeSize = FileUtil.getAvailableSpace();
                            if (freeSize <= GlobalConfig.minStorageSize) {
                                CommonUtil.logDebug("QHFile", "FreeSize=" + freeSize + ",getMinStorageSize=" + GlobalConfig.minStorageSize);
                                JSONObject header = Header.getHeader(context, CommonUtil.getAppKey(context));
                                JSONObject storagePackage = new JSONObject();
                                try {
                                    SdkUtils.putExtValue(header, "fs", freeSize);
                                    storagePackage.put("header", header);
                                    storagePackage.put("type", 2);
                                } catch (Throwable ignored) {
                                    CommonUtil.logErrorWithThrowable("JSON", "", ignored);
                                }
                                // If the JSON puts above failed, the package is compressed with
                                // whatever fields were set.
                                gzipByteArray = CommonUtil.compressBase64(storagePackage.toString());
                                built = true;
                            }
                        }
                    } catch (Throwable ignored) {
                        CommonUtil.logErrorWithThrowable("QHFile", "", ignored);
                    }
                    // Otherwise the short entry is dropped only when other lines follow, and the
                    // empty array ends the whole call below, so a lone short line stays in the
                    // file.
                    if (!built) {
                        // data too short for a package: drop it when more lines follow
                        if (lineFile.lineCount() > 1) {
                            lineFile.deleteFirstLine();
                        }
                        gzipByteArray = new byte[0];
                    }
                }
            } catch (Throwable ignored) {
                // A read failure also ends the call, because the empty array makes the length
                // check below return.
                readFailed = true;
                try {
                    CommonUtil.logErrorWithThrowable("QHFile", "", ignored);
                } finally {
                    // lineFile is null when the LineFile constructor threw; there is nothing to
                    // close then.
                    if (lineFile != null) {
                        lineFile.close();
                    }
                }
                gzipByteArray = new byte[0];
            }
            // On the normal path the file is closed only here, so it stays open while lineCount
            // and deleteFirstLine run above.
            if (!readFailed) {
                lineFile.close();
            }
            if (gzipByteArray.length <= 0) {
                return;
            }
            JSONObject jsonObject;
            try {
                String data = CommonUtil.decompressBase64(gzipByteArray);
                // A payload that decompresses to an empty object, or that fails to decompress or
                // parse, is passed to SdkUtils.isLogFileValid and the loop goes on to the next
                // read without sending.
                if (data.equals("{}")) {
                    // bad data
                    SdkUtils.isLogFileValid(appContext);
                    continue;
                }
                jsonObject = new JSONObject(data);
                CommonUtil.logDebug("QHStatAgent", "FileData: " + jsonObject.toString());
            } catch (Throwable ignored) {
                CommonUtil.logDebug("QHStatAgent", CommonUtil.bytesToUtf8String(gzipByteArray));
                CommonUtil.logErrorWithThrowable("Network", "", ignored);
                SdkUtils.isLogFileValid(appContext);
                // report the error when error feedback is enabled
                if (CommonUtil.isFlagSet(GlobalConfig.feedbackFlag, 2)) {
                    String errorMsg = CommonUtil.getStackTraceString(ignored);
                    StatAgent.onError(appContext, errorMsg, "dcsdk");
                }
                continue;
            }

            try {
                boolean success = sendData(appContext, jsonObject);
                // The upload-failed flag mirrors the latest attempt on every pass.
                StatAgent.setUploadFailed(!success);
                // When AppConfig.isSupported(2) is true, a failed send does not stop the loop;
                // control falls through to SdkUtils.isLogFileValid just as after a success.
                if (!success && !AppConfig.isSupported(2)) {
                    // stop current sending task, wait next time
                    return;
                }

                // The result is read as whether the sent entry was removed; three such failures in
                // one call, counted without reset, delete the whole current file and end the call
                // instead of reading the same entries again.
                boolean isSuccess = SdkUtils.isLogFileValid(appContext);
                if (!isSuccess) {
                    // delete pending file failed
                    CommonUtil.logDebug("Network", "上报成功，删除数据失败，失败次数为：" + (consecutiveFailCount + 1));
                    consecutiveFailCount++;
                    if (consecutiveFailCount >= 3) {
                        CommonUtil.logDebug("Network", "连续上报失败3次，删除文件");
                        if (SdkUtils.reportCache == null) {
                            SdkUtils.initCache(appContext);
                        }
                        try {
                            File file = new File(StorageConfig.currentFilePath);
                            if (file.exists()) {
                                FileUtil.deleteFile(file);
                            }
                        } catch (Throwable ignored) {
                            CommonUtil.logErrorWithThrowable("QHFile", "", ignored);
                        }
                        return;
                    }
                }
            } catch (Throwable ignored) {
                // Any exception while sending or cleaning up marks the upload failed and ends the
                // call.
                CommonUtil.logErrorWithThrowable("Network", "Got exception while trying to submit event data: " + jsonObject.toString(), ignored);
                StatAgent.setUploadFailed(true);
                return;
            }
        }
    }

    /**
     * Holds the ReportSender class monitor, the same one sendData takes, so the call from sendData
     * re-enters it and counter updates through this method do not interleave. Adds one to the
     * count from GlobalConfig.readPackageTimes and writes it as text to the base directory path
     * plus appKey, so a stored 4 becomes 5; a write failure is only logged.
     */
    public static synchronized void incrementTimes(Context context, String appKey) {
        long times = GlobalConfig.readPackageTimes(context, appKey);
        times = times + 1;
        CommonUtil.logDebug("Network", times + "--------------ttimes加了1");
        try {
            String path = GlobalConfig.getBaseDir(context) + appKey;
            FileUtil.writeFileString(path, String.valueOf(times));
        } catch (Throwable t) {
            CommonUtil.logError("GlobalConfig", t.toString());
        }

    }

    public static boolean hasProtocols() {
        return protocols.size() != 0;
    }

    /**
     * Unlike sendData, it does not wait: if tryLock fails the method returns false at once. The
     * lock is opened with appContext, which init sets, and the finally unlocks and closes it
     * whether or not it was taken.
     */
    public static boolean sendNow(Context context, JSONObject content) {
        CommonUtil.logDebug("QHStatAgent", "sendNow 实时上报");
        // Get and try to lock the report lock; if it can't be taken,
        // return false right away.
        FileLockHelper reportLock = FileLockHelper.openLock(appContext, "report");
        try {
            if (reportLock.tryLock()) {
                return sendData(context, content);
            }
        } catch (Throwable ignored) {
            CommonUtil.logErrorWithThrowable("Network", "", ignored);
        } finally {
            reportLock.unlock();
            reportLock.close();
        }
        return false;
    }


    /**
     * Tries each channel in list order until one reports success, then records that success;
     * returns false when no channel is registered, none succeeds, or building the request throws.
     * The whole body holds the class monitor, so sendPendingFiles and sendNow never send two
     * packages at once.
     */
    public static boolean sendData(Context context, JSONObject content) {
        synchronized (ReportSender.class) {
            // Make sure at least one protocol has been registered
            if (hasProtocols()) {
                try {
                    // update cloud control parameters before building the packet
                    CloudControl.update(appContext);
                } catch (Throwable ignored) {
                    CommonUtil.logErrorWithThrowable("Network", "", ignored);
                }
                try {
                    // Device fields are added once per call, before any channel is tried.
                    content = attachDeviceInfo(context, content);

                    // Try the protocols in order until one of them succeeds
                    boolean success = false;
                    for (SendChannel protocol : protocols) {
                        if (protocol != null) {
                            CommonUtil.logDebug("Network", "NetworkId:" + protocol.getFailCount());
                            try {
                                // add info about the previous failed attempt
                                long pp = PrefsHelper.getLong(context, "Network_PP", 0L);
                                // Network_PP and Network_ER are written only when a channel fails
                                // and removed after a success, so pp and er describe the last
                                // failed attempt.
                                if (pp > 0) {
                                    SdkUtils.putNestedJsonValue(content, "header", "pp", pp);
                                    String er = PrefsHelper.getString(context, "Network_ER", null);
                                    if (null != er) {
                                        // Colons, double quotes, commas and square brackets in the
                                        // error text become full-width forms before it goes into
                                        // the header; e.g. a:b,[c] becomes a：b，【c】.
                                        er = er.replace(":", "：");
                                        er = er.replace("\"", "“");
                                        er = er.replace(",", "，");
                                        er = er.replace("[", "【");
                                        er = er.replace("]", "】");
                                    }

                                    SdkUtils.putNestedJsonValue(content, "header", "er", er);
                                }

                                String jsonStr = content.toString();
                                CommonUtil.logDebug("sendData", jsonStr);
                                // k in the request comes from CommonUtil.getAppKey(appContext),
                                // not from the header's k, and the JSON is gzip-encoded into the
                                // content field.
                                String gzipedJson = "p=asdk&k=" + CommonUtil.getAppKey(appContext) + "&content=" + CommonUtil.gzipEncodeToString(jsonStr);
                                CommonUtil.logDebug("sendData", gzipedJson);
                                SendResult ret = protocol.send(context, gzipedJson);
                                CommonUtil.logDebug("Network", ret.success + "-----------");
                                if (ret.success) {
                                    success = true;
                                    break;
                                } else {
                                    // save failed packet number
                                    PrefsHelper.putLong(context, "Network_PP", protocol.getFailCount());
                                    // save failed package reason
                                    PrefsHelper.putString(context, "Network_ER", ret.errorMessage);
                                }
                            } catch (Throwable ignored) {
                                // a failing protocol is skipped and the next one is tried
                            }
                        }
                    }

                    if (!success) {
                        return false;
                    }

                    try {
                        // set current date for last post date
                        SdkUtils.setCurrentDate(context, "d");

                        // The counter raised is the one for the header's k, which attachDeviceInfo
                        // reads back as tt, so each successful send raises the next package's tt
                        // for that app.
                        String extractedHeaderK = SdkUtils.optJsonString(content.getJSONObject("header"), "k", "");
                        CommonUtil.logDebug("Network", "解析出来的header里的appkey----------" + extractedHeaderK);
                        incrementTimes(context, extractedHeaderK);

                        // delete failed packet number info
                        PrefsHelper.remove(context, "Network_PP");
                        PrefsHelper.remove(context, "Network_ER");

                        // save current version
                        String version = GlobalConfig.getVersionName();
                        SdkUtils.putReportValue(context, "LastVersion", version);
                    } catch (Throwable ignored) {
                        CommonUtil.logDebug("Network", ignored.toString());
                    }
                    // return transmission success
                    return success;
                } catch (Throwable ignored) {
                    CommonUtil.logErrorWithThrowable("Network", "", ignored);
                    return false;
                }
            } else {
                // Reached when init found no digit 1 or 2, or has not run.
                CommonUtil.logError("Network", "网络接口尚未初始化！");
            }
            return false;
        }
    }
}
