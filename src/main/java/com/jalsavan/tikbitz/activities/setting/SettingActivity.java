/*
 * The settings screen Home's settings button opens: entries for the licence credits, the privacy
 * policy (the server ads' privacy URL from the stored ad data), the server-ad list, and sharing and
 * rating the app. Each entry is wired by android:onClick in activity_setting.
 */
package com.jalsavan.tikbitz.activities.setting;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.advertisement.AdvertisementActivity;
import com.jalsavan.tikbitz.activities.license.LicenseDetailActivity;
import com.jalsavan.tikbitz.activities.privacy.PrivacyPolicyActivity;
import com.jalsavan.tikbitz.model.AdDataResponse;

import app.activity.BaseActivity;
import app.dialog.AnalyticsLogger;
import app.dialog.AppUtils;
import app.dialog.FileStorage;
import callback.BasePresenter;

public class SettingActivity extends BaseActivity {

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected BasePresenter getConsentCallback() {
        return null;
    }

    public void onBackClick(View view) {
        onBackPressed();
    }

    public void openLicense(View view) {
        launchActivity(new Intent(this, LicenseDetailActivity.class));
    }

    public void openPrivacyPolicy(View view) {
        AdDataResponse ads = new Gson().fromJson(FileStorage.readDataFile(this), AdDataResponse.class);
        launchActivity(new Intent(this, PrivacyPolicyActivity.class).putExtra("url", ads == null ? "" : ads.getPrivacyUrl()));
    }

    public void openServerAds(View view) {
        launchActivity(new Intent(this, AdvertisementActivity.class));
    }

    public void shareApp(View view) {
        AnalyticsLogger.logShareApp(this);
        AppUtils.shareText(this, getString(R.string.share_app_message));
    }

    public void rateApp(View view) {
        AppUtils.openPlayStore(this);
    }
}
