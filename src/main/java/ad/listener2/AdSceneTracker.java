package ad.listener2;

import ad.config2.AdSceneConfig;
import ad.config2.AdSlotState;

/**
 * Credits clicks either to the scene's cursor slot (sceneConfig mode) or to a fixed rule (retry
 * mode); sceneConfig takes precedence.
 */
public abstract class AdSceneTracker {
    public AdSceneConfig sceneConfig;
    public AdSlotState rule;

    public void recordClick() {
        AdSlotState currentRule;
        if (sceneConfig != null) {
            currentRule = sceneConfig.configs.get(sceneConfig.cursor);
            currentRule.clickCount++;
            currentRule.clickInLoop++;
            currentRule.saveCounts(currentRule.context);//保存信息
            // Same rotation as in recordShow: a finished slot resets its loop counters and
            // advances the cursor.
            if (currentRule.canShow()) {
                currentRule.countInLoop = 0;
                currentRule.clickInLoop = 0;
                currentRule.saveCounts(currentRule.context);
                sceneConfig.advanceCursor();
            }
        } else if (rule != null) {
            currentRule = rule;
            currentRule.clickCount++;
            currentRule.clickInLoop++;
            currentRule.saveCounts(currentRule.context);//保存信息
        }
    }
}
