/*
 * Shows a two-mode dialog for UnionPay card verification: the mobile mode collects a dialing code
 * and phone number, and the other mode collects a six-character code. The mode and the cancel flag
 * come from the fragment arguments read in onCreate, which runs before onCreateView builds the
 * layout around them. Valid input goes to verifyListener and the exit button calls exitListener,
 * so the caller must set both fields before the buttons are pressed. onStart applies the cancel
 * flag and a full-width layout.
 */
package app.payment.ui;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import util.UiHelper;

import com.sslwireless.sslcommerzlibrary.R;
import com.sslwireless.sslcommerzlibrary.model.util.SSLCEnums;

import listener.ExitListener;
import listener.VerifyListener;

/**
 * Dialog fragment that asks for UnionPay cardholder mobile number and takes
 * the verification code.
 */

public class UnionPayOtpDialog extends DialogFragment {

    /**
     * Stays false unless the "isCancellable" argument is present, and is applied to the dialog in
     * onStart.
     */
    public boolean cancellable;
    /**
     * Holds an ordinal of SSLCEnums.UIType, and any value other than Mobile's ordinal selects the
     * code-entry mode.
     */
    public int uiType = 0;

    public VerifyListener verifyListener;
    public ExitListener exitListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments bundle.
        if (getArguments().containsKey("isCancellable"))
            cancellable = getArguments().getBoolean("isCancellable");

        if (getArguments().containsKey(SSLCEnums.Common.Type.name()))
            uiType = getArguments().getInt(SSLCEnums.Common.Type.name());

        // Locks the hosting activity to portrait each time the dialog is created.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public View onCreateView(LayoutInflater mInflater, final ViewGroup mContainer, Bundle savedInstanceState) {
        final View mView = mInflater.inflate(R.layout.dialog_unionpay_mobile_sslc, mContainer, false);
        // Window features must be requested before the dialog's content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        TextView buttonOk = mView.findViewById(R.id.buttonOk);
        TextView buttonExit = mView.findViewById(R.id.buttonExit);
        TextView tvTitle = mView.findViewById(R.id.tvTitle);
        final EditText etCountryCode = mView.findViewById(R.id.etCountryCode);
        final EditText mobileInput = mView.findViewById(R.id.etMobile);

        // Six matches the exact code length checked on submit.
        int maxLength = 6;
        if (uiType == SSLCEnums.UIType.Mobile.ordinal()) {
            tvTitle.setText(getActivity().getString(R.string.verify_mobile_unionpay_card));
            mobileInput.setHint(getActivity().getString(R.string.ssl_enter_mobile_number));
            etCountryCode.setVisibility(View.VISIBLE);
            buttonOk.setText(getActivity().getString(R.string.ssl_get_otp));
            mobileInput.requestFocus();
            mobileInput.setCursorVisible(true);
            // The limit comes from the country-code field's text at creation time, so a prefilled
            // "+880" gives 11 and anything else gives 20. Later edits to that field don't change
            // the limit.
            maxLength = etCountryCode.getText().toString().contains("+880") ? 11 : 20;
        } else {
            tvTitle.setText(getActivity().getString(R.string.ssl_verification_code));
            mobileInput.setHint(R.string.ssl_otp_unionpay);
            etCountryCode.setVisibility(View.GONE);
            buttonOk.setText(getActivity().getString(R.string.ssl_verify));
        }

        UiHelper.setMaxLength(mobileInput, maxLength);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.hideKeyboard(getView());
                String input = mobileInput.getText().toString();

                if (uiType == SSLCEnums.UIType.Mobile.ordinal()) {
                    String dialingCode = etCountryCode.getText().toString();
                    // Rejects an empty dialing code or a number shorter than five characters, such
                    // as "1234".
                    if (dialingCode.isEmpty() || input.length() < 5)
                        UiHelper.showMessage(getActivity(), getActivity().getString(R.string.ssl_enter_mobile_number));
                    else
                        verifyListener.onVerify(dialingCode, input);
                } else {
                    // Only exactly six characters pass, and the dialing code is sent as an empty
                    // string in this mode.
                    if (input.length() != 6)
                        UiHelper.showMessage(getActivity(), getActivity().getString(R.string.ssl_enter_valid_otp));
                    else
                        verifyListener.onVerify("", input);
                }
            }
        });

        buttonExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.hideKeyboard(getView());
                exitListener.onExit();
            }
        });

        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null) {
            // This is set here because the dialog exists by onStart.
            dialog.setCancelable(cancellable);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
