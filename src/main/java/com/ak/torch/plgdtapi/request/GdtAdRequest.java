/*
 * Builds the request body for the ad server and parses its JSON reply into AdData factories.
 * buildRequest writes position, media, device, network and geo blocks as URL-encoded JSON values
 * in a key=value query string. parseResponse reads the list for the configured position, and when
 * dpOpen is set it drops ads whose app-install status does not match the device. The ids of
 * dropped ads are kept per position in a static map shared by all instances, and later requests
 * send them back as last_ad_ids.
 */
package com.ak.torch.plgdtapi.request;

import android.os.Build;
import android.text.TextUtils;

import com.ak.base.app.AppContext;
import com.ak.base.crypto.HashUtil;
import com.ak.base.log.Logger;
import com.ak.base.utils.AppUtils;
import com.ak.base.utils.M2Config;
import com.ak.base.utils.NetworkUtils;
import com.ak.base.utils.ScreenUtils;
import com.ak.base.utils.TimeUtils;
import com.ak.torch.base.bean.AdContext;
import com.ak.torch.base.bean.AdData;
import com.ak.torch.base.bean.AdInfo;
import com.ak.torch.base.bean.ResponseHolder;
import com.ak.torch.base.config.AdConfig;
import com.ak.torch.base.load.AdResult;
import com.ak.torch.core.http.BaseApiRequest;
import com.ak.torch.plgdtapi.ad.GdtAdFactory;
import com.ak.torch.plgdtapi.ad.GdtNativeAd;
import com.ak.torch.support.display.ScreenSize;
import com.lucan.ajtools.annotations.AJDebug;
import com.lucan.ajtools.tag.AJTag;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GdtAdRequest extends BaseApiRequest {

    /**
     * The key is the position id and the value is a comma-joined list of ad ids dropped by the
     * dpOpen filter. Entries are only added or appended to, and the map is shared by every
     * instance.
     */
    public static Map<String, StringBuilder> shownAdIds = new HashMap<>();

    /**
     * 开启后请求带deep_link_version，并按应用安装状态过滤广告
     */
    public boolean dpOpen = false;

    public GdtAdRequest(AdInfo bean, String posId) {
        super(bean, posId);
        // Only dp_open equal to 1 turns filtering on. A missing ext, a missing key, or a value
        // such as 2 leaves dpOpen false.
        JSONObject jsonObject = bean.getConfig().ext;
        if (jsonObject != null) {
            dpOpen = jsonObject.optInt("dp_open", 0) == 1;
        }
    }


    @Override
    public String getUrl() {
        return "https://mi.gdt.qq.com/api/v3";
    }


    @Override
    public int getApiType() {
        return 2;
    }

    @Override
    public AdResult parseResponse(byte[] jsonResult) {
        AdResult adResult = new AdResult();
        ResponseHolder<List<AdData>> adHolder = new ResponseHolder<>();
        List<AdData> responseArray = new ArrayList<>();

        // The bytes are decoded with the platform default charset.
        String responseStr = new String(jsonResult);
        String rpt;
        String msg;
        try {
            JSONObject responseObj = new JSONObject(responseStr);
            // optInt falls back to -1, so a missing or non-numeric ret becomes "-1" and takes the
            // error branch.
            rpt = String.valueOf(responseObj.optInt("ret", -1));
            msg = responseObj.optString("msg");
            if ("0".equals(rpt)) {
                Logger.debug("广告数据开始解析");
                JSONObject data;
                // A missing data object and a missing per-position object both give errorResult
                // 11020005, while a missing list gives emptyResult with the same code.
                if ((data = responseObj.optJSONObject("data")) == null) {
                    adResult.data = errorResult(11020005);
                    return adResult;
                }

                JSONObject dataObject;
                if ((dataObject = data.optJSONObject(adInfo.getPosition().getPosId())) == null) {
                    adResult.data = errorResult(11020005);
                    return adResult;
                }

                JSONArray dataArray;
                if ((dataArray = dataObject.optJSONArray("list")) == null) {
                    adResult.data = emptyResult(11020005);
                    return adResult;
                }
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject singleAdObj = dataArray.optJSONObject(i);

                    // Null entries and empty objects such as {} are skipped without a report.
                    if (singleAdObj != null && singleAdObj.keys().hasNext()) {
                        try {
                            // The index i counts every entry of the returned list, including
                            // skipped ones, so the indexes of kept ads can have gaps.
                            AdContext parameter = new AdContext(
                                    adInfo.getPosition().getAppId(),
                                    adInfo.getRequestId(),
                                    adInfo.getPosition().getPosId(),
                                    posId,
                                    adInfo.getRequestTime(),
                                    TimeUtils.currentTime(),
                                    i,
                                    adInfo.getAdType(),
                                    adInfo.getLoadMode(),
                                    adInfo.getExtArray());

                            GdtAdFactory factory = new GdtAdFactory(singleAdObj, parameter);
                            boolean filter = false;
                            // The cast requires the factory to produce a GdtNativeAd whenever
                            // dpOpen is on.
                            if (dpOpen) {
                                GdtNativeAd nativeAd = (GdtNativeAd) factory.getAd();
                                boolean hasInstall = AppUtils.isAppInstalled(nativeAd.getAppInfo().packageName);
                                int appStatus = nativeAd.getAppStatus();
                                // An appStatus of 1 drops the ad when its package is already
                                // installed. An appStatus of 2 drops it when the package is
                                // missing. A status of 0 or any other value keeps it. Example:
                                // status 2 with the package not installed sets filter to true.
                                if (appStatus != 0) {
                                    if (appStatus == 1) {
                                        if (hasInstall) filter = true;
                                    } else if (appStatus == 2) {
                                        if (!hasInstall) filter = true;
                                    }
                                }
                            }
                            // Dropped ads are never returned; only their ids are recorded.
                            // Example: with "a1,a2" stored, a3 makes it "a1,a2,a3", while a2 hits
                            // the contains check, so the string is unchanged.
                            if (filter) {
                                String adPosId = adInfo.getPosition().getPosId();
                                String shownAdId = factory.getAd().getAdId();
                                if (!shownAdIds.containsKey(adPosId)) {
                                    shownAdIds.put(adPosId, new StringBuilder());
                                }
                                StringBuilder builder = shownAdIds.get(adPosId);
                                if (!TextUtils.isEmpty(builder.toString())) {
                                    if (builder.toString().contains(shownAdId)) {
                                        continue;
                                    }
                                    builder.append(",");
                                }
                                builder.append(shownAdId);
                            } else {
                                responseArray.add(factory);
                            }
                        } catch (JSONException e) {
                            Logger.debug(e);
                            Logger.debug("单条广告数据解析异常");
                            reportError(11020003, singleAdObj.toString(), e);
                        }
                    }
                }
                Logger.debug("广告数据解析完毕:" + responseArray.size());
                // This covers both an empty list and one where every ad was filtered or failed to
                // parse. 11020007 is the code that GdtSplashLoadCallback retries on.
                if (responseArray.isEmpty()) {
                    adResult.data = emptyResult(11020007);
                    return adResult;
                }
                adResult.data = successResult(adHolder, 0, "", responseArray);
                return adResult;
            } else {
                // rpt always holds a number, so its check always passes. optString returns "" when
                // msg is absent, so isEmpty() is never called on null. Example: ret 5 with msg "x"
                // gives "请求出错  rpt:5 msg:x".
                StringBuilder logMessage = new StringBuilder();
                logMessage.append("请求出错 ");
                String rptCat = rpt;
                if (!rptCat.isEmpty()) {
                    logMessage.append(" rpt:" + rptCat);
                }
                if (!msg.isEmpty()) {
                    logMessage.append(" msg:" + msg);
                }
                adResult.data = errorResult(11020006, logMessage.toString());
                return adResult;
            }
        } catch (JSONException e) {
            Logger.debug(e);
            adResult.data = errorResult(11020004);
            return adResult;
        }
    }

    @Override
    public byte[] buildRequest() {
        // A new RequestBuilder per call reads the package name again. On an encoding or JSON
        // failure the stack trace is printed and null is returned.
        try {
            return new RequestBuilder().buildRequestBody();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * An unknown position gives "" rather than null, so callers can test it with
     * TextUtils.isEmpty.
     */
    public static String getShownAdIds(String adPosId) {
        if (!shownAdIds.containsKey(adPosId)) {
            return "";
        }
        return shownAdIds.get(adPosId).toString();
    }

    /**
     * The class is not static, so it reads adInfo and dpOpen from the enclosing GdtAdRequest.
     */
    public final class RequestBuilder {

        @AJDebug(type = AJTag.STRING, value = "com.test.android")
        public String packageName = AppContext.getContext().getPackageName();


        public RequestBuilder() {
        }

        /**
         * The value is appended as is; callers URL-encode JSON values before passing them.
         * Example: ("api_version", "3.2", true) appends "api_version=3.2&". The same builder is
         * returned.
         */
        public StringBuilder appendParam(StringBuilder param, String key, Object value, boolean isFollowedByMore) {
            param.append(key);
            param.append("=");
            param.append(value);
            if (isFollowedByMore) {
                param.append("&");
            }
            return param;
        }

        private JSONObject buildPosition() throws JSONException {
            JSONObject position = new JSONObject();
            try {
                // A non-numeric position id is logged and sent as id 0, because any Throwable from
                // parsing is caught.
                position.put("id", Long.valueOf(adInfo.getPosition().getPosId()));
            } catch (Throwable e) {
                Logger.error(e);
                position.put("id", 0);
            }
            // For ad type 7 the screen size from ScreenSize is sent as width and height.
            if (adInfo.getAdType() == 7) {
                int[] sizes = ScreenSize.getScreenSize();
                position.put("width", sizes[0]);
                position.put("height", sizes[1]);
            }

            // Load mode 4 asks for adInfo.getAdCount(10) ads; every other mode asks for exactly
            // one.
            if (adInfo.getLoadMode() == 4) {
                position.put("ad_count", adInfo.getAdCount(10));

            } else {
                position.put("ad_count", 1);
            }

            // deeplink去重：请求时传递已被过滤的广告ID
            if (!TextUtils.isEmpty(GdtAdRequest.getShownAdIds(adInfo.getPosition().getPosId()))) {
                position.put("last_ad_ids", GdtAdRequest.getShownAdIds(adInfo.getPosition().getPosId()));
            }
            // deep_link_version is sent only together with the install-status filtering done in
            // parseResponse.
            if (GdtAdRequest.this.dpOpen) {
                position.put("deep_link_version", 1);
            }
            return position;
        }

        public byte[] buildRequestBody() throws UnsupportedEncodingException, JSONException {
            StringBuilder url = new StringBuilder();
            // The parameters are joined in this fixed order. Only the last one, geo, passes false,
            // so the string has no trailing "&".
            appendParam(url, "api_version", "3.2", true);
            appendParam(url, "support_https", 1, true);
            String urlParams1 = "pos";
            String urlParams2 = URLEncoder.encode(buildPosition().toString(), "UTF-8");
            appendParam(url, urlParams1, urlParams2, true);

            JSONObject media = new JSONObject();
            media.put("app_id", adInfo.getPosition().getAppId());
            media.put("app_bundle_id", packageName);

            appendParam(url, "media", URLEncoder.encode(media.toString(), "UTF-8"), true);

            JSONObject device = new JSONObject();
            device.put("os", "android");
            device.put("os_version", M2Config.getOsVersion());
            device.put("model", Build.MODEL);
            device.put("manufacturer", Build.MANUFACTURER);
            // Tablets are sent as device_type 2 and everything else as 1.
            device.put("device_type", M2Config.isTablet(AppContext.getContext()) ? 2 : 1);
            device.put("screen_width", ScreenUtils.getWidth());
            device.put("screen_height", ScreenUtils.getHeight());
            device.put("dpi", ScreenUtils.getDpi());
            // A rotation of 1 maps to orientation 0, and any other rotation maps to 90.
            device.put("orientation", ScreenUtils.getRotation() == 1 ? 0 : 90);

            // The IMEI hash is sent only when AdConfig.imeiMode is 0, while the Android ID hash is
            // always sent; both are lowercased.
            if (AdConfig.imeiMode == 0) {
                device.put("imei_md5", HashUtil.md5(M2Config.getImei()).toLowerCase());
            }
            device.put("android_id_md5", HashUtil.md5(M2Config.getAndroidId()).toLowerCase());

            appendParam(url, "device", URLEncoder.encode(device.toString(), "UTF-8"), true);
            JSONObject network = new JSONObject();

            int netType = NetworkUtils.getConnectType();
            // Connection types 1 and 5 are both reported as 1, and every other type is sent
            // unchanged.
            if (netType == 1 || netType == 5) {
                netType = 1;
            }
            network.put("connect_type", netType);
            network.put("carrier", M2Config.getCarrier());

            appendParam(url, "network", URLEncoder.encode(network.toString(), "UTF-8"), true);

            JSONObject geo = new JSONObject();

            // The geo block carries only the current time and no coordinates.
            geo.put("coord_time", TimeUtils.currentTime());
            appendParam(url, "geo", URLEncoder.encode(geo.toString(), "UTF-8"), false);

            // All values were URL-encoded above, so the default-charset getBytes sees only ASCII
            // text.
            return url.toString().getBytes();

        }
    }

}
