// Stand-in for Fabric's InitializationCallback (io.fabric.sdk.android.InitializationCallback,
// obfuscated c.a.a.a.j): told when Fabric.with has started the kits, or why it couldn't.
package io.fabric.sdk.android;

public interface InitializationCallback<T> {
    void success(T fabric);

    void failure(Exception exception);
}
