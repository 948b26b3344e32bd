/*
 * Transport contract: send posts one data string and returns its outcome.
 */
package stat.report;

import android.content.Context;

import java.io.IOException;

public interface SendChannel {
	int getFailCount();

	SendResult send(Context appContext, String data) throws IOException;
}
