package app.device4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LineFileTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void keepsLinesInOrderAndDropsTheFirst() throws Exception {
        File file = new File(folder.getRoot(), "report");
        FileOutputStream out = new FileOutputStream(file);
        out.write("one\r\ntwo\nthree".getBytes("UTF-8"));
        out.close();

        LineFile lines = new LineFile(file.getPath());
        assertEquals(3, lines.lineCount());
        assertArrayEquals("one".getBytes("UTF-8"), lines.readLine(0));

        assertTrue(lines.deleteFirstLine());
        lines.reload();
        assertEquals(2, lines.lineCount());
        assertArrayEquals("two".getBytes("UTF-8"), lines.readLine(0));

        assertTrue(lines.appendLine("four".getBytes("UTF-8")));
        lines.reload();
        assertEquals(3, lines.lineCount());
        assertArrayEquals("four".getBytes("UTF-8"), lines.readLine(2));
    }

    @Test
    public void droppingTheLastLineDeletesTheFileAndAnEmptyFileHasNoLines() throws Exception {
        File file = new File(folder.getRoot(), "dir/report");
        LineFile lines = new LineFile(file.getPath());
        assertTrue(file.exists());
        assertEquals(0, lines.lineCount());

        assertTrue(lines.appendLine("only".getBytes("UTF-8")));
        lines.reload();
        assertEquals(1, lines.lineCount());
        assertTrue(lines.deleteFirstLine());
        assertFalse(file.exists());
        assertFalse(lines.appendLine("after close".getBytes("UTF-8")));
    }
}
