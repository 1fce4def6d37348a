/*
 * Empty marker interface that declares no methods.
 */
package firebase.internal;

public interface ComponentMarker {}
