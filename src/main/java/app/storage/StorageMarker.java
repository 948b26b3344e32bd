/*
 * Empty marker interface that declares no methods or constants.
 */
package app.storage;

public interface StorageMarker {
}
