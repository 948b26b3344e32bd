package app.ads;

/**
 * What a reward video unlocks once it closes (a PathCallbackHolder).
 */
public interface PathHandler {
}
