/*
 * Checks runtime permissions and shows a non-cancelable explanation dialog with Allow and Skip
 * buttons. The dialog is kept in one static field, so only one is tracked at a time.
 * showPermissionDialog replaces it, and dismissDialog closes and clears it, both from the button
 * handlers before they run the caller's listener and from elsewhere. The system request itself goes
 * through requestPermissions, whose result reaches the activity with the given request code.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalsavan.tikbitz.R;

import app.log.DebugLog;

public class PermissionDialog {

    /**
     * The last dialog shown. The button handlers read this field, so it must still refer to the
     * shown dialog when a button is tapped.
     */
    private static Dialog dialog;

    /**
     * Returns the first permission, in array order, whose check result is not PERMISSION_GRANTED.
     * Returns an empty string when every permission passes or the array is empty.
     */
    private static String findFirstDeniedPermission(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return permission;
            }
        }
        return "";
    }

    public static boolean shouldShowPermissionRationale(Activity activity, String[] permissions) {
        // Runtime permissions and the rationale check exist from API 23; on earlier versions this
        // method always returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Only the first denied permission is checked, so later denied permissions never
            // affect the result.
            String permission = findFirstDeniedPermission(activity, permissions);

            if (!TextUtils.isEmpty(permission)) {
                if (activity.shouldShowRequestPermissionRationale(permission)) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Returns true for an empty array, because the loop has nothing to reject.
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    public static void dismissDialog() {
        try {
            if ((dialog != null) && dialog.isShowing()) {
                dialog.dismiss();
            }
            DebugLog.log("hideDialogWhenDeniedPermission", "dismiss");
            // The field is set to null whether or not a dialog was showing, so no dialog is
            // tracked afterwards.
            dialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is dismissed before the listener runs, so the listener can request permissions or
     * open another dialog with this one already closed.
     */
    private static void dismissAndInvokeAllow(View.OnClickListener allowListener, View v) {
        dismissDialog();
        allowListener.onClick(v);
    }

    private static void dismissAndInvokeSkip(View.OnClickListener skipListener, View v) {
        dismissDialog();
        skipListener.onClick(v);
    }

    public static void showPermissionDialog(Activity activity, String title, String message, View.OnClickListener allowListener, View.OnClickListener skipListener) {

        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_external_permisions_custom_dailog);

        LayoutParams lp = new LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {

            lp.copyFrom(window.getAttributes());

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // The MATCH_PARENT width is overwritten below; only the height setting is kept.
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.WRAP_CONTENT;
            int screenWidth = AppConstants.SCREEN_WIDTH;

            // Sets the width to 90% of the screen using integer division. Example: 1080 - 108 =
            // 972.
            lp.width = screenWidth - (screenWidth / 10);

            window.setAttributes(lp);

        }

        TextView tvAllow = dialog.findViewById(R.id.tvAllow);
        TextView tvSkip = dialog.findViewById(R.id.tvSkip);

        TextView tvAccessTitle = dialog.findViewById(R.id.tvAccessTitle);
        TextView tvPurposePermissionMsg = dialog.findViewById(R.id.tvPurposePermissionMsg);

        tvAccessTitle.setText(title);
        tvPurposePermissionMsg.setText(message);

        // The back button and taps outside the dialog cannot close it, so only Allow or Skip can.
        dialog.setCancelable(false);

        tvAllow.setOnClickListener(v -> dismissAndInvokeAllow(allowListener, v));

        tvSkip.setOnClickListener(v -> dismissAndInvokeSkip(skipListener, v));

        dialog.show();

    }

    /**
     * The result is delivered to the activity's onRequestPermissionsResult with this requestCode.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

}
