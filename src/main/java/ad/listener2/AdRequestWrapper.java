package ad.listener2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;

import app.storage.SdkUtils;
import ad.AdConfigManager;
import ad.core.AdGlobals;
import ad.config.AdSourceConfig;
import ad.config2.AdSceneConfig;
import ad.config2.AdSlotState;
import ad.config2.StrategyManager;

/**
 * Base for scene ad requests: it picks a slot rule from the scene strategy, falls back to the
 * scene's global config, and retries across slots up to maxRetry times.
 */
public abstract class AdRequestWrapper {

    /**
     * Position value sent with every reported ad event.
     */
    public int reportPosition = 1;

    public Context context;
    public String sceneName;
    public Handler mainHandler;
    public int maxRetry;
    public int retryCount;
    public AdSlotState currentRule;
    public AdSceneConfig sceneConfig;
    public AdSceneTracker tracker;

    public AdRequestWrapper(Context context, String sceneName, AdSceneTracker tracker) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.maxRetry = 1;
        this.retryCount = 0;
        this.context = context;
        this.sceneName = sceneName;
        this.tracker = tracker;
        AdConfigManager.getInstance();
        AdSceneConfig foundConfig = null;
        StrategyManager strategyManager = StrategyManager.getInstance(context);
        // Reading the scene map goes through StrategyManager, and its day rollover is handled here
        // before the scene is looked up.
        if (AdGlobals.enabled) {
            SdkUtils.logAdDebug("[StrategyManager|getAdSceneConfig] scene:" + sceneName + ", mSceneMap: " + strategyManager.sceneMap);
        }
        HashMap<String, AdSceneConfig> sceneMap = strategyManager.sceneMap;
        if (sceneMap != null && sceneMap.containsKey(sceneName)) {
            // 换日后清零所有场景的计数和游标
            if (strategyManager.isDayChanged()) {
                HashMap<String, AdSceneConfig> allScenes = strategyManager.sceneMap;
                if (allScenes != null && allScenes.size() > 0) {
                    for (String key : strategyManager.sceneMap.keySet()) {
                        AdSceneConfig scene = strategyManager.sceneMap.get(key);
                        List<AdSlotState> rules = scene.configs;
                        if (rules != null && rules.size() > 0) {
                            int size = scene.configs.size();
                            for (int i = 0; i < size; i++) {
                                AdSlotState rule = scene.configs.get(i);
                                rule.showCount = 0;
                                rule.countInLoop = 0;
                                rule.clickCount = 0;
                                rule.clickInLoop = 0;
                                rule.saveCounts(rule.context);
                            }
                            scene.cursor = 0;
                            SdkUtils.putAdInt(scene.context, scene.cursorKey, 0);
                        }
                    }
                }
                // The day number is whole days since the epoch in UTC, for example 172800000 ms
                // gives day 2.
                strategyManager.lastDay = (int) (System.currentTimeMillis() / 86400000L);
                strategyManager.saveDay(strategyManager.lastDay);
            }
            foundConfig = strategyManager.sceneMap.get(sceneName);
        }
        this.sceneConfig = foundConfig;
        // One retry per available slot, for example 3 available slots allow 3 attempts in total;
        // otherwise only the first attempt is made.
        if (this.sceneConfig != null && this.sceneConfig.countAvailable() > 1) {
            this.maxRetry = this.sceneConfig.countAvailable();
        }else{
            this.maxRetry = 1;
        }
    }

    /**
     * Retry path: it starts at cursor plus attempts already made, so each retry tries the next
     * slot without moving the persisted cursor.
     */
    public void retryRequest() {
        AdSourceConfig config = null;

        // 获取失败次数
        int failedCount = retryCount;
        if (sceneConfig != null) {
            currentRule = null;
            int configIndex = -1;
            if (sceneConfig.configs != null && sceneConfig.configs.size() > 0) {
                int size = sceneConfig.configs.size();
                for (int i = 0; i < size; i++) {
                    // For example, with cursor 2, retryCount 1 and 4 slots, the scan visits 3, 0,
                    // 1, 2.
                    configIndex = (sceneConfig.cursor + failedCount + i) % size;
                    if (configIndex >= sceneConfig.configs.size()) {
                        if (AdGlobals.enabled) {
                            SdkUtils.logAdDebug("getAdConfigRule 数组越界 index = " + configIndex + ", config size = " + sceneConfig.configs.size());
                        }
                        configIndex = 0;
                    }

                    AdSlotState rule = sceneConfig.configs.get(configIndex);

                    if (rule.canClick()) {
                        currentRule = rule;
                        break;
                    }
                    if (AdGlobals.enabled) {
                        SdkUtils.logAdDebug("不能显示的配置信息：" + rule + ", " + rule.buildAdConfig());
                    }
                }
            }

            if (currentRule != null) {//如果在场景广告配置中获取到广告配置
                if (AdGlobals.enabled) {
                    SdkUtils.logAdDebug("[AdRequestWrapper|retryRequest]rule:" + currentRule);
                }
                if (tracker != null) {
                    // The tracker is switched to rule mode so that clicks are credited to this
                    // retried rule and not to the cursor slot.
                    tracker.sceneConfig = null;
                    tracker.rule = currentRule;
                }
                config = currentRule.buildAdConfig();
            }
        }

        if (config == null) {
            config = AdConfigManager.getInstance().getConfig(sceneName);
        }
        if (config == null) {//如果广告配置为空 则直接返回广告场景没有广告配置
            // -2 signals that neither the scene rules nor the global config supply an ad source.
            onRequestFailed(-2, "No config for scene:" + sceneName);
            return;
        }
        // The count is raised before the request, so callbacks see the attempt number including
        // this one.
        retryCount++;
        requestAdImpl(config);
    }

    /**
     * First attempt: slots that cannot be shown advance and persist the cursor, so skipped slots
     * stay skipped on later requests.
     */
    public void requestAd() {
        AdSourceConfig config = null;
        AdSlotState rule = null;

        if (sceneConfig != null) {//广告场景不为空
            if (tracker != null) {
                tracker.sceneConfig = sceneConfig;//设置场景配置
            }
            // configs is assumed non-null here, unlike in retryRequest; an empty list with size 0
            // leaves rule null.
            int size = sceneConfig.configs.size();
            for (int i = 0; i < size; i++) {//遍历场景下面的广告配置
                int index = sceneConfig.cursor % size;//取模
                rule = sceneConfig.configs.get(index);//获取单条广告配置

                if (!rule.canClick()) {
                    if (AdGlobals.enabled) {
                        SdkUtils.logAdDebug("不能显示的配置信息：" + rule + ", " + rule.buildAdConfig());
                    }
                    sceneConfig.advanceCursor();//不能显示游标下移
                    rule = null;
                    continue;
                }
                break;
            }
            if (rule != null) {//找到可用的场景广告配置
                config = rule.buildAdConfig();
            }
        }

        currentRule = rule;
        if (rule == null && tracker != null) {
            tracker.sceneConfig = null;
        }
        if (AdGlobals.enabled) {
            SdkUtils.logAdDebug("current rule:" + (rule != null ? rule.toString() : "null"));
        }

        if (config == null) {
            config = AdConfigManager.getInstance().getConfig(sceneName);
        }
        if (config == null) {
            onRequestFailed(-2, "No config for scene:" + sceneName);
            if (AdGlobals.enabled) {
                SdkUtils.logAdDebug("No config for scene:" + sceneName);
            }
            return;
        }

        retryCount++;
        requestAdImpl(config);
    }

    public abstract void requestAdImpl(AdSourceConfig config);

    public abstract void onRequestFailed(int code, String msg);

    //显示的时候记录显示的次数
    public void recordShow() {
        // retryCount above 1 means a retry succeeded, so the show is credited to currentRule
        // without moving the cursor.
        if (retryCount > 1) {
            if (currentRule != null) {
                currentRule.showCount++;
                currentRule.countInLoop++;
                currentRule.saveCounts(currentRule.context);
            }
        } else {
            if (sceneConfig != null && this.currentRule != null) {
                // A first-attempt success from a slot is credited to the slot at the cursor; one
                // from the global config is credited to none.
                AdSlotState currentRule = sceneConfig.configs.get(sceneConfig.cursor);

                currentRule.showCount++;
                currentRule.countInLoop++;
                currentRule.saveCounts(currentRule.context);

                // When canShow reports true, the loop counters reset and the cursor moves to the
                // next slot.
                if (currentRule.canShow()) {
                    currentRule.countInLoop = 0;//循环显示次数为 0
                    currentRule.clickInLoop = 0;

                    currentRule.saveCounts(currentRule.context);
                    sceneConfig.advanceCursor();//游标数据向下移动
                }
            }
        }
    }
}
