/*
 * Holds one mutable static boolean flag, enabled, which defaults to false.
 */
package ad.core;

public class AdGlobals {
    public static boolean enabled;
}
