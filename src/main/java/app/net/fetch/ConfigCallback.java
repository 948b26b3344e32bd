/*
 * Receives a text fetch result: the body on success, or a code and message on failure.
 */
package app.net.fetch;

public interface ConfigCallback {

    void onSuccess(String text);

    void onError(int code, String errorMsg);

}
