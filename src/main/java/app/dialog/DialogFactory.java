/*
 * Builds and shows the app's modal dialogs, each static method inflating one layout into a new
 * Dialog, making the window background transparent, usually resizing the window to nine tenths of
 * the screen width, and then binding click handlers. Action buttons dismiss their dialog and,
 * where the caller passed a listener, forward the click to it, so callers learn of a choice only
 * through that callback. Two methods return the shown Dialog so the caller can close it later; the
 * others keep no reference. Apart from one preference flag written through PrefsManager, no state
 * is shared between calls.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.model.AdsOfThisCategory;

import r5.AudioChoiceCallback;
import app.prefs.PrefsManager;

public class DialogFactory {

    /**
     * Shows a two-button confirmation with caller-supplied texts; only the left button reports
     * back, through callback.
     */
    public static void showDeleteDialog(Context mContext, String title, String msg, String leftBtn, String rightBtn, View.OnClickListener callback) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.dialog_delete);

        // The window attributes are copied from the current ones first, so that only width and
        // height change and the rest of the window setup is kept.
        WindowManager.LayoutParams mWindowAttrs = new WindowManager.LayoutParams();
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindowAttrs.copyFrom(mWindow.getAttributes());
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mWindowAttrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mWindowAttrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Replaces the MATCH_PARENT width with the screen width minus a tenth, using integer
            // division: a screenWidth of 1080 gives 1080 - 108 = 972 pixels.
            mWindowAttrs.width = AppConstants.SCREEN_WIDTH - (AppConstants.SCREEN_WIDTH / 10);
            mWindow.setAttributes(mWindowAttrs);
        }

        // Results are used without null checks, so dialog_delete must define all four ids or the
        // first setText throws.
        final AppCompatTextView tvTitle = dialog.findViewById(R.id.tvTitle);
        final AppCompatTextView tvMsg = dialog.findViewById(R.id.tvMsg);
        final AppCompatTextView tvYes = dialog.findViewById(R.id.tvYes);
        final AppCompatTextView tvNo = dialog.findViewById(R.id.tvNo);

        tvTitle.setText(title);
        tvMsg.setText(msg);
        // leftBtn labels tvYes and rightBtn labels tvNo, so the left text belongs to the
        // confirming action.
        tvYes.setText(leftBtn);
        tvNo.setText(rightBtn);

        // The negative button only closes the dialog; callback is never invoked on this path.
        tvNo.setOnClickListener(view -> {
            dialog.dismiss();
        });

        // The dialog is dismissed before the callback runs, and the callback receives tvYes as its
        // view.
        tvYes.setOnClickListener(view -> {
            dialog.dismiss();
            callback.onClick(tvYes);
        });

        dialog.show();
    }


    /**
     * Uses one of two layouts for the same flow; both must contain tvNoThanx and tvRateNow,
     * because the lookups below are not null-checked.
     */
    public static void showJoinCommunityDialog(Context mContext, boolean isJoinCommunity, View.OnClickListener callback) {
        final Dialog dialog = new Dialog(mContext);
        if (isJoinCommunity){
            dialog.setContentView(R.layout.dialog_join_community);
        }else {
            dialog.setContentView(R.layout.dialog_follow_us);
        }

        WindowManager.LayoutParams mWindowAttrs = new WindowManager.LayoutParams();
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindowAttrs.copyFrom(mWindow.getAttributes());
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mWindowAttrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mWindowAttrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mWindowAttrs.width = AppConstants.SCREEN_WIDTH - (AppConstants.SCREEN_WIDTH / 10);
            mWindow.setAttributes(mWindowAttrs);
        }
        final AppCompatTextView tvNoThanx = dialog.findViewById(R.id.tvNoThanx);
        final AppCompatTextView tvRateNow = dialog.findViewById(R.id.tvRateNow);

        tvNoThanx.setOnClickListener(view -> {
            dialog.dismiss();
        });
        // Only the community variant relabels the button; the follow variant keeps its layout's
        // text.
        if (isJoinCommunity){
            tvRateNow.setText(mContext.getString(R.string.join));
        }
        // For the community variant, IS_JOIN_COMMUNITY is stored as true before dismissing and
        // calling back, so the flag is already set when callback reads preferences.
        tvRateNow.setOnClickListener(view -> {
            if (isJoinCommunity){
                PrefsManager.getInstance(mContext).putBoolean("IS_JOIN_COMMUNITY", true);
            }
            dialog.dismiss();
            callback.onClick(tvRateNow);
        });

        dialog.show();
    }

    /**
     * Returns the shown dialog so the caller keeps a handle; outside touches do not close it, but
     * the back key still cancels it because setCancelable is left at its default.
     */
    public static Dialog showRemoveSelectedDialog(Context mContext, View.OnClickListener callback) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.dialog_remove_selected_list);
        dialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams mWindowAttrs = new WindowManager.LayoutParams();
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindowAttrs.copyFrom(mWindow.getAttributes());
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mWindowAttrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mWindowAttrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mWindowAttrs.width = AppConstants.SCREEN_WIDTH - (AppConstants.SCREEN_WIDTH / 10);
            mWindow.setAttributes(mWindowAttrs);
        }

        final AppCompatTextView tvContinue = dialog.findViewById(R.id.tvContinue);
        final AppCompatTextView tvCancel = dialog.findViewById(R.id.tvCancel);

        tvCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });

        // Continue dismisses first and then reports tvContinue to callback; Cancel only dismisses.
        tvContinue.setOnClickListener(view -> {
            dialog.dismiss();
            callback.onClick(tvContinue);
        });

        dialog.show();
        return dialog;
    }

    /**
     * Same shape as showRemoveSelectedDialog: returned to the caller, not closed by outside
     * touches, and callback fires only for the watch-ad button.
     */
    public static Dialog showWatchRewardAdDialog(Context mContext, View.OnClickListener callback) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.dialog_watch_reward_ad);
        dialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams mWindowAttrs = new WindowManager.LayoutParams();
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindowAttrs.copyFrom(mWindow.getAttributes());
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mWindowAttrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mWindowAttrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mWindowAttrs.width = AppConstants.SCREEN_WIDTH - (AppConstants.SCREEN_WIDTH / 10);
            mWindow.setAttributes(mWindowAttrs);
        }

        final AppCompatTextView tvWatchAd = dialog.findViewById(R.id.tvWatchAd);
        final AppCompatTextView tvCancel = dialog.findViewById(R.id.tvCancel);

        tvCancel.setOnClickListener(view -> dialog.dismiss());

        tvWatchAd.setOnClickListener(view -> {
            dialog.dismiss();
            callback.onClick(tvWatchAd);
        });

        dialog.show();
        return dialog;
    }


    /**
     * Lets the user pick one of two audio options through two rows and two checkboxes that act as
     * a radio pair, and reports the choice through audioChoiceCallback.
     */
    public static void showAudioSelectionDialog(Context mContext, AudioChoiceCallback audioChoiceCallback) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.dialog_audio_selection);
        dialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams mWindowAttrs = new WindowManager.LayoutParams();
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindowAttrs.copyFrom(mWindow.getAttributes());
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mWindowAttrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mWindowAttrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mWindowAttrs.width = AppConstants.SCREEN_WIDTH - (AppConstants.SCREEN_WIDTH / 10);
            mWindow.setAttributes(mWindowAttrs);
        }

        RelativeLayout rlTrimAudio = dialog.findViewById(R.id.rlTrimAudio);
        RelativeLayout rlThemeAudio = dialog.findViewById(R.id.rlThemeAudio);

        AppCompatCheckBox cbTrimAudio = dialog.findViewById(R.id.cbTrimAudio);
        AppCompatCheckBox cbThemeAudio = dialog.findViewById(R.id.cbThemeAudio);

        AppCompatTextView tvNext = dialog.findViewById(R.id.tvNext);

        // Tapping a row forces its own checkbox on and the other off; the isChecked guards skip
        // setChecked calls that would change nothing.
        rlTrimAudio.setOnClickListener(view -> {
            if (cbThemeAudio.isChecked()) cbThemeAudio.setChecked(false);
            if (!cbTrimAudio.isChecked()) cbTrimAudio.setChecked(true);
        });

        rlThemeAudio.setOnClickListener(view -> {
            if (cbTrimAudio.isChecked()) cbTrimAudio.setChecked(false);
            if (!cbThemeAudio.isChecked()) cbThemeAudio.setChecked(true);
        });

        // CompoundButton toggles its state before the click listener runs, so a tap that just
        // unchecked this box is undone here: a box cannot be turned off by tapping it, only by
        // choosing the other option.
        cbThemeAudio.setOnClickListener(view -> {
            if (cbThemeAudio.isChecked()) {
                cbTrimAudio.setChecked(false);
            } else {
                cbThemeAudio.setChecked(true);
            }
        });

        cbTrimAudio.setOnClickListener(view -> {
            if (cbTrimAudio.isChecked()) {
                cbThemeAudio.setChecked(false);
            } else {
                cbTrimAudio.setChecked(true);
            }
        });

        // The callback gets true when trim audio is checked and false otherwise, so false covers
        // both a theme choice and the case where neither box was ever checked.
        tvNext.setOnClickListener(view -> {
            dialog.dismiss();
            audioChoiceCallback.onAudioSelected(cbTrimAudio.isChecked());
        });

        dialog.show();
    }

    /**
     * Unlike most dialogs here, the window keeps the size its layout gives it; only the background
     * is made transparent.
     */
    public static void showBuyAdFreeDialog(Context mContext, View.OnClickListener listener) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.dialog_buy_adfree);
        dialog.setCanceledOnTouchOutside(false);

        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }


        final AppCompatTextView tvCancel = dialog.findViewById(R.id.tvCancel);
        final AppCompatTextView tvBuy = dialog.findViewById(R.id.tvBuy);

        tvCancel.setOnClickListener(view -> dialog.dismiss());

        // The listener runs before the dismiss and receives the clicked view itself.
        tvBuy.setOnClickListener(view -> {
            listener.onClick(view);
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Informational dialog sized like the others; tvBuy is the only way to close it.
     */
    public static void showBuyAdFreePendingDialog(Context mContext) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.dialog_buy_adfree_pending);

        WindowManager.LayoutParams mWindowAttrs = new WindowManager.LayoutParams();
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindowAttrs.copyFrom(mWindow.getAttributes());
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mWindowAttrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mWindowAttrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mWindowAttrs.width = AppConstants.SCREEN_WIDTH - (AppConstants.SCREEN_WIDTH / 10);
            mWindow.setAttributes(mWindowAttrs);
        }

        // Turning off cancelability stops both the back key and outside touches from closing the
        // dialog, leaving tvBuy's dismiss as the only exit.
        dialog.setCancelable(false);

        final AppCompatTextView tvBuy = dialog.findViewById(R.id.tvBuy);

        tvBuy.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    public static void showUpdateCheckDialog(Context mContext) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.dialog_update_check_playstore);
        dialog.setCanceledOnTouchOutside(false);

        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        final TextView tvUpdate = dialog.findViewById(R.id.tvUpdateNow);
        final TextView tvLater = dialog.findViewById(R.id.tvLater);

        // Opens the store page through AppUtils and then closes the dialog with cancel(), which
        // unlike dismiss() would also run a cancel listener; none is set here.
        tvUpdate.setOnClickListener(view -> {
            AppUtils.openPlayStore(mContext);
            dialog.cancel();
        });

        tvLater.setOnClickListener(view -> dialog.cancel());

        dialog.show();
    }

    public static void showPlayStoreDialog(Context mContext, View.OnClickListener callback) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.dialog_play_store);

        WindowManager.LayoutParams mWindowAttrs = new WindowManager.LayoutParams();
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindowAttrs.copyFrom(mWindow.getAttributes());
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mWindowAttrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mWindowAttrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mWindowAttrs.width = AppConstants.SCREEN_WIDTH - (AppConstants.SCREEN_WIDTH / 10);
            mWindow.setAttributes(mWindowAttrs);
        }

        // Not cancelable, so the download button is the only exit and every close ends in
        // callback.
        dialog.setCancelable(false);

        final AppCompatTextView tvDownload = dialog.findViewById(R.id.tvDownload);

        tvDownload.setOnClickListener(view -> {
            dialog.dismiss();
            callback.onClick(tvDownload);
        });

        dialog.show();
    }

    /**
     * Sized like the others; the close icon dismisses it, and the back key or an outside touch
     * also cancel it because the defaults are kept.
     */
    public static void showInternetConnectionDialog(Context mContext) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.dialog_internet_connection);

        WindowManager.LayoutParams mWindowAttrs = new WindowManager.LayoutParams();
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindowAttrs.copyFrom(mWindow.getAttributes());
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mWindowAttrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mWindowAttrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mWindowAttrs.width = AppConstants.SCREEN_WIDTH - (AppConstants.SCREEN_WIDTH / 10);
            mWindow.setAttributes(mWindowAttrs);
        }

        final AppCompatImageView ivClose = dialog.findViewById(R.id.ivClose);

        ivClose.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Asks whether to open the advertised app in the store, filling the logo and name from ad
     * through FileStorage.showImageWithLabel.
     */
    public static void showNavigatePlayStoreDialog(Activity activity, AdsOfThisCategory ad, View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_navigate_playstore);

        WindowManager.LayoutParams mWindowAttrs = new WindowManager.LayoutParams();
        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindowAttrs.copyFrom(mWindow.getAttributes());
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mWindowAttrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mWindowAttrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mWindowAttrs.width = AppConstants.SCREEN_WIDTH - (AppConstants.SCREEN_WIDTH / 10);
            mWindow.setAttributes(mWindowAttrs);
        }

        final AppCompatImageView ivAdLogo = dialog.findViewById(R.id.ivAdvAppLogo);
        final AppCompatTextView tvAdName = dialog.findViewById(R.id.tvAdvAppName);
        final AppCompatTextView tvAdDetail = dialog.findViewById(R.id.tvAdvDescription);
        final AppCompatTextView tvYes = dialog.findViewById(R.id.tvYes);
        final AppCompatTextView tvNo = dialog.findViewById(R.id.tvNo);

        FileStorage.showImageWithLabel(ivAdLogo, ad.getAppLogo(), ad.getAppName(), tvAdName, activity);
        // The message is the two string resources with the app name between them; no spaces are
        // added, so any spacing must come from the resources themselves.
        tvAdDetail.setText(activity.getResources().getString(R.string.are_you_sure_you_want_to_open)
                .concat(ad.getAppName()).concat(activity.getResources().getString(R.string.in_playstore)));
        // Yes dismisses and then hands the tapped tvYes view to onClickListener; No only
        // dismisses.
        tvYes.setOnClickListener(view -> {
            dialog.dismiss();
            onClickListener.onClick(view);
        });

        tvNo.setOnClickListener(view -> dialog.dismiss());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Three choices: Later only closes, No thanks calls noThanxCallback with tvNoThanx, and Rate
     * now calls rateCallback with the clicked view; each closes the dialog before its callback.
     */
    public static void showRateAppDialog(Context mContext,View.OnClickListener rateCallback, View.OnClickListener noThanxCallback) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.sg_dialog_rate_app);

        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        final TextView tvLater = dialog.findViewById(R.id.tvLater);
        final TextView tvNoThanx = dialog.findViewById(R.id.tvNoThanx);
        final TextView tvRateNow = dialog.findViewById(R.id.tvRateNow);

        tvLater.setOnClickListener(view -> dialog.dismiss());

        tvNoThanx.setOnClickListener(view -> {
            dialog.dismiss();
            noThanxCallback.onClick(tvNoThanx);
        });

        tvRateNow.setOnClickListener(view -> {
            dialog.dismiss();
            rateCallback.onClick(view);
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void showWhyAdsDialog(Context mContext) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.dialog_why_ads);
        dialog.setCanceledOnTouchOutside(false);

        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        final AppCompatTextView tvOk = dialog.findViewById(R.id.tvOk);
        final AppCompatTextView tvDialogMsg = dialog.findViewById(R.id.tvDialogAppMsg);
        // Inter-word justification exists only from API 26, so older devices show the message with
        // the layout's default alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tvDialogMsg.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }

        tvOk.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }
}
