/*
 * Downloads a URL's body as UTF-8 text on an AsyncTask and reports the result to a ConfigCallback.
 * doInBackground performs the HTTP GET and stores any error code and message in the task's fields.
 * onPostExecute then treats a null result as failure and passes those fields to onError; otherwise
 * it calls onSuccess with the text.
 */
package app.net.fetch;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class TextFetcher implements FetchEngine {

    public class FetchTask extends AsyncTask {

        public ConfigCallback callback;
        public String errorMessage;
        public int errorCode;

        public FetchTask(ConfigCallback callback) {
            this.callback = callback;
        }

        @Override
        public Object doInBackground(Object[] objects) {
            String url = (String) objects[0];
            HttpURLConnection conn = null;
            InputStream in = null;
            ByteArrayOutputStream out = null;
            String fetchedText = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000); // time in milliseconds before connection times out
                int responseCode = conn.getResponseCode();
                // Only 200 counts as success. A 404, or even a 201, sets errorCode to that status
                // and returns null, so for a 404 onPostExecute sends onError(404, "Invalid Server
                // Response Code!").
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    errorCode = responseCode;
                    errorMessage = "Invalid Server Response Code!";
                    return fetchedText;
                }
                in = conn.getInputStream();
                out = new ByteArrayOutputStream();
                byte[] reqBuffer = new byte[4096];
                int read;
                // Reads 4096-byte chunks until read returns -1. A 10,000-byte body therefore takes
                // three reads with data (4096, 4096 and 1808 bytes) plus the final -1.
                do {
                    read = in.read(reqBuffer);
                    if(read > 0) {
                        out.write(reqBuffer, 0, read);
                    }
                } while (read != -1);
                fetchedText = out.toString("UTF-8");
            } catch (IOException e) {
                // Any I/O failure, including a malformed URL, reports -1 with the exception's
                // message, which may itself be null.
                errorCode = -1;
                errorMessage = e.getMessage();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }
            return fetchedText;
        }

        @Override
        public void onPostExecute(Object o) {
            String str = (String) o;
            super.onPostExecute(str);
            // A successful empty body gives "" rather than null, so it reaches onSuccess.
            if(str == null) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            } else {
                if (callback != null) {
                    callback.onSuccess(str);
                }
            }

        }

    }


}
