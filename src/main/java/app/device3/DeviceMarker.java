/*
 * Empty marker interface that declares no methods or constants.
 */
package app.device3;

public interface DeviceMarker {
}
