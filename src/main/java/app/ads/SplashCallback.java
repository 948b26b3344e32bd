package app.ads;

/**
 * The splash screen that a splash ad returns to (SplashActivity.AdCallback).
 */
public interface SplashCallback {
}
