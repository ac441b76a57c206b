/*
 * Robolectric tests that drive the OTP dialog through its mobile and OTP steps, chosen by an
 * integer type argument. show builds a host activity, passes the type and cancellable flag, wires
 * both listeners to append into the shared calls buffer and displays the dialog. tap fills the
 * mobile field, clicks a button and reports either the recorded callback or the latest toast text,
 * so each test compares plain strings. Example runs the same path from system properties and
 * prints the result.
 */
package app.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sslwireless.sslcommerzlibrary.R;
import com.sslwireless.sslcommerzlibrary.model.util.SSLCEnums;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnionPayOtpDialogTest {

    /**
     * Static and shared across tests; listeners append to it and tap clears it before each click.
     */
    static final StringBuilder calls = new StringBuilder();

    /** The start: see README.md. */
    @RunWith(RobolectricTestRunner.class)
    public static class Example {
        @Test
        public void run() {
            // Boolean.getBoolean is false unless the property is "true", so the defaults are type
            // 0, not cancellable, empty input and the OK button.
            UnionPayOtpDialog dialog = show(Integer.getInteger("type", 0), Boolean.getBoolean("cancellable"));
            System.out.println(shown(dialog) + "\n" + tap(dialog, System.getProperty("input", ""),
                    "exit".equals(System.getProperty("button")) ? R.id.buttonExit : R.id.buttonOk));
        }
    }

    static UnionPayOtpDialog show(int type, boolean cancellable) {
        // setup drives the activity to resumed, so the dialog has a live host to attach to.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putInt(SSLCEnums.Common.Type.name(), type);
        args.putBoolean("isCancellable", cancellable);
        UnionPayOtpDialog dialog = new UnionPayOtpDialog();
        dialog.setArguments(args);
        // Listeners go straight into the dialog's fields and are set before showing, so they are
        // in place for any click.
        dialog.verifyListener = (code, input) -> calls.append("verify " + code + " " + input);
        dialog.exitListener = () -> calls.append("exit");
        // showNow commits at once, which lets callers use getView right after this returns.
        dialog.showNow(activity.getSupportFragmentManager(), null);
        return dialog;
    }

    static TextView view(UnionPayOtpDialog dialog, int id) {
        return dialog.getView().findViewById(id);
    }

    static String shown(UnionPayOtpDialog dialog) {
        return view(dialog, R.id.tvTitle).getText() + "\n" + view(dialog, R.id.etMobile).getHint();
    }

    static String tap(UnionPayOtpDialog dialog, String input, int button) {
        calls.setLength(0);
        view(dialog, R.id.etMobile).setText(input);
        view(dialog, button).performClick();
        // An empty buffer means neither callback fired, so the toast text is taken as the dialog's
        // rejection message.
        return calls.length() == 0 ? "message " + ShadowToast.getTextOfLatestToast() : calls.toString();
    }

    @Test
    public void mobileStepSendsDialingCodeAndNumberOfAtLeast5UpTo11() {
        UnionPayOtpDialog dialog = show(SSLCEnums.UIType.Mobile.ordinal(), false);
        assertEquals("Verify card mobile number\nEnter mobile number", shown(dialog));
        assertTrue(view(dialog, R.id.etCountryCode).isShown());
        assertEquals("Get OTP", "" + view(dialog, R.id.buttonOk).getText());
        // Twelve digits go in but only eleven come out, so the field is expected to cap input at
        // 11, with +880 as the default dialing code.
        assertEquals("verify +880 01712345678", tap(dialog, "017123456789", R.id.buttonOk));
        assertEquals("message Enter mobile number", tap(dialog, "1234", R.id.buttonOk));
        view(dialog, R.id.etCountryCode).setText("");
        // Clearing the dialing code alone blocks an otherwise valid number with the same message.
        assertEquals("message Enter mobile number", tap(dialog, "01712345678", R.id.buttonOk));
    }

    @Test
    public void otpStepSendsCodeOfExactly6() {
        // Type 1 selects the OTP step instead of Mobile's ordinal 0.
        UnionPayOtpDialog dialog = show(1, false);
        assertEquals("Verification code\nEnter OTP", shown(dialog));
        assertFalse(view(dialog, R.id.etCountryCode).isShown());
        assertEquals("Verify", "" + view(dialog, R.id.buttonOk).getText());
        // Two spaces show an empty dialing code, and seven digits are cut to six.
        assertEquals("verify  123456", tap(dialog, "1234567", R.id.buttonOk));
        assertEquals("message Enter a valid OTP", tap(dialog, "12345", R.id.buttonOk));
    }

    @Test
    public void exitHidesKeyboardAndCallsExit() {
        UnionPayOtpDialog dialog = show(1, false);
        InputMethodManager imm = dialog.requireContext().getSystemService(InputMethodManager.class);
        // The keyboard is shown first so the last assertion proves exit hid it.
        imm.showSoftInput(dialog.getView(), 0);
        assertEquals("exit", tap(dialog, "", R.id.buttonExit));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void dialogIsPortraitUntitledFullWidthAndCancellableOnlyWhenAsked() {
        Dialog dialog = show(0, false).getDialog();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, dialog.getOwnerActivity().getRequestedOrientation());
        assertTrue(dialog.getWindow().hasFeature(android.view.Window.FEATURE_NO_TITLE));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
        // Back press must leave a non-cancellable dialog open and close one built with cancellable
        // true.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog = show(0, true).getDialog();
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }
}
