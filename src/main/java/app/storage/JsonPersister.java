/*
 * Keeps a small JSON object of values in a file named per app key under the SDK's base directory.
 * The single INSTANCE loads the file when it is built. put updates the in-memory object and
 * rewrites the whole object to the file, while getString reads only from memory. Failures are
 * logged and swallowed, so the in-memory object stays usable even when no file can be opened.
 */
package app.storage;

import android.content.Context;

import app.device4.CommonUtil;
import app.device4.FileUtil;
import app.device4.GlobalConfig;

import java.io.File;
import java.io.RandomAccessFile;

import org.json.JSONObject;

public final class JsonPersister {


    public static void logError(Throwable throwable){
        CommonUtil.logErrorWithThrowable("QHA_JSON_PERSISTER","",throwable);
    }


    /**
     * This runs at class initialization for INSTANCE. Static fields initialize in textual order
     * and INSTANCE is declared before debugMode, so debugMode is still false at this point.
     */
    public JsonPersister(){
        load(debugMode);
        if (json == null)
            json = new JSONObject();
    }

    public final RandomAccessFile openFile(){
        // The path is built lazily, once both the application context and the app key are
        // available. Until then every openFile returns null and nothing is read or written.
        if (fileName == null){
            Context ctx = GlobalConfig.appContext;
            String appKey = CommonUtil.getAppKey(ctx);
            if (ctx != null && appKey != null){
                String dir = GlobalConfig.getBaseDir(ctx);
                fileName = dir + "QHA_JSON_PERSISTER_" + appKey;
            }
        }
        if (fileName == null){
            return null;
        }
        try {
            if (file == null){
                file = new File(fileName);
            }
            // mkdirs creates the base directory on first use, and mode "rws" writes content and
            // metadata through to storage on each update.
            file.getParentFile().mkdirs();
            return new RandomAccessFile(file,"rws");
        } catch (Throwable e) {
            logError(e);
            return null;
        }
    }

    public final void load(boolean debugMode){
        RandomAccessFile randomAccessFile = openFile();
        if (randomAccessFile == null)
            return ;
        String jsonString = null;
        try {
            // 空文件时保留当前内容，不做解析
            if (randomAccessFile.length() <= 0){
                return;
            }
            // readUTF reads a two-byte length followed by modified UTF-8, matching writeUTF in
            // put, so the stored JSON is capped at 65535 encoded bytes.
            jsonString = randomAccessFile.readUTF();

        }catch (Throwable throwable){
            logError(throwable);
        }
        finally {
            try {
                randomAccessFile.close();
            }catch (Throwable throwable){}
        }
        if (jsonString != null && jsonString.length() > 0){
            try {
                json = new JSONObject(jsonString);
            } catch (Throwable throwable) {
                logError(throwable);
            }
        }else {
            // With debugMode set, an empty or unreadable string discards the in-memory JSON and
            // replaces it with an empty object; otherwise the previous content is kept.
            if (debugMode)
                json = null;
        }
        if (json == null)
            json = new JSONObject();
    }

    public final String getString(String key){
        String ret = null;
        // A missing key yields null.
        boolean nonEmptyKey = json != null && json.has(key);
        if (nonEmptyKey)
        {
            try {
                ret = json.getString(key);
            } catch (Throwable throwable) {
                logError(throwable);
            }
        }
        return ret;
    }

    public final JsonPersister put(String key, Object value){
        if (json == null)
            json = new JSONObject();
        try {
            // The value is stored in memory first, so getString returns it even if the file write
            // fails.
            json.put(key,value);
            if (json == null)
                return this;
            RandomAccessFile randomAccessFile = openFile();
            if (randomAccessFile == null)
                return this;
            try {
                // The freshly opened file is written from offset 0 without truncation; a shorter
                // object leaves trailing bytes that load ignores, because readUTF stops at the
                // written length.
                randomAccessFile.writeUTF(json.toString());
            }catch (Throwable e){
                logError(e);
            }finally {
                try {
                    randomAccessFile.close();
                }catch (Throwable e){}
            }
        } catch (Throwable throwable) {
            logError(throwable);
        }
        return this;
    }

    public String fileName;

    public File file;

    public JSONObject json;

    public static JsonPersister INSTANCE = new JsonPersister();

    public static boolean debugMode = false;

}
