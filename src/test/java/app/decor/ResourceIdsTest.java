package app.decor;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.prinovik.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void holdersKeepTheNumbersOfTheBuiltResources() {
        assertEquals(ResourceIds.tabLayout, R.id.tabLayout);
        assertEquals(ResourceIds.viewPager, R.id.viewPager);
        assertEquals(ResourceIds.title, R.id.title);
        assertEquals(StringIds.recommend, R.string.recommend);
        assertEquals(StringIds.press_back_again_to_exit, R.string.press_back_again_to_exit);

        Context context = RuntimeEnvironment.getApplication();
        assertEquals("推荐", context.getString(StringIds.recommend));
        assertEquals("最新", context.getString(StringIds.latest));
        assertEquals("分类", context.getString(StringIds.classify));
    }
}
