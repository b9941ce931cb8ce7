/*
 * Inflates the home layout, binds its widgets through ButterKnife, and offers small show, hide and
 * enable toggles for them. Clicks on the seven listed image buttons are not handled here. Each is
 * turned into its view id and pushed into clickSubject, which other code reaches through
 * getClickSubject and compares against R.id values. The constructor must run the binding before
 * any other method is called, because every method uses bound fields.
 */
package com.jalsavan.tikbitz.main.home.core;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.main.home.HomeActivity;
import com.jalsavan.tikbitz.utils.view.CustomRecyclerView;

import app.dialog.AppUtils;

import app.prefs.PrefsManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class HomeView {
    private HomeActivity activity;

    @BindView(R.id.ivAdsFree)
    AppCompatImageView ivAdsFree;
    @BindView(R.id.ivCategory)
    AppCompatImageView ivCategory;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.ivCreateNew)
    AppCompatImageView ivCreateNew;
    @BindView(R.id.ivInviteFriend)
    AppCompatImageView ivInviteFriend;
    @BindView(R.id.ivMyCreation)
    AppCompatImageView ivMyCreation;
    @BindView(R.id.rvHomeCategory)
    CustomRecyclerView rvHomeCategory;
    @BindView(R.id.srlTheme)
    SwipeRefreshLayout srlTheme;


    private View rootView;
    private PublishSubject<Integer> clickSubject = PublishSubject.create();

    public HomeView(HomeActivity activity){
        // The view must exist before ButterKnife.bind can look up the annotated ids inside it.
        rootView = AppUtils.inflateLayout(activity, R.layout.activity_home);
        ButterKnife.bind(this, rootView);
        this.activity = activity;
    }

    void hideAds() {
        ivAdsFree.setVisibility(View.GONE);
        rlAds.setVisibility(View.GONE);
    }

    void checkGameUrl() {
        // The category icon is shown only when no GAME_URL is stored or the stored value is empty.
        // The change is posted through runOnUiThread so it lands on the UI thread whichever thread
        // calls this.
        if (TextUtils.isEmpty(PrefsManager.getInstance(activity).getString("GAME_URL", ""))) {
            activity.runOnUiThread(this::showCategoryIcon);
        }
    }

    /**
     * Only the enabled state of these four buttons changes. Visibility, and the ads-free, settings
     * and live-camera buttons, are left untouched.
     */
    void setButtonsEnabled(boolean enabled) {
        ivCreateNew.setEnabled(enabled);
        ivCategory.setEnabled(enabled);
        ivInviteFriend.setEnabled(enabled);
        ivMyCreation.setEnabled(enabled);
    }

    private void showCategoryIcon() {
        ivCategory.setVisibility(View.VISIBLE);
    }

    public View getRootView(){
        return rootView;
    }

    @OnClick({R.id.ivCreateNew, R.id.ivMyCreation, R.id.ivInviteFriend, R.id.ivAdsFree, R.id.ivSetting, R.id.ivCategory, R.id.ivLiveCamera})
    public void onViewClicked(View view) {
        clickSubject.onNext(view.getId());
    }

    Observable<Integer> getClickSubject(){
        return clickSubject;
    }
}
