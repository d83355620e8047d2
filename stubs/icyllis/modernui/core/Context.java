// Stand-in for Modern UI's Context.
package icyllis.modernui.core;

public class Context {}
