package device.filecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {
    @Test
    public void anIdWrittenUnderTheLockIsReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(FileCache.writeFile(context, null, "device_id", "abc"));
        assertEquals("abc", FileCache.readFile(context, null, "device_id"));
    }
}
