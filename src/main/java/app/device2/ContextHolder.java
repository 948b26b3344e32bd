package app.device2;

import android.content.Context;

/**
 * Static holder for the two Contexts; readers get null until setContexts has run.
 */
public class ContextHolder {

    /**
     * app级别的全局Context
     */
    public static Context appContext;
    /**
     * base Context
     */
    public static Context baseContext;
    /**
     * 统计使用的 Context，同 appContext
     */
    public static Context context;

    /**
     * @param appContext  app的全局Context
     * @param baseContext base Context
     */
    public synchronized static void setContexts(Context appContext, Context baseContext) {
        ContextHolder.appContext = appContext;
        ContextHolder.baseContext = baseContext;
        ContextHolder.context = appContext;
    }
}
