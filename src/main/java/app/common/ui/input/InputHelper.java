package app.common.ui.input;

import android.text.TextUtils;
import android.widget.EditText;

/**
 * Checks on text fields.
 */
public class InputHelper {
    // true when the field holds nothing but blanks
    public static boolean isEmpty(EditText field) {
        return TextUtils.isEmpty(field.getText().toString().trim());
    }
}
