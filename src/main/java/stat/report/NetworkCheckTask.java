/*
 * Checks whether the host of a given URL is reachable and reports the findings as a
 * "__DC_Network_Status__" event at level L5. The host is resolved and its port is probed with
 * SdkUtils.checkPort. A fixed reference host is probed only when the target is unreachable, cannot
 * be resolved, or the check throws. As a trace, if the host resolves but checkPort fails, port is
 * "0" and port360 is "1" when the reference host answers, else "0". If the target answers, port is
 * "1" and port360 is null. Any exception sets ip to "err". The event value is 1 when the network
 * is available.
 */
package stat.report;

import android.content.Context;

import analytics.qdas.core.DelayedTask;
import analytics.qdas.core.StatAgent;

import app.device4.CommonUtil;
import app.storage.SdkUtils;

import java.net.InetSocketAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class NetworkCheckTask extends DelayedTask {
	public final Context context;

	public final String url;

	public NetworkCheckTask(Context context, String url) {
		super(true);
		this.context = context;
		this.url = url;
	}

	@Override
	public void execute() {
		final Context appContext = this.context;
		final String url = this.url;

		String ip = null;
		String port = null;
		// Starts as "1" and is downgraded to "0" only when the reference probe fails.
		String port360 = "1";
		String host = null;
		boolean state = false;
		try {
			state = CommonUtil.isNetworkAvailable(appContext);
			URL url1 = new URL(url);
			host = url1.getHost();
			InetSocketAddress socketAddress = new InetSocketAddress(url1.getHost(), 80);
			if (socketAddress.getAddress() != null) {
				ip = socketAddress.getAddress().getHostAddress();
				port = SdkUtils.checkPort(url1.getHost()) ? "1" : "0";
				if (port.equals("0")) {
					port360 = SdkUtils.checkPort("www.reference.example") ? port360 : "0";
				} else {
					port360 = null;
				}
			} else {
				port = null;
				port360 = SdkUtils.checkPort("www.reference.example") ? port360 : "0";
				ip = null;
			}
		} catch (Throwable e) {
			CommonUtil.logWarn("NetworkCheck", "", e);
			port360 = SdkUtils.checkPort("www.reference.example") ? port360 : "0";
			ip = "err";
		}
		CommonUtil.logDebug("NetworkCheck", "检测完成");
		JSONObject params = null;
		try {
			Map<String, Object> udata = new HashMap<String, Object>();
			udata.put("ip", ip);
			udata.put("host", host);
			udata.put("port", port);
			udata.put("port360", port360);
			params = SdkUtils.buildEventJson(appContext, "__DC_Network_Status__", null,
					udata, state ? 1 : 0, null, null, System.currentTimeMillis());
		} catch (Throwable e) {
			CommonUtil.logWarn("NetworkCheck", "", e);
		}
		// A failure while building the event leaves params null, and nothing is reported.
		if (params == null) {
			return;
		}
		SdkUtils.reportEvent(this.context, params, false, StatAgent.ReportLevel.L5);
		return;
	}
}
