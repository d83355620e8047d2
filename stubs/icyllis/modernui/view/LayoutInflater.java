// Stand-in for Modern UI's LayoutInflater.
package icyllis.modernui.view;

public class LayoutInflater {}
