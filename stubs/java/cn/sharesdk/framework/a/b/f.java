/* Stand-in for the host framework's share-content filter: the plug-in names only its nested result type. */
package cn.sharesdk.framework.a.b;

public class f {
    public static class a {
    }
}
