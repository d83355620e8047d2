// Stand-in for Modern UI's KeyEvent.
package icyllis.modernui.view;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public class KeyEvent {
    public static final int KEY_ENTER = 257;
    private final int keyCode;
}
