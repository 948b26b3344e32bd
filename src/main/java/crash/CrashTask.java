/*
 * A Runnable whose run method does nothing.
 */
package crash;

public class CrashTask implements Runnable {

    @Override
    public void run() {
    }
}
