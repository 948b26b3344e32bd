/*
 * Maps download method ids onto the DownloadManager singleton, or onto DownloadHelper for 103002,
 * and returns null for all ids except 103002, whose handler result is passed back.
 */
package com.ak.torch.bridge;

import com.ak.torch.base.bean.AdData;
import com.ak.torch.common.bridge.BridgeObject;
import com.ak.torch.download.DownloadHelper;
import com.ak.torch.download.extend.DownloadManager;

public class DownloadBridge implements BridgeObject {

    public static volatile DownloadBridge instance;

    public static DownloadBridge getInstance() {
        if (null == instance) {
            synchronized (DownloadBridge.class) {
                if (null == instance) {
                    instance = new DownloadBridge();
                }
            }
        }
        return instance;
    }


    /**
     * 8001 needs no extras; 8002 and 8003 need an AdData at extras[0]; 104001 needs two Strings;
     * 103002 passes the whole array on.
     */
    @Override
    public Object invoke(int method, Object... extras) {
        switch (method) {
            case 8001:
                DownloadManager.getInstance().resumeTasks();
                break;
            case 8002:
                DownloadManager.getInstance().startDownload((AdData) extras[0]);
                break;
            case 8003:
                DownloadManager.getInstance().addTask((AdData) extras[0]);
                break;
            case 104001:
                // The two strings are handed on with a fixed third argument of 0.
                DownloadManager.getInstance().download((String) extras[0], (String) extras[1], 0);
                break;
            case 103002:
                return DownloadHelper.handle(extras);
        }
        return null;
    }
}
