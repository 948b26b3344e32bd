/*
 * Runnable that reads the log.enable file in the app cache directory as a millisecond timestamp.
 * When the stamp is over 24 hours old or cannot be parsed, it deletes the file, switches file
 * logging off and recomputes Logger.logEnabled from the file and debug flags.
 */
package app.device2;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;

/** 读取缓存目录下 log.enable 中的时间戳，超过24小时则删除该文件并关闭日志输出 */
public final class LogSwitchChecker implements Runnable {

    /**
     * Used only for getCacheDir, so it must be non-null when run executes.
     */
    public final Context context;

    public LogSwitchChecker(Context ctx) {
        this.context = ctx;
    }

    @Override
    public void run() {
        File logEnableFile = new File(context.getCacheDir(), "log.enable");
        String s = null;
        if (logEnableFile.exists()) { // 文件存在则读取内容
            StringWriter stringWriter = new StringWriter();
            BufferedWriter writer = null;
            BufferedReader reader = null;
            InputStreamReader input = null;
            try {
                input = new InputStreamReader(new FileInputStream(logEnableFile));
                reader = new BufferedReader(input); //缓存该文件
                writer = new BufferedWriter(stringWriter); //缓存内容到该对象
                //将缓存文件内容写到对应的对象中去
                char[] buffer = new char[8192];
                int n;
                // Copies the whole file in 8192-char chunks until read returns -1, keeping any
                // line breaks.
                while ((n = reader.read(buffer, 0, 8192)) != -1) {
                    writer.write(buffer, 0, n);
                }
                //将对象转换为对应的String
                writer.flush();
                //读取缓存数据
                s = stringWriter.toString();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (writer != null) {
                        writer.close();
                    }
                    if (reader != null) {
                        reader.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                    stringWriter.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A missing file, a read error or empty content leaves logging untouched.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        long out = -1;
        try {
            // Any parse failure, such as a trailing newline, keeps out at -1, which always counts
            // as expired.
            out = Long.parseLong(s);
        } catch (Throwable ignore) {
        }
        //时间戳超过了24小时，删除文件，关闭日志输出
        if (System.currentTimeMillis() - out > 24L * 60L * 60L * 1000L) {
            // The limit is 86,400,000 ms, so a stamp 25 hours old gives 90,000,000 and the file is
            // deleted.
            logEnableFile.delete();
            Logger.fileLogEnabled.set(false);
            // Logging stays on if debugLogEnabled is still set.
            Logger.logEnabled.set(Logger.fileLogEnabled.get() || Logger.debugLogEnabled.get());
        }
    }
}
