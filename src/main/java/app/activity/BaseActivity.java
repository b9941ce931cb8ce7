/*
 * The base of every screen. It shows the layout a screen names, runs the ad-consent flow for
 * screens that hand it a consent callback, registers the client with the themes API, fetches the
 * server ads and the asset configuration, talks to Play Billing for the ad-free purchase, shows
 * toasts and an app-open ad on return from the background, and holds the permission sets.
 */
package app.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.gson.Gson;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.application.AppOpenAdManager;
import com.jalsavan.tikbitz.application.BaseApplication;
import com.jalsavan.tikbitz.model.Account;
import com.jalsavan.tikbitz.model.assetConfig.AssetConfig;
import com.jalsavan.tikbitz.model.assetConfig.AssetItem;
import com.jalsavan.tikbitz.model.category.CategoryData;
import com.jalsavan.tikbitz.model.category.CategoryList;
import com.jalsavan.tikbitz.model.category.CategoryModel;
import com.jalsavan.tikbitz.retrofit.ApiInterface;
import com.jalsavan.tikbitz.retrofit.RetrofitProvider;
import com.jalsavan.tikbitz.retrofit.serverad.OnAdLoaded;
import com.jalsavan.tikbitz.storage.CategoryThemeDatabase;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.dialog.AdManager;
import app.dialog.AppConstants;
import app.dialog.AppUtils;
import app.dialog.FileStorage;
import app.log.DebugLog;
import app.prefs.CategoryThemeModel;
import app.prefs.DataStore;
import app.prefs.EditItem;
import app.prefs.PrefsManager;
import callback.BasePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses state which layout to show and whether the consent flow runs; the other members are
 * helpers that screens call themselves, and a successful setupUserSession goes on to
 * fetchCategories.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** Set by BaseApplication when the app goes to the background; the next resume shows an app-open ad. */
    public static boolean shouldShowAdOnResume = false;
    /** True once the asset configuration of this process has been stored. */
    public static boolean assetsLoaded = false;

    /**
     * Permission sets screens pass to a request; the later ones add camera and microphone to the
     * storage access.
     */
    public String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public String[] readStoragePermission = {Manifest.permission.READ_EXTERNAL_STORAGE};
    public String[] recordPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    public String[] mediaPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /** JSON keys of the data handed to Unity. */
    public String noneKey = "none";
    public String generalTag = "general";
    public String equalizerTextKey = "equalizerText";

    /**
     * Created on the first billing request and kept until onDestroy ends its connection.
     */
    private BillingClient billingClient;

    /**
     * Returning null means onCreate sets no layout.
     */
    protected abstract Integer getLayoutResId();

    /**
     * Returning null turns the consent flow off for that screen; a non-null callback gets
     * onComplete when the flow ends.
     */
    protected abstract BasePresenter getConsentCallback();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutResId is called twice, so it must return the same value both times.
        if (getLayoutResId() != null) setContentView(getLayoutResId());
        PrefsManager prefs = PrefsManager.getInstance(this);
        // The question is asked only when the screen supplies a callback, no choice is stored, ads
        // are not removed and a network is up; when any test fails, onComplete is not called from
        // here.
        if (getConsentCallback() != null && !prefs.getBoolean("ADS_CONSENT_SET_KEY", false)
                && !prefs.getBoolean("REMOVE_ADS_KEY", false) && AppUtils.isNetworkAvailable(this)) {
            requestConsent();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the ad is shown, so one return from the background shows at
        // most one ad.
        if (shouldShowAdOnResume) {
            shouldShowAdOnResume = false;
            PrefsManager prefs = PrefsManager.getInstance(this);
            // No ad when AdManager.adsAllowed refuses; the IS_SHOW_ADMOB preference, default true,
            // is passed as both of the first two arguments.
            if (AdManager.adsAllowed(this)) {
                boolean showAdmob = prefs.getBoolean("IS_SHOW_ADMOB", true);
                AppOpenAdManager.getInstance(BaseApplication.getInstance()).showAdIfAvailable(showAdmob, showAdmob,
                        BaseApplication.appOpenAdsEnabled, prefs.getBoolean("SHOW_NON_PERSONALIZE_ADS_KEY", false));
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (billingClient != null) billingClient.endConnection();
        super.onDestroy();
    }

    // --- consent ---

    private void requestConsent() {
        // The request carries only the package name under AppConstants.APP_NAME_KEY; an answer
        // opens the dialog, an error completes the flow without one.
        HashMap<String, Object> map = new HashMap<>();
        map.put(AppConstants.APP_NAME_KEY, getPackageName());
        RetrofitProvider.createConsentService(ApiInterface.class).getConsent(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(consent -> showConsentDialog(consent.getData()), e -> {
                    // Without the consent text the screen goes on; the question comes again next time.
                    DebugLog.log("consent", e.getMessage());
                    // Reached only after requestConsent started, which onCreate allows only with a
                    // non-null callback.
                    getConsentCallback().onComplete();
                });
    }

    /** The server's texts: button1 keeps personalised ads, button2 asks for non-personalised ones. */
    private void showConsentDialog(Account texts) {
        // If the screen is closing when the answer arrives, no dialog opens and onComplete is not
        // called.
        if (isFinishing()) return;
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_consent);
        // Not cancelable, so back does not dismiss it; the two buttons are the only ways out.
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) dialog.findViewById(R.id.tvConsentTitle)).setText(texts.getTitle());
        ((TextView) dialog.findViewById(R.id.tvConsentMsg)).setText(texts.getDescription());
        ((TextView) dialog.findViewById(R.id.tvPersonalised)).setText(texts.getButton1());
        ((TextView) dialog.findViewById(R.id.tvNonPersonalised)).setText(texts.getButton2());
        // The personalised button passes false and the non-personalised one true, the value stored
        // as SHOW_NON_PERSONALIZE_ADS_KEY.
        dialog.findViewById(R.id.tvPersonalised).setOnClickListener(v -> onConsentChosen(dialog, false));
        dialog.findViewById(R.id.tvNonPersonalised).setOnClickListener(v -> onConsentChosen(dialog, true));
        dialog.show();
    }

    private void onConsentChosen(Dialog dialog, boolean nonPersonalised) {
        dialog.dismiss();
        PrefsManager prefs = PrefsManager.getInstance(this);
        // The choice is stored before the server is told, so the flow counts as done even if the
        // post fails; failures are only logged.
        prefs.putBoolean("ADS_CONSENT_SET_KEY", true);
        prefs.putBoolean("SHOW_NON_PERSONALIZE_ADS_KEY", nonPersonalised);
        HashMap<String, Object> map = new HashMap<>();
        map.put(AppConstants.APP_NAME_KEY, getPackageName());
        map.put(AppConstants.NON_PERSONALISED_KEY, nonPersonalised);
        RetrofitProvider.createConsentService(ApiInterface.class).postSelection(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> DebugLog.log("consent", "sent"), e -> DebugLog.log("consent", e.getMessage()));
        // The callback runs at once, without waiting for the post to finish.
        BasePresenter callback = getConsentCallback();
        if (callback != null) callback.onComplete();
    }

    // --- session, server ads, asset configuration ---

    public void setupUserSession() {
        // Offline nothing happens, and no retry is scheduled here.
        if (!AppUtils.isNetworkAvailable(this)) return;
        RetrofitProvider.createThemeService(ApiInterface.class).registerClient()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(register -> {
                    // Only a successful registration with data stores the token and then fetches
                    // categories, so fetchCategories runs after USER_ACCESS_TOKEN is saved.
                    if (!register.getIsError() && register.getData() != null) {
                        PrefsManager.getInstance(this).putString("USER_ACCESS_TOKEN", register.getData().getAccessToken());
                        fetchCategories();
                    }
                }, e -> DebugLog.log("register", e.getMessage()));
    }

    /**
     * Does exactly what fetchServerAds does.
     */
    public void loadServerAds(OnAdLoaded listener) {
        fetchServerAds(listener);
    }

    /**
     * Stores the server ads in the data file FileStorage reads, then reports through the
     * listener; offline or on error it reports false.
     */
    public void fetchServerAds(OnAdLoaded listener) {
        // Offline the listener hears false at once, without any request.
        if (!AppUtils.isNetworkAvailable(this)) {
            listener.adLoad(false);
            return;
        }
        RetrofitProvider.createAdService(ApiInterface.class).getServerAdsUsingAppKey(getPackageName())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The whole response is written as Gson JSON; isStatusChanged records whether
                    // it carried a change status.
                    FileStorage.writeDataFile(this, new Gson().toJson(response));
                    PrefsManager.getInstance(this).putBoolean("isStatusChanged", response.getChangeStatus() != null);
                    listener.adLoad(true);
                }, e -> listener.adLoad(false));
    }

    /**
     * Stores each asset of the server's configuration as a DataStore row: a new asset is added,
     * one with a new version is marked for download again. Then assetsLoaded is set and
     * onAssetsLoaded runs.
     */
    public void fetchAssetConfiguration() {
        HashMap<String, Integer> body = new HashMap<>();
        // Sends the fixed value 33 under AppConstants.APP_VERSION_CODE together with the common
        // headers.
        body.put(AppConstants.APP_VERSION_CODE, 33);
        RetrofitProvider.createThemeService(ApiInterface.class).getAssetConfiguration(AppUtils.getCommonHeaders(this), body)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::storeAssetConfig, e -> DebugLog.log("assetConfig", e.getMessage()));
    }

    private void storeAssetConfig(AssetConfig config) {
        // An error flag or missing data leaves the table untouched, and then assetsLoaded stays as
        // it was and onAssetsLoaded does not run.
        if (config.getIsError() || config.getData() == null) return;
        DataStore dao = CategoryThemeDatabase.getInstance(this).getThemeDao();
        for (AssetItem asset : config.getData()) {
            // Rows are keyed by asset name; a row whose version matches is left as it is,
            // downloaded flag included.
            EditItem item = dao.getItem(asset.getAssetName());
            if (item == null) {
                item = new EditItem(asset.getAssetName());
                item.setAssetUrl(asset.getAssetUrl());
                item.setAssetVersion(asset.getAssetVersion());
                item.setDownloaded(false);
                dao.insertAsset(item);
            } else if (item.getAssetVersion() != asset.getAssetVersion()) {
                // Example: stored version 2 and server version 3 give the row version 3, the new
                // URL and a not-downloaded mark, so it is fetched again.
                dao.updateAssetInfo(asset.getAssetVersion(), asset.getAssetUrl(), asset.getAssetName(), false);
            }
        }
        // Static, so it stays true for later screens in the same process.
        assetsLoaded = true;
        onAssetsLoaded();
    }

    /** Hook: the asset configuration is stored. */
    public void onAssetsLoaded() {
    }

    // --- billing ---

    /** Asks Play Billing for the owned purchases and stores whether ads are removed. */
    public void startBillingConnection() {
        // The query runs once the client is connected; if the connection fails nothing else
        // happens, since no onUnavailable is passed.
        connectBilling(() -> billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,
                (result, purchases) -> handlePurchases(purchases)), null);
    }

    public void startAdFreePurchase() {
        // Looks up only REMOVE_ADS_SKU and starts the purchase screen with the first detail
        // returned; a failed query, an empty answer or a failed connection each show
        // purchase_unavailable.
        connectBilling(() -> billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder()
                        .setSkusList(Collections.singletonList(AppConstants.REMOVE_ADS_SKU)).setType(BillingClient.SkuType.INAPP).build(),
                (result, skuDetails) -> {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetails != null && !skuDetails.isEmpty())
                        billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSkuDetails(skuDetails.get(0)).build());
                    else
                        showPurchaseUnavailable();
                }), this::showPurchaseUnavailable);
    }

    private void showPurchaseUnavailable() {
        // Posted to the UI thread because it is also reached from billing callbacks.
        runOnUiThread(() -> showMessage(getString(R.string.purchase_unavailable), true));
    }

    /** Runs onReady once Play Billing is connected, else onUnavailable (if given). */
    private void connectBilling(Runnable onReady, Runnable onUnavailable) {
        // Built once; its purchase listener sends successful updates, such as a finished ad-free
        // purchase, to handlePurchases.
        if (billingClient == null)
            billingClient = BillingClient.newBuilder(this).enablePendingPurchases()
                    .setListener((result, purchases) -> {
                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) handlePurchases(purchases);
                    }).build();
        // A connected client runs onReady at once; otherwise a connection is started and onReady
        // waits for a successful setup.
        if (billingClient.isReady()) {
            onReady.run();
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) onReady.run();
                else {
                    DebugLog.log("billing", result.getDebugMessage());
                    if (onUnavailable != null) onUnavailable.run();
                }
            }

            // Nothing reconnects here; the next connectBilling call finds the client not ready and
            // starts a new connection.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void handlePurchases(List<Purchase> purchases) {
        // Both start false and are written on every call, so a null or empty list, or one without
        // REMOVE_ADS_SKU, turns REMOVE_ADS_KEY off.
        boolean paid = false, pending = false;
        if (purchases != null) for (Purchase purchase : purchases) {
            // Purchases of any other SKU are skipped.
            if (!purchase.getSkus().contains(AppConstants.REMOVE_ADS_SKU)) continue;
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                paid = true;
                // A bought but unacknowledged purchase is acknowledged now; the result is only
                // logged.
                if (!purchase.isAcknowledged())
                    billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build(), r -> DebugLog.log("billing", "acknowledged"));
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                // A pending purchase does not remove ads; it only sets IS_PURCHASE_PENDING.
                pending = true;
            }
        }
        PrefsManager prefs = PrefsManager.getInstance(this);
        prefs.putBoolean("REMOVE_ADS_KEY", paid);
        prefs.putBoolean("IS_PURCHASE_PENDING", pending);
    }

    // --- helpers for screens ---

    public void launchActivity(Intent intent) {
        // Starts the intent as given, with no flags added.
        startActivity(intent);
    }

    public void showMessage(String message, boolean isLong) {
        Toast.makeText(this, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public void showCenteredToast(String message, boolean isLong) {
        Toast toast = Toast.makeText(this, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        // Like showMessage, but shown in the middle of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** Deletes a file, or a folder with everything in it. */
    public void deleteRecursively(String path) {
        File file = new File(path);
        // listFiles returns null for a plain file or an unreadable folder, which ends the
        // recursion; children go first because a folder is deleted only once empty.
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteRecursively(child.getPath());
        file.delete();
    }

    /** One image entry of the theme JSON handed to Unity. */
    public JSONObject buildImageJson(String path, String text, String x, String y, String font, String size, String color) {
        // Each value is stored as given under a fixed key; on a JSONException the error is only
        // logged and the object built so far is returned.
        JSONObject object = new JSONObject();
        try {
            object.put("path", path);
            object.put("bannerText", text);
            object.put("bannerX", x);
            object.put("bannerY", y);
            object.put("fontName", font);
            object.put("fontSize", size);
            object.put("fontColor", color);
        } catch (JSONException e) {
            DebugLog.log("imageJson", e.getMessage());
        }
        return object;
    }

    // --- categories and theme configuration (home) ---

    /**
     * Fetches the server's category list into the database and the theme configuration the
     * preview sends to Unity (UNITY_RESPONSE).
     */
    public void fetchCategories() {
        // The two requests run independently, so their results may arrive in either order.
        ApiInterface api = RetrofitProvider.createThemeService(ApiInterface.class);
        api.getListOfCategory(AppUtils.getCommonHeaders(this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::storeCategories, e -> DebugLog.log("categories", e.getMessage()));
        api.getThemeConfiguration(AppUtils.getCommonHeaders(this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> {
                    // A null error flag counts as success here; the data is stored as Gson JSON
                    // under UNITY_RESPONSE.
                    if (!Boolean.TRUE.equals(config.getIsError()) && config.getData() != null)
                        PrefsManager.getInstance(this).putString("UNITY_RESPONSE", new Gson().toJson(config.getData()));
                }, e -> DebugLog.log("themeConfig", e.getMessage()));
    }

    /**
     * A known category gets its name, icon, date, order and splash flag updated, a new one is
     * added, and rows of an earlier list (another date) are removed. The settings the list carries
     * go to the preferences; then onCategoriesLoaded runs.
     */
    private void storeCategories(CategoryModel model) {
        // With an error or no data nothing is stored and onCategoriesLoaded does not run.
        if (model.getIsError() || model.getData() == null) return;
        CategoryData data = model.getData();
        DataStore dao = CategoryThemeDatabase.getInstance(this).getThemeDao();
        for (CategoryList item : data.getCategoryList()) {
            // Rows are keyed by category id; new or updated, each listed row gets the list's
            // updatedAt date.
            if (dao.getCatId(item.getId()) == null) {
                CategoryThemeModel row = new CategoryThemeModel();
                row.setCatId(item.getId());
                row.setCatName(item.getName());
                row.setIcon(item.getIcon());
                row.setCategoryDate(data.getUpdatedAt());
                row.setOrderCat(item.getOrderNumber());
                row.setSplash(item.isSplash());
                dao.insertCategory(row);
            } else {
                dao.updateCategoryInfo(item.getName(), item.getIcon(), data.getUpdatedAt(), item.getId(), item.getOrderNumber(), item.isSplash());
            }
        }
        // Every listed category now carries this date, so only rows missing from the list keep an
        // older one and are deleted: stored ids 1, 2, 3 with a list of 1 and 2 leave ids 1 and 2.
        dao.deleteExpiredCategories(data.getUpdatedAt());
        PrefsManager prefs = PrefsManager.getInstance(this);
        prefs.putString("COMMUNITY_URL", data.getGroupLink());
        prefs.putString("SHARE_VIDEO_TEXT", data.getShareText());
        prefs.putString("GAME_URL", data.getGameUrl());
        prefs.putString("VIDEO_TEXT", data.getVideoText());
        // These two flags are stored as strings, unlike IS_SHOW_COMMUNITY and IS_SHOW_ADMOB below.
        prefs.putString("IS_VIDEO_SUPPORT", String.valueOf(data.isVideo()));
        prefs.putString("REMOVE_WATER_MARK", String.valueOf(data.isRemoveWaterMark()));
        prefs.putBoolean("IS_SHOW_COMMUNITY", data.isShowCommunityView());
        // IS_SHOW_ADMOB is the value onResume reads when it shows the app-open ad.
        prefs.putBoolean("IS_SHOW_ADMOB", data.isShowAdMob());
        onCategoriesLoaded();
    }

    /** Hook: the category list is stored. */
    public void onCategoriesLoaded() {
    }
}
