// Stand-in for Modern UI's ScreenCallback.
package icyllis.modernui.mc;

public interface ScreenCallback {}
