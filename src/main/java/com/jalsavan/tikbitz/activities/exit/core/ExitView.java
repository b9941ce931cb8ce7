/*
 * Inflates the exit screen, binds its widgets and picks which bottom panel to show from a stored
 * flag. Taps on the rate, yes and no controls become their view ids, which are emitted through a
 * click subject that a presenter reads via getClicks. Moving the rating bar instead opens the
 * store straight away. The activity field must be set before initViews runs, because initViews
 * reads preferences and sets up the toolbar through it.
 */
package com.jalsavan.tikbitz.activities.exit.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.exit.ExitActivity;

import app.dialog.AppUtils;

import app.prefs.PrefsManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class ExitView {
    @BindView(R.id.tbMain)
    Toolbar tbMain;

    @BindView(R.id.rateAppBar)
    AppCompatRatingBar rateAppBar;

    @BindView(R.id.llBottom)
    LinearLayout llBottom;

    @BindView(R.id.llFollow)
    LinearLayout llFollow;

    private View rootView;
    private ExitActivity activity;

    /**
     * Carries the id of each tapped control to whoever subscribes through getClicks.
     */
    private PublishSubject<Integer> clicks = PublishSubject.create();

    public ExitView(ExitActivity activity) {
        this.rootView = AppUtils.inflateLayout(activity, R.layout.activity_exit);

        // Binding must come before initViews, which uses the bound panels, toolbar and rating bar.
        ButterKnife.bind(this, rootView);

        this.activity = activity;
        initViews();
    }

    private void initViews() {
        // A missing preference counts as false, so by default the follow panel shows and the
        // bottom panel is hidden.
        if(PrefsManager.getInstance(activity).getBoolean("IS_SHOW_COMMUNITY", false)) {
            llBottom.setVisibility(View.VISIBLE);
            llFollow.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.GONE);
            llFollow.setVisibility(View.VISIBLE);
        }

        AppUtils.setupTransparentToolbar(activity, tbMain);

        setupRatingListener();
    }

    /**
     * Opens the store on any rating change, whatever the value and whether or not the user made
     * it.
     */
    private void onRatingChanged(RatingBar rb, float rating, boolean isUser) {
        AppUtils.openPlayStore(activity);
    }

    private void setupRatingListener() {
        rateAppBar.setOnRatingBarChangeListener((rb, rating, isUser) -> onRatingChanged(rb, rating, isUser));
    }

    public View getRootView() {
        return rootView;
    }

    Observable<Integer> getClicks() {
        return clicks;
    }

    @OnClick({R.id.tvRateNow, R.id.btnYes, R.id.btnNo})
    void onViewClick(View view) {
        // Emits the raw view id, so subscribers must compare against the same R.id values listed
        // in @OnClick.
        clicks.onNext(view.getId());
    }
}
