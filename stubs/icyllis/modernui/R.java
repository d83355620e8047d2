// Stand-in for Modern UI's resource ids: the one the input box uses.
package icyllis.modernui;

public final class R {
    public static final class id {
        public static final int input = 0x01020009;
    }
}
