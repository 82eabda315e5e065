// Stand-in for Fabric's InitializationCallback (io.fabric.sdk.android.InitializationCallback,
// obfuscated c.a.a.a.j): told when Fabric.with has started the kits, or why it couldn't.
package c.a.a.a;

public interface j<T> {
    void a(T fabric);

    void a(Exception exception);
}
