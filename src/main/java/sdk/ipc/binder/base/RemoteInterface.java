/*
 * Marker interface with no methods; BinderStub keeps a static field of this type.
 */
package sdk.ipc.binder.base;

public interface RemoteInterface {
}
