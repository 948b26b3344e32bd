/*
 * Posts one data string to a collector URL and returns a SendResult whose errorMessage holds the
 * HTTP status code or the exception message. The URL is GlobalConfig.updateUrl while
 * ReportSender.enabled is true, and a fixed default otherwise. After a failure,
 * SdkUtils.runUpdateTask runs once and then stays off until the next success. A success clears
 * ReportSender.enabled, stores the resolved host IP under "LastIP" and re-arms the update task.
 */
package stat.report;

import android.content.Context;

import app.device4.CommonUtil;
import app.device4.GlobalConfig;
import app.device4.PrefsHelper;
import app.storage.SdkUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

public final class HttpPoster implements SendChannel {
	public static HttpPoster instance;
	public static int failCount;
	/**
	 * Ensures runUpdateTask runs once per streak of failures; it is set back to true only after a
	 * successful post.
	 */
	public boolean enabled = true;

	@Override
	public int getFailCount() {
		return failCount;
	}

	@Override
	public SendResult send(Context appContext, String data) throws IOException {
		CommonUtil.logDebug("QHHttpPost", "send http request : data: " + data);
		SendResult result = new SendResult();
		boolean success = false;
		String url = ReportSender.enabled ? GlobalConfig.updateUrl : "https://p.s.collector.example/pstat/plog.php";
		HttpURLConnection connection = null;

		try {
			connection = CommonUtil.openConnection(url, "POST", data, "UTF-8");
			int responseCode = connection.getResponseCode();
			CommonUtil.logDebug("Network", "post:" + responseCode);
			// Only 2xx counts as success: 204 succeeds, while 304 or 500 fail and still record the
			// code as errorMessage.
			if (200 <= responseCode && responseCode < 300) {
				success = true;
			}
			result.success = success;
			result.errorMessage = String.valueOf(responseCode);
			if (!result.success) {
				if (this.enabled) {
					SdkUtils.runUpdateTask(appContext, url);
					this.enabled = false;
				}
			} else {
				ReportSender.enabled = false;

				URL url1 = new URL(url);
				// This constructor resolves the host name; port 80 is only a placeholder, and
				// getAddress is null when resolution fails.
				InetSocketAddress socketAddress = new InetSocketAddress(url1.getHost(), 80);
				if (socketAddress.getAddress() != null) {
					String toStore = socketAddress.getAddress().getHostAddress();
					PrefsHelper.putString(appContext, "LastIP", toStore);
				}
				this.enabled = true;
			}
		} catch (AssertionError e) {
			try {
				// An AssertionError that has a cause and mentions "getsockname failed" is rethrown
				// as IOException, matching the declared throws. Any other AssertionError
				// propagates unchanged.
				if ((e.getCause() != null) && (e.getMessage() != null) && e.getMessage().contains("getsockname failed")) {
					throw new IOException(e.getMessage());
				}
				throw e;
			} finally {
				if (connection != null) {
					try {
						connection.getInputStream().close();
					} catch (Throwable e1) {
					}
					connection.disconnect();
				}
			}
		} catch (Throwable e) {
			try {
				result.errorMessage = e.getMessage();
				CommonUtil.logWarn("QHStatAgent", "上传数据出错: " + data, e);
				if (this.enabled) {
					SdkUtils.runUpdateTask(appContext, url);
					this.enabled = false;
				}
			} finally {
				if (connection != null) {
					try {
						connection.getInputStream().close();
					} catch (Throwable e1) {
					}
					connection.disconnect();
				}
			}
			// Every non-assertion exception is turned into a failed result rather than thrown.
			return result;
		}
		// 正常结束时只关闭输入流，不断开连接
		try {
			// Reaching here means openConnection and getResponseCode succeeded, so connection is
			// non-null.
			connection.getInputStream().close();
		} catch (Throwable e) {
		}
		return result;
	}
}
