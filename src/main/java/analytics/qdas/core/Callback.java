package analytics.qdas.core;

public interface Callback {
}
