package com.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sdk.ad.base.proxy.webview.DefaultWebViewActivityImpl;
import com.sdk.ad.csj.CSJAdImpl;
import com.sdk.ad.gdt.GDTConfigImpl;
import com.sdk.ad.page.AdDetailActivity;
import com.sdk.ad.searchad.SearchAdimpl;
import com.sdk.ad.searchad.SearchConfigImpl;
import com.sdk.ad.searchad.config.SearchAdAppConfig;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ad.AdConfigManager;
import ad.AdProviderRegistry;
import ad.api.AdConfigFactory;
import ad.api.AdIdentifiable;
import ad.api.AdProviderSdk;
import ad.api.NativeAdProvider;
import ad.config.AdProviderConfig;
import ad.config.AdSourceConfig;
import ad.config2.AdSceneConfig;
import ad.config2.StrategyManager;
import ad.gdt.GdtAdProvider;
import ad.listener.AdViewListener;
import ad.listener.NativeAdLoadListener;
import ad.listener.SplashAdListener;
import ad.listener2.AdCache;
import ad.listener2.SplashAdRequestWrapper;
import app.ads.AdManager;
import app.ads2.AdListenerBase;
import app.decor.ResourceIds;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AdPagesAndProvidersTest {
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private final List<NativeAdProvider> ads = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;
    private MockWebServer server;

    @Before
    public void initSdk() {
        AdManager.instance = null;
        AdConfigManager.instance = null;
        AdProviderRegistry.instance = null;
        StrategyManager.instance = null;
        AdCache.configMap.clear();
        AdCache.listenerMap.clear();
        AdManager.getInstance().initSdk(app, false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.shutdown();
        }
    }

    @Test
    public void webPageLoadsItsUrlShowsItsTitleAndGoesBack() {
        DefaultWebViewActivityImpl.start(activity, "http://ad.example/landing", true);
        DefaultWebViewActivityImpl page = Robolectric.buildActivity(DefaultWebViewActivityImpl.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ShadowWebView web = shadowOf(page.webView);
        assertEquals("http://ad.example/landing", web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.titleBar.getVisibility());
        web.getWebChromeClient().onReceivedTitle(page.webView, "落地页");
        assertEquals("落地页", page.titleText.getText().toString());
        web.pushEntryToHistory("http://ad.example/landing");
        web.pushEntryToHistory("http://ad.example/next");
        page.backButton.performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.backButton.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void csjNativeAdBindsIntoTheDetailPage() {
        Bundle extra = new Bundle();
        extra.putInt("ad_width", 690);
        extra.putInt("ad_height", 388);
        AdSourceConfig config = AdConfigManager.getInstance().factories.get("csj").createAdConfig("ad_feed", "YOUR_FEED_CODE_ID", extra);
        ((CSJAdImpl) AdProviderRegistry.getInstance().providers.get("csj")).loadAd(activity, config, null, null, new Loaded());
        idle();
        AdDetailActivity page = openDetail(ads.get(0));
        assertEquals("广告", text(page, ResourceIds.app_name));
        assertEquals("广告位 YOUR_FEED_CODE_ID", text(page, ResourceIds.app_desc));
        // the ad reports its show, and its download listener, set then, labels the creative view
        assertEquals("[show]", events.toString());
        assertEquals("下载", text(page, ResourceIds.ad_download));
        page.findViewById(ResourceIds.ad_download).performClick();
        page.findViewById(ResourceIds.back).performClick();
        assertEquals("[show, creative click, closed]", events.toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void gdtSplashAnswersThroughTheSplashWrapper() throws Exception {
        // as AdManager.initSdk registers, initialises and gives a config factory to each provider configured
        register(new GdtAdProvider(), new AdProviderConfig("gdt", "YOUR_GDT_APP_ID", "app"), new GDTConfigImpl());
        scene("ad_splash", "[{ad_id: 2, uuid: 3, pos_ids: ['YOUR_GDT_POS_ID']}]");
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        new SplashAdRequestWrapper(activity, "ad_splash", container, new Splash()).requestAd();
        idle();
        assertEquals(1, container.getChildCount());
        assertEquals("[loaded YOUR_GDT_POS_ID, show, exposure]", events.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[loaded YOUR_GDT_POS_ID, show, exposure, dismissed]", events.toString());
    }

    @Test
    public void searchAdLoadsFromItsServerIntoTheDetailPageAndOpensItsClickPage() throws Exception {
        server = new MockWebServer();
        final String base = server.url("/").toString();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                events.add(request.getPath());
                if (!request.getPath().startsWith("/ad?")) {
                    return new MockResponse().setResponseCode(404);
                }
                return new MockResponse().setBody("{code: 0, data: [{title: '搜索广告', abstract: '摘要', pvurl: '" + base + "pv',"
                        + " clickurl: '" + base + "click?id=1', imagetype: 'single', images: [{url: '" + base + "1.png'}]}]}");
            }
        });
        SearchAdimpl search = new SearchAdimpl(AdConfigManager.getInstance().createAdContext(app, ""));
        register(search, new SearchAdAppConfig(base + "ad", "app", "m2"), new SearchConfigImpl());
        AdSourceConfig config = AdConfigManager.getInstance().factories.get("searchad").createAdConfig("ad_feed", "YOUR_SEARCH_CODE_ID", new Bundle());
        search.loadAd(activity, config, null, null, new Loaded());
        for (int i = 0; i < 100 && ads.isEmpty(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("/ad?pkg=com.prinovik.wallpaper&codeid=YOUR_SEARCH_CODE_ID", events.get(0));
        AdDetailActivity page = openDetail(ads.get(0));
        assertEquals("搜索广告", text(page, ResourceIds.app_name));
        assertEquals("摘要", text(page, ResourceIds.app_desc));
        for (int i = 0; i < 100 && !events.contains("/pv"); i++) {
            Thread.sleep(50);
        }
        assertTrue(events.contains("/pv"));
        ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        DefaultWebViewActivityImpl webPage = Robolectric.buildActivity(DefaultWebViewActivityImpl.class, web).setup().get();
        assertTrue(shadowOf(webPage.webView).getLastLoadedUrl().startsWith(base + "click?id=1&st="));
        assertEquals(View.GONE, webPage.titleBar.getVisibility());
    }

    private void register(AdProviderSdk sdk, AdProviderConfig config, AdConfigFactory factory) {
        AdProviderRegistry.getInstance().providers.put(config.getAdProvider(), sdk);
        sdk.init(app, config, new AdListenerBase());
        AdConfigManager.getInstance().factories.put(config.getAdProvider(), factory);
    }

    private void scene(String sceneId, String slots) throws Exception {
        StrategyManager.getInstance(app).sceneMap.put(sceneId, new AdSceneConfig(app, sceneId, new JSONArray(slots)));
    }

    private AdDetailActivity openDetail(NativeAdProvider ad) {
        AdCache.configMap.put(7, ad);
        AdCache.listenerMap.put(7, new Viewed());
        AdDetailActivity page = Robolectric.buildActivity(AdDetailActivity.class, new Intent().putExtra("item_key", 7)).setup().get();
        idle();
        return page;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private class Loaded implements NativeAdLoadListener {
        public void onNativeAdLoaded(AdIdentifiable ad, List<NativeAdProvider> list) { ads.addAll(list); }
        public void onError(AdIdentifiable ad, int code, String msg) { events.add("error " + code); }
    }

    /** The labels say what the CSJ binder reports through each method (see its callbacks). */
    private class Viewed implements AdViewListener {
        public void onAdShow(AdIdentifiable ad, View view) { events.add("show"); }
        public void onAdDetailClick(AdIdentifiable ad, View adView) { events.add("detail click"); }
        public void onAdExposure(AdIdentifiable ad, View view) { events.add("exposure"); }
        public void onAdCreativeClick(AdIdentifiable ad, View view) { events.add("creative click"); }
        public void onError(AdIdentifiable ad, int code, String msg) { events.add("error " + code); }
        public void onDislikeSelected(AdIdentifiable ad, int position, String value) { events.add("disliked"); }
        public void onAdClosed(AdIdentifiable ad, View v) { events.add("closed"); }
        public void onAdClicked(AdIdentifiable ad, View v) { events.add("click"); }
    }

    /** The labels say what the GDT adapter reports through each method. */
    private class Splash implements SplashAdListener<Object> {
        public void onAdLoaded(AdIdentifiable ad, Object data) { events.add("loaded " + ad.getCodeId()); }
        public void onViewLoaded(AdIdentifiable ad, View view) { events.add("show"); }
        public void onAdClicked(AdIdentifiable ad) { events.add("click"); }
        public void onAdSkipped(AdIdentifiable ad) { events.add("skip"); }
        public void onAdPresented(AdIdentifiable ad) { events.add("exposure"); }
        public void onAdDismissed(AdIdentifiable ad) { events.add("dismissed"); }
        public void onError(AdIdentifiable ad, int code, String msg) { events.add("error " + code); }
    }
}
