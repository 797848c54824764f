/*
 * Contract for a view that reports touch and key input, refreshes, and accepts rotation.
 */
package touch.control.event;

public interface TouchSurface {

    void setOnKeyEventListener(KeyEventListener onKeyEventListener);

    void setOnTouchEventListener(TouchListener onTouchEventListener);

    void refresh();

    void setTouchable(boolean enable);

    void setScreenRotate(int rotate);
}
