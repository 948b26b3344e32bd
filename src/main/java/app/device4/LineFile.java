/*
 * Treats a file as newline-separated records on top of a BufferedRandomAccessFile, keeping the
 * start and end offset of each line in a list of Span. reload opens the file, creating it if
 * needed, scans every byte once to build the spans and sets ready; every other operation returns
 * false, 0 or an empty array while ready is false. appendLine, replaceLast and deleteFirstLine
 * each call close when done, which drops the handle and the spans and clears ready, so reload must
 * run before the next read or write.
 */
package app.device4;

import android.util.Log;

import analytics.qdas.core.StatAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class LineFile {
    /**
     * start is inclusive and end exclusive; end stops at the first \r or \n, so a CRLF line does
     * not include the \r.
     */
    public final class Span {
        public Span(long s, long e) {
            this.start = s;
            this.end = e;
        }

        public long start;
        public long end;
    }

    public LineFile(String path) {
        this.path = path;
        this.reload();
    }

    /**
     * Lines longer than this are not read; readLine returns an empty array for them.
     */
    public long maxLineBytes = 20480;
    public List<Span> lines = new ArrayList<Span>(64);
    public String path = "";
    public BufferedRandomAccessFile file = null;
    public boolean ready = false;

    public final synchronized boolean appendLine(byte[] line) throws IOException {
        CommonUtil.logDebug("LineFile",  "appenLine");
        if (!ready) {
            if (StatAgent.debugMode) {
                Log.w("LineFile", "isReady=false");
            }
            return false;
        }
        // Writes at the end, with a separator only when the file is not empty, so appending "b" to
        // "a" gives "a\nb" and no trailing newline is written.
        file.seek(file.length());
        if (file.length() > 0) file.write('\n');
        file.write(line);
        // Leaves the object not ready; reload is needed before the next call.
        close();
        return true;
    }

    public final synchronized boolean replaceLast(byte[] line) throws IOException {
        if (!ready) {
            if (StatAgent.debugMode) {
                Log.w("LineFile", "isReady=false");
            }
            return false;
        }
        // Truncates at the start of the last line and writes the new bytes there; for an empty
        // file the index is clamped to 0, whose span starts at 0, so the whole file is replaced.
        int last = lineCount() - 1;
        long pos = lines.get(last >= 0 ? last : 0).start;
        file.setLength(pos);
        file.seek(pos);
        file.write(line);
        close();

        return true;
    }

    /**
     * Removes exactly one line by copying everything after it into a temporary file and swapping
     * that file in; a file with one line or none is deleted outright.
     */
    public final synchronized boolean deleteFirstLine(){
        int count = 1;
        CommonUtil.logDebug("LineFile",  "deleteLine: count: " + count);
        boolean failed = false;
        if (!ready) {
            if (StatAgent.debugMode) {
                Log.w("LineFile", "isReady=false");
            }
            return false;
        }
        // After close the span list is empty, so this branch also runs when nothing was loaded.
        if (count >= lines.size()) {
            close();
            FileUtil.deleteFile(new File(path));
            return true;
        }

        // For "a\nb\nc" the spans start at 0, 2 and 4, so copying from 2 leaves "b\nc".
        long pos = lines.get(count).start;
        File tmpFile = new File(path + ".tmp");
        if (tmpFile.exists()) {
            FileUtil.deleteFile(tmpFile);
        }

        OutputStream out = null;
        try {
            tmpFile.createNewFile();
            out = new FileOutputStream(tmpFile, true);
            byte[] tmp = new byte[1024];
            file.seek(pos);
            int i = 0;
            while ((i = file.read(tmp)) != -1) {
                out.write(tmp, 0, i);
            }
            File _file = new File(path);
            // When the original cannot be deleted the call returns false and the .tmp file stays;
            // the next call deletes it before copying.
            if (FileUtil.deleteFile(_file)) {
                tmpFile.renameTo(_file);
            } else {
                failed = true;
            }
        } catch (Throwable t) {
            failed = true;
            CommonUtil.logErrorWithThrowable("LineFile",  "", t);
        } finally {
            try {
                // Closes on every path, success or failure.
                close();
                if (out != null) out.close();
            } catch (Throwable t) {
                CommonUtil.logErrorWithThrowable("LineFile",  "",t);
            }
        }
        if (failed) {
            return false;
        }
        return true;
    }



    /**
     * close clears the spans first, so they are rebuilt rather than appended to; "rws" mode writes
     * content and metadata through to storage on each update.
     */
    public final void reload() {
        long pos = 0;
        boolean isLineBegin = true;
        CommonUtil.logDebug("LineFile",  "reload");
        this.close();
        File tmpFile = null;
        try {
            tmpFile = new File(path);
            if (!tmpFile.getParentFile().exists()) {
                tmpFile.getParentFile().mkdirs();
            }
            if (!tmpFile.exists()) {
                CommonUtil.logDebug("LineFile",  "开始创建文件" + path);
                try {
                    tmpFile.createNewFile();
                    CommonUtil.logDebug("LineFile",  "文件" + path + "创建成功");
                } catch (Throwable t) {
                    CommonUtil.logErrorWithThrowable("LineFile",  "",t);
                }
            }
            file = new BufferedRandomAccessFile(path, "rws");
            pos = file.getFilePointer();

            while (true) {
                int t = file.read();
                if (t == -1) {
                    break;
                }
                // Only the first \r or \n in a line closes its span; the flag is raised again only
                // after a \n, which also moves pos to the next line's start.
                if ((t == '\n' || t == '\r') && isLineBegin) {
                    isLineBegin = false;
                    long curPos = file.getFilePointer() - 1;
                    lines.add(new Span(pos, curPos));
                }
                if (t == '\n') {
                    pos = file.getFilePointer();
                    isLineBegin = true;
                }
            }
            // The final span from the last line start to end of file is always added, even when
            // empty, so an empty file has one span (0,0) and "a\n" has two.
            long curPos = file.getFilePointer();
            lines.add(new Span(pos, curPos));
            ready = true;
        } catch (Throwable t) {
            // Any failure leaves the object not ready.
            ready = false;
            CommonUtil.logErrorWithThrowable("LineFile",  "",t);
        }
    }

    public final void close() {
        try {
            if (file != null) {
                file.close();
                file = null;
            }
            // The spans are cleared even when no file was open.
            lines.clear();
        } catch (Throwable t) {
            CommonUtil.logErrorWithThrowable("LineFile",  "",t);
        }
        ready = false;
    }

    public final int lineCount() {
        try {
            if (!ready){
                if (StatAgent.debugMode) {
                    Log.w("LineFile", "isReady=false");
                }
                return 0;
            }
            long len = file.length();
            if(len == 0) {
                return 0;
            } else {
                return lines.size();
            }
        } catch (Throwable t) {
            CommonUtil.logErrorWithThrowable("LineFile",  "",t);
            return 0;
        }
    }

    public final byte[] readLine(int line) {
        try{
            if (!ready) {
                if (StatAgent.debugMode) {
                    Log.w("LineFile", "isReady=false");
                }
                return new byte[0];
            }
            Span span = lines.get(line);
            // A span longer than maxLineBytes gives an empty array instead of a large buffer.
            int len = (int) (span.end - span.start);
            if (len > maxLineBytes) {
                return new byte[0];
            }
            byte[] buf = new byte[len];
            file.seek(span.start);
            file.read(buf, 0, len);
            return buf;
        } catch (Throwable t) {
            CommonUtil.logErrorWithThrowable("LineFile",  "",t);
            return new byte[0];
        }
    }

    public final byte[] readLast() {
        // Clamps -1 to 0, so an empty file reads span (0,0) and returns an empty array.
        int i = lineCount() - 1;
        if (i < 0) i = 0;
        return readLine(i);
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }
}
