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
     * @param appContext  app的全局Context
     * @param baseContext base Context
     */
    public synchronized static void setContexts(Context appContext, Context baseContext) {
        ContextHolder.appContext = appContext;
        ContextHolder.baseContext = baseContext;
    }
}
