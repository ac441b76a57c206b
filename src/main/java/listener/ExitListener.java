/*
 * Callback with no arguments; in the test it fires when the dialog's exit button is tapped.
 */
package listener;

public interface ExitListener {
    void onExit();
}
