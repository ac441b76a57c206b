/*
 * Callback that gets a dialing code and the typed text; the test expects an empty code on the OTP
 * step.
 */
package listener;

public interface VerifyListener {
    void onVerify(String dialingCode, String input);
}
