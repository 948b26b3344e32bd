package com.prinovik.wallpaper.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prinovik.wallpaper.home.activity.ClassifyDetailsActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.classify.model.VideoItem;
import app.classify.ui.ClassifyFragment;
import app.classify.ui.LatestFragment;
import app.classify.ui.RecommendFragment;
import app.decor.ResourceIds;
import app.list.adapter.GridAdapter;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {
    private static final String INDEX = "api.example/home/index";
    private volatile MockResponse answer;
    private StubServer server;
    private Application app;
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        server = new StubServer() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse served = super.dispatch(request);
                return answer != null ? answer : served;
            }
        };
        server.start();
        app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private <T extends Fragment> T show(T fragment) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        return fragment;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 500);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Until the route's call has arrived and its callback has run, without running the main looper. */
    private void awaitAnswer(String route) throws InterruptedException {
        // OkHttp names its thread after the call (path shown as /...) while the call and its callback run
        for (int i = 0; server.arrived(route).isEmpty() || Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.getName().startsWith("OkHttp http://api.example/")); i++) {
            assertTrue("no answer", i < 500);
            Thread.sleep(10);
        }
    }

    /** A finger drawn up over the list, the way a user scrolls towards its end. */
    private static void drag(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() - 1;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 30; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y - 900, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    @Test
    public void recommendLoadsPagesToTheEndFooterAndRefreshesPageOne() throws Exception {
        RecommendFragment fragment = show(new RecommendFragment());
        waitUntil(() -> fragment.videos.size() == 9 && row(fragment.recyclerView, 0) != null
                && ((GridAdapter.GridViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(0))
                .displayImage.getDrawable() instanceof BitmapDrawable);

        drag(fragment.recyclerView);
        waitUntil(() -> fragment.videos.size() == 12);
        for (int i = 0; i < 12; i++) {
            assertEquals(i + 1, fragment.videos.get(i).id);
        }
        int asked = server.arrived(INDEX).size();
        drag(fragment.recyclerView);
        waitUntil(() -> server.arrived(INDEX).size() > asked);
        assertEquals(12, fragment.videos.size());
        assertTrue(fragment.recyclerView.findViewHolderForAdapterPosition(12) instanceof GridAdapter.FootViewHolder);

        fragment.recyclerView.scrollToPosition(0);
        fragment.refreshLayout.autoRefresh();
        waitUntil(() -> fragment.refreshLayout.getState() == RefreshState.None && fragment.videos.size() == 9);
        assertEquals("page=1", server.arrived(INDEX).get(server.arrived(INDEX).size() - 1).query);
    }

    @Test
    public void pageOneAnsweredBeforeThePagerAddsTheFragmentFillsTheGrid() throws Exception {
        // the pager makes the page visible in setPrimaryItem, before finishUpdate commits it
        RecommendFragment fragment = new RecommendFragment();
        fragment.setUserVisibleHint(true);
        awaitAnswer(INDEX);

        show(fragment);
        waitUntil(() -> fragment.videos.size() == 9);
        assertEquals(1, server.arrived(INDEX).size());
    }

    @Test
    public void aPageHiddenBeforeItIsAddedReportsOneStartAndOneEndForAVisit() {
        LatestFragment fragment = new LatestFragment();
        fragment.setUserVisibleHint(false);
        show(fragment);
        fragment.setUserVisibleHint(false);
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();

        StringBuilder pages = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            if (item.msg.startsWith("onPage")) {
                pages.append(item.msg).append(';');
            }
        }
        assertEquals("onPageStart LatestFragment;onPageEnd LatestFragment;", pages.toString());
    }

    @Test
    public void tapOnALatestItemOpensThePreviewWithTheListIndexAndPage() throws Exception {
        LatestFragment fragment = show(new LatestFragment());
        waitUntil(() -> row(fragment.recyclerView, 4) != null);

        row(fragment.recyclerView, 4).performClick();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(com.prinovik.wallpaper.home.activity.PreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("VIDEO_WALLPAPER_INDEX", -1));
        assertEquals(2, intent.getIntExtra("PAGE_ID", -1));
        ArrayList<VideoItem> list = intent.getParcelableArrayListExtra("VIDEO_WALLPAPER_LIST");
        assertEquals(9, list.size());
        assertEquals(8, list.get(4).id);
        assertEquals("http://api.example/media/video_8.mp4", list.get(4).videoUrl);
    }

    @Test
    public void categoryTapOpensItsWallpapersWhichRefreshAndGoBack() throws Exception {
        ClassifyFragment fragment = show(new ClassifyFragment());
        waitUntil(() -> row(fragment.recyclerView, 3) != null);
        TextView name = row(fragment.recyclerView, 2).findViewById(ResourceIds.tv_title);
        assertEquals("风景", name.getText().toString());

        row(fragment.recyclerView, 2).performClick();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ClassifyDetailsActivity.class.getName(), intent.getComponent().getClassName());
        ClassifyDetailsActivity details = Robolectric.buildActivity(ClassifyDetailsActivity.class, intent).setup().get();
        assertEquals("风景", details.titleView.getText().toString());
        waitUntil(() -> row(details.recyclerView, 2) != null);
        assertEquals(3, details.wallpapers.size());
        assertEquals(11, details.wallpapers.get(2).id);

        details.refreshLayout.autoRefresh();
        waitUntil(() -> details.refreshLayout.getState() == RefreshState.None
                && server.arrived("api.wallpaper.example/home/categoryList").size() > 1);
        assertEquals(3, details.wallpapers.size());

        details.backButton.performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void categoriesThatFailedOnTheNetworkAreAskedForOnTheNextVisit() throws Exception {
        answer = new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
        ClassifyFragment fragment = show(new ClassifyFragment());
        awaitAnswer("api.example/home/category");

        answer = null;
        fragment.setUserVisibleHint(false);
        fragment.setUserVisibleHint(true);
        waitUntil(() -> fragment.categories.size() == 4);
    }

    @Test
    public void failedOrEmptyAnswerKeepsTheListAndAnEmptyOneEndsTheRefresh() throws Exception {
        RecommendFragment fragment = show(new RecommendFragment());
        waitUntil(() -> fragment.videos.size() == 9);

        answer = new MockResponse().setResponseCode(500);
        fragment.refreshLayout.autoRefresh();
        waitUntil(() -> server.arrived(INDEX).size() == 2);
        assertEquals(9, fragment.videos.size());

        // the header still shows after the failure, so the next answer is asked for as its refresh
        answer = new MockResponse().setBody("{\"data\":[]}");
        fragment.refreshList();
        waitUntil(() -> fragment.refreshLayout.getState() == RefreshState.None);
        assertEquals(9, fragment.videos.size());
    }
}
