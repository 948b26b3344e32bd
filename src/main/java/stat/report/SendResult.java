/*
 * Holds one channel send's outcome: a success flag and error message.
 */
package stat.report;

public final class SendResult {
    public boolean success = false;
    public String errorMessage = "";
}
