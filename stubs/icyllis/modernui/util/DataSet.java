// Stand-in for Modern UI's DataSet.
package icyllis.modernui.util;

public class DataSet {}
