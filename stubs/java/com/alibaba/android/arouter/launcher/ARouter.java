/*
 * Stand-in for Alibaba ARouter (com.alibaba:arouter-api). The real router reads route tables that
 * its annotation processor writes into the dex files, which this JVM host has none of. This one
 * finds the @Route classes of the app's package in the class folders at init, starts a routed
 * activity with the postcard's extras and flags, and creates, inits and caches a routed provider.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

import java.io.File;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter::";
    private static final ARouter instance = new ARouter();
    private static final Map<String, Class<?>> routes = new HashMap<>();
    private static final Map<Class<?>, IProvider> providers = new HashMap<>();
    private static Context appContext;

    public static synchronized void init(Application application) {
        appContext = application;
        if (!routes.isEmpty()) {
            return;
        }
        ClassLoader loader = ARouter.class.getClassLoader();
        String dir = application.getPackageName().replace('.', '/');
        try {
            for (URL url : Collections.list(loader.getResources(dir))) {
                if ("file".equals(url.getProtocol())) {
                    scan(new File(url.toURI()), dir, loader);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Route scan failed", e);
        }
        Log.i(TAG, "Routes found: " + routes.keySet());
    }

    private static void scan(File file, String name, ClassLoader loader) {
        File[] children = file.listFiles();
        if (children == null) {
            register(name, loader);
            return;
        }
        for (File child : children) {
            scan(child, name + "/" + child.getName(), loader);
        }
    }

    private static void register(String fileName, ClassLoader loader) {
        if (!fileName.endsWith(".class")) {
            return;
        }
        String className = fileName.substring(0, fileName.length() - 6).replace('/', '.');
        try {
            Class<?> type = Class.forName(className, false, loader);
            Route route = type.getAnnotation(Route.class);
            if (route != null) {
                routes.put(route.path(), type);
            }
        } catch (Throwable e) {
            Log.w(TAG, "Skipped " + className + ": " + e);
        }
    }

    public static ARouter getInstance() {
        if (appContext == null) {
            throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        }
        return instance;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /**
     * Starts the activity behind the path (returns null), or returns the provider behind it,
     * created and inited on first use. An unknown path returns null.
     */
    public synchronized Object navigation(Postcard postcard) {
        Class<?> target = routes.get(postcard.getPath());
        if (target == null) {
            Log.w(TAG, "There is no route matched the path [" + postcard.getPath() + "]");
            return null;
        }
        if (IProvider.class.isAssignableFrom(target)) {
            IProvider provider = providers.get(target);
            if (provider == null) {
                try {
                    provider = (IProvider) target.newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create provider " + target.getName(), e);
                }
                provider.init(appContext);
                providers.put(target, provider);
            }
            return provider;
        }
        Intent intent = new Intent(appContext, target);
        intent.putExtras(postcard.getExtras());
        intent.setFlags(postcard.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
        return null;
    }
}
