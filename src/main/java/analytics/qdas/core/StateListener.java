/*
 * Empty marker type; AppConfig.getObserver returns it, always as null.
 */
package analytics.qdas.core;

public interface StateListener {
}
