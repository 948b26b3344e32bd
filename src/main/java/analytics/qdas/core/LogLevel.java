package analytics.qdas.core;

/**
 * Used to specify what level of logs are displayed.
 */
@Deprecated
public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, A
}
