/*
 * Receives single key codes that a touch surface forwards.
 */
package touch.control.event;

public interface KeyEventListener {
    void onKeyEvent(int keyCode);
}
