/*
 * Forwards download and install callbacks from TTAppDownloadListener to an ApkListener obtained
 * from Core, and sends tracking events for start, pause, failure and finish. Each callback first
 * makes sure the ApkListener exists. It then drops a repeat of the same event kind that comes
 * within 1000 of TimeUtil.now() after the previous one, keeping one timestamp field per kind; a
 * dropped event is only logged. Listener calls are posted to TaskExecutor, while tracking events
 * are sent on the calling thread. When Core yields no ApkListener, neither the listener call nor
 * the tracking event happens.
 */
package com.ak.torch.plcsjsdk.adapter.act;

import com.ak.base.log.Logger;
import com.ak.base.utils.ApkUtil;
import com.ak.base.utils.TimeUtil;
import com.ak.torch.base.bean.AdMarkEntity;
import com.ak.torch.base.bean.TkBean;
import com.ak.torch.common.presenter.ApkListener;
import com.ak.torch.core.Core;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import java.util.HashSet;
import java.util.Set;

public class CSJDownloadListener implements TTAppDownloadListener {
    /**
     * Ad that every listener call and tracking event is reported against.
     */
    public TkBean adBean;
    /**
     * Filled lazily by initApkListener; while it is null every callback reports nothing.
     */
    public ApkListener apkListener;
    public Set<String> idSet;
    /**
     * Time of the last forwarded event of each kind; 0 means none yet, so the first event of each
     * kind passes the 1000 check.
     */
    public long lastActiveTime = 0;
    public long lastInstalledTime = 0;
    public long lastFinishedTime = 0;
    public long lastPausedTime = 0;
    public long lastFailedTime = 0;

    /**
     * The bean must be non-null, since its id is read here to seed idSet.
     */
    public CSJDownloadListener(TkBean bean) {
        adBean = bean;
        idSet = new HashSet<>();
        idSet.add(adBean.getId());
    }

    /**
     * Resolves the listener on first use by initialising Core and asking it for the object under
     * request code 101; once the field is set, later calls return at once.
     */
    private void initApkListener() {
        if (apkListener == null) {
            Logger.debug("apklistener null, init.");
            Core.init();
            apkListener = (ApkListener) Core.call(new Object[]{101});
        }
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        initApkListener();
        if (totalBytes <= 0) {        //这种情况会出现total一直为 0
            long cTime = TimeUtil.now();
            // Only the start branch is throttled. For example, lastActiveTime 5000 and now 5600
            // differ by 600, so nothing is sent and only a debug line is written.
            if (cTime - lastActiveTime > 1000) {
                lastActiveTime = cTime;
                if (apkListener != null) {
                    com.ak.base.thread.TaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            //回调下载开始事件给应用开发者
                            apkListener.onDownloadStart(adBean, AdMarkEntity.getAppDownMark(-1, 0, -1, -1, "", "" , -1));
                        }
                    });
                    com.ak.torch.core.track.TkEvent tkEntity = new com.ak.torch.core.track.TkEvent(adBean, 42, 10000, 0);
                    tkEntity.send();
                }
            } else {
                Logger.debug("onDownloadStart < 1000");
            }

        } else {
            // Progress is not throttled; the percentage is currBytes*100/totalBytes in long
            // arithmetic, so 300 of 1200 bytes gives 25 and fractions are truncated.
            if (apkListener != null) {
                com.ak.base.thread.TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        //回调下载中事件给应用开发者
                        apkListener.onDownloadProgress(adBean, currBytes * 100 / totalBytes, AdMarkEntity.getAppDownMark(0, 0, -1, -1, "", "" , -1));
                    }
                });
            }
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        initApkListener();
        long cTime = TimeUtil.now();
        if (cTime - lastPausedTime > 1000) {
            lastPausedTime = cTime;
            if (apkListener != null) {
                com.ak.base.thread.TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        //回调下载停止事件给应用开发者
                        apkListener.onDownloadPause(adBean, AdMarkEntity.getAppDownMark(-1, 2, -1, 2, "", "" , -1));
                    }
                });
                // Pause tracking is event code 44, marked with stage 2 and flag 2.
                new com.ak.torch.core.track.TkEvent(adBean, 44, 0, 0).setStage(2).setFlag(2).send();
            }
        } else {
            Logger.debug("onDownloadPaused < 1000");
        }
    }

    @Override
    public void onIdle() {
        // Nothing is reported, but the listener is still resolved so later callbacks find it
        // ready.
        initApkListener();
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        initApkListener();
        long cTime = TimeUtil.now();
        if (cTime - lastFailedTime > 1000) {
            lastFailedTime = cTime;
            if (apkListener != null) {
                com.ak.base.thread.TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        //回调下载失败事件给应用开发者
                        apkListener.onDownloadFailed(adBean, AdMarkEntity.getAppDownMark(-1, 3, 1, 2, "", "" , 11090000));
                    }
                });
                // The tracking event carries code 11090000 together with the app name, while the
                // listener mark gets the same code with empty text.
                new com.ak.torch.core.track.TkEvent(adBean, 47, 10000, 0)
                        .setError(11090000, "csj_download_error:" + appName).send();
            }
        } else {
            Logger.debug("onDownloadFailed < 1000");
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        initApkListener();
        long cTime = TimeUtil.now();
        if (cTime - lastFinishedTime > 1000) {
            lastFinishedTime = cTime;
            if (apkListener != null) {
                com.ak.base.thread.TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        //回调下载完成事件给应用开发者
                        apkListener.onDownloadFinish(adBean, AdMarkEntity.getAppDownMark(-1, 1, -1, 2, "", "" , -1));
                    }
                });
                new com.ak.torch.core.track.TkEvent(adBean, 43, 10000, 0).send();
            }

        } else {
            Logger.debug("onDownloadFinished < 1000");
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        initApkListener();
        long cTime = TimeUtil.now();
        if (cTime - lastInstalledTime > 1000) {
            lastInstalledTime = cTime;
            if (apkListener != null) {
                // The package name is derived from the downloaded file before posting, so the
                // runnable captures a final value; installs send no tracking event here.
                final String packageName = ApkUtil.getPackageName(fileName);
                com.ak.base.thread.TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        //回调安装完成事件给应用开发者
                        apkListener.onInstallFinish(adBean,
                                AdMarkEntity.getAppDownMark(-1, 2, -1, 2, "", packageName , -1));
                    }
                });
            }
        } else {
            Logger.debug("onInstalled < 1000");
        }
    }
}
