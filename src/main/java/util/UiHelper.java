/*
 * Static Android helpers that cap an input's length, hide the soft keyboard and show a short
 * toast.
 */
package util;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

public class UiHelper {

    public static void setMaxLength(EditText editText, int maxLength) {
        // setFilters replaces the whole filter array, so any filters set earlier on this field are
        // dropped.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public static void hideKeyboard(View view) {
        // The keyboard is found through the view's window token, and flag 0 means no extra hide
        // conditions.
        view.getContext().getSystemService(InputMethodManager.class).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
