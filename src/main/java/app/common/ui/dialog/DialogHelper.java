package app.common.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.NameValuePair;

/**
 * The small helpers the app's screens share for form bodies, box* dialogs and list rows.
 */
public class DialogHelper {

    /** Appends the pair as URL-encoded name, eq, value */
    public static void appendParam(NameValuePair pair, StringBuilder sb, String eq) throws UnsupportedEncodingException {
        sb.append(URLEncoder.encode(pair.getName(), "UTF-8"));
        sb.append(eq);
        sb.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
    }

    /** Gives the dialog's window the background colour, requests the window feature and sets the layout */
    public static void setupDialog(int color, Window window, Dialog dialog, int feature, int layout) {
        window.setBackgroundDrawable(new ColorDrawable(color));
        dialog.requestWindowFeature(feature);
        dialog.setContentView(layout);
    }

    /** Sets whether the dialog can be cancelled (by back, by a touch outside) and returns its view with id */
    public static View configureAndFindView(Dialog dialog, boolean cancelable, boolean cancelOnTouchOutside, int id) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return dialog.findViewById(id);
    }

    /** Inflates the layout with the parent's context */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }
}
