/*
 * Inflates the splash layout, binds its toolbar, version label and typing text view with
 * ButterKnife, and paints the typing text with a horizontal two-colour gradient. The presenter
 * reaches tvWriter directly and calls the package-private show methods once the splash content is
 * due.
 */
package com.jalsavan.tikbitz.activities.splash.core;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.splash.SplashActivity;
import com.jalsavan.tikbitz.utils.typer.TyperTextView;

import app.dialog.AppUtils;

public class SplashView {

    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.tvAppVersion)
    AppCompatTextView tvAppVersion;
    @BindView(R.id.tvWriter)
    TyperTextView tvWriter;

    private View             rootView;
    private SplashActivity activity;

    public SplashView(SplashActivity activity) {
        rootView = AppUtils.inflateLayout(activity, R.layout.activity_splash);
        ButterKnife.bind(this, rootView);
        this.activity = activity;
        // applying colors
        float  textWidth = tvWriter.getPaint().measureText(activity.getString(R.string.tikbitz));
        Shader textShader = new LinearGradient(0, 0, textWidth,
                tvWriter.getTextSize(),
                new int[]{Color.parseColor("#E60587"), Color.parseColor("#FA6466")},
                null, Shader.TileMode.CLAMP);
        tvWriter.getPaint().setShader(textShader);
    }

    public View getRootView() {
        return rootView;
    }

    void showAppVersion() {
        tvAppVersion.setText(activity.getString(R.string.version).concat("2.3.3"));
    }

    void showToolbar() {
        AppUtils.setupTransparentToolbar(activity, tbMain);
    }
}
