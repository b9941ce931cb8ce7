/*
 * Binds the text-editing layout and turns a Banner into screen state: banner image, text,
 * horizontal and vertical placement, font, color and size. Taps on the alignment, color and action
 * views are not handled here. Instead they are pushed as view ids into clickSubject, which is read
 * through getClickEvents. The alignment buttons form two groups, and choosing a horizontal side
 * swaps the vertical icons to matching pictures and rebuilds the text's layout rules. fontList
 * must be set through setFontAdapter before a banner's font name can be found.
 */
package com.jalsavan.tikbitz.text.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.model.FontModel;
import com.jalsavan.tikbitz.text.TextActivity;
import com.jalsavan.tikbitz.text.model.Banner;
import com.jalsavan.tikbitz.utils.view.CustomRecyclerView;
import com.mikhaellopez.circularimageview.CircularImageView;

import app.dialog.AppConstants;
import app.dialog.AppUtils;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import preview.PreviewBuilder;

public class TextAddView {
  @BindView(R.id.ivBanner) AppCompatImageView ivBanner;
  @BindView(R.id.rvImages) CustomRecyclerView rvImages;
  @BindView(R.id.tvTextBanner) AppCompatTextView tvTextBanner;
  /**
   * Horizontal buttons; after applyPosition exactly one of them is tinted with the accent color.
   */
  @BindView(R.id.ivLeft) AppCompatImageView ivLeft;
  @BindView(R.id.ivCenter) AppCompatImageView ivCenter;
  @BindView(R.id.ivRight) AppCompatImageView ivRight;
  /**
   * Vertical buttons; their icons are replaced whenever a horizontal side is chosen.
   */
  @BindView(R.id.ivTop) AppCompatImageView ivTop;
  @BindView(R.id.ivCenterVertical) AppCompatImageView ivCenterVertical;
  @BindView(R.id.ivBottom) AppCompatImageView ivBottom;
  @BindView(R.id.ivColor) CircularImageView ivColor;
  @BindView(R.id.spinnerFont) AppCompatSpinner spinnerFont;
  @BindView(R.id.sbTextSize) AppCompatSeekBar sbTextSize;
  @BindView(R.id.cvEqualizer) CardView cvEqualizer;
  @BindView(R.id.tvEqualizerText) AppCompatTextView tvEqualizerText;
  /**
   * Position keys are compared in lowercase, since bindBanner lowercases x and y. They are
   * compile-time constants so the switches can use them as case labels, and center serves both
   * axes.
   */
  private final String leftAlign = "left";
  private final String rightAlign = "right";
  private final String centerAlign = "center";
  private final String topAlign = "top";
  private final String bottomAlign = "bottom";
  private PublishSubject<Integer> clickSubject = PublishSubject.create();
  private TextActivity activity;
  private View rootView;
  private ArrayList<FontModel> fontList = new ArrayList<>();

  public TextAddView(TextActivity activity) {
    rootView = AppUtils.inflateLayout(activity, R.layout.activity_text);
    ButterKnife.bind(this, rootView);
    this.activity = activity;
  }

  /**
   * Case-insensitive match against fontList; an unknown name or an empty list returns 0, so the
   * spinner falls back to the first font.
   */
  private int findFontIndex(String name) {
    for (int i = 0; i < fontList.size(); i++) {
      if (fontList.get(i).getFontName().equalsIgnoreCase(name)) {
        return i;
      }
    }
    return 0;
  }

  @OnClick({ R.id.ivLeft, R.id.ivRight, R.id.ivCenter, R.id.ivCenterVertical, R.id.ivTop,
      R.id.ivBottom, R.id.ivBack, R.id.tvSave, R.id.rlColor, R.id.tvEqualizerText,
      R.id.tvTextBanner }) public void onViewClicked(View view) {
    // Every listed view reports only its id, so adding a tappable view means adding its id to the
    // annotation and handling that id wherever the events are consumed.
    clickSubject.onNext(view.getId());
  }

  void setFontAdapter(TextAddPresenter.FontSpinnerAdapter fontSpinnerAdapter,
      ArrayList<FontModel> fontList) {
    // Keeps the same list the adapter shows, so spinner positions and findFontIndex indexes agree.
    this.fontList = fontList;
    spinnerFont.setAdapter(fontSpinnerAdapter);
  }

  void setTextColor(String color) {
    // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so callers
    // must pass a form such as #RRGGBB.
    color = color.toUpperCase();
    ivColor.setColorFilter(Color.parseColor(color));
    tvTextBanner.setTextColor(Color.parseColor(color));
  }

  void bindBanner(Banner banner) {
    Bitmap bitmap = banner.getBitmap();
    ivBanner.setImageBitmap(bitmap);
    // Empty or null text shows the add-text hint instead.
    if (TextUtils.isEmpty(banner.getText())) {
      tvTextBanner.setText(activity.getString(R.string.add_text));
    } else {
      tvTextBanner.setText(banner.getText());
    }
    // Lowercasing lets values such as LEFT or Bottom match the position keys.
    applyPosition(banner.getX().toLowerCase(), banner.getY().toLowerCase());
    if (TextUtils.isEmpty(banner.getFontName())) {
      spinnerFont.setSelection(0);
    } else {
      spinnerFont.setSelection(findFontIndex(banner.getFontName()));
    }
    if (TextUtils.isEmpty(banner.getFontColor())) {
      // The default color is written back into the banner, so it is kept with the banner and not
      // only shown.
      banner.setFontColor("#E60587");
      setTextColor(banner.getFontColor());
    } else {
      setTextColor(banner.getFontColor());
    }
    // fontSize is stored as text; a non-numeric value makes Integer.parseInt throw
    // NumberFormatException.
    setFontSize(Integer.parseInt(banner.getFontSize()));
  }

  void applyPosition(String x, String y) {
    // Any x other than left or right highlights the center button.
    switch (x) {
      case leftAlign:
        applyHorizontalAlign(ivLeft, x, y);
        break;
      case rightAlign:
        applyHorizontalAlign(ivRight, x, y);
        break;
      case centerAlign:
      default:
        applyHorizontalAlign(ivCenter, x, y);
        break;
    }
    // Any y other than bottom or center highlights top, matching the default in applyTextLayout.
    switch (y) {
      case topAlign:
      default:
        applyVerticalAlign(ivTop);
        break;
      case bottomAlign:
        applyVerticalAlign(ivBottom);
        break;
      case centerAlign:
        applyVerticalAlign(ivCenterVertical);
        break;
    }
  }

  private void applyHorizontalAlign(AppCompatImageView selectedView, String x, String y) {
    resetHorizontalColors();
    selectedView.setColorFilter(activity.getResources().getColor(R.color.colorAccent));
    // No default here: only the exact left, right and center keys swap the icons and move the
    // text, so any other x only changes which button is tinted.
    switch (x) {
      case leftAlign:
        setVerticalIcons(ContextCompat.getDrawable(activity, R.drawable.ic_left_top_text),
            ContextCompat.getDrawable(activity, R.drawable.ic_left_center_text),
            ContextCompat.getDrawable(activity, R.drawable.ic_left_bottom_text));
        applyTextLayout(RelativeLayout.ALIGN_PARENT_START, y);
        break;
      case rightAlign:
        setVerticalIcons(ContextCompat.getDrawable(activity, R.drawable.ic_right_top_text),
            ContextCompat.getDrawable(activity, R.drawable.ic_right_center_text),
            ContextCompat.getDrawable(activity, R.drawable.ic_right_bottom_text));
        applyTextLayout(RelativeLayout.ALIGN_PARENT_END, y);
        break;
      case centerAlign:
        setVerticalIcons(ContextCompat.getDrawable(activity, R.drawable.ic_center_top_text),
            ContextCompat.getDrawable(activity, R.drawable.ic_center_center_text),
            ContextCompat.getDrawable(activity, R.drawable.ic_center_bottom_text));
        applyTextLayout(RelativeLayout.CENTER_HORIZONTAL, y);
        break;
    }
  }

  private void setVerticalIcons(Drawable top, Drawable center, Drawable bottom) {
    ivTop.setImageDrawable(top);
    ivCenterVertical.setImageDrawable(center);
    ivBottom.setImageDrawable(bottom);
  }

  private void resetHorizontalColors() {
    ivLeft.setColorFilter(activity.getResources().getColor(R.color.white));
    ivCenter.setColorFilter(activity.getResources().getColor(R.color.white));
    ivRight.setColorFilter(activity.getResources().getColor(R.color.white));
  }

  private void resetVerticalColors() {
    ivTop.setColorFilter(activity.getResources().getColor(R.color.white));
    ivCenterVertical.setColorFilter(activity.getResources().getColor(R.color.white));
    ivBottom.setColorFilter(activity.getResources().getColor(R.color.white));
  }

  private void applyTextLayout(int horizontalRule, String y) {
    // Fresh params are built each time so rules from an earlier position do not pile up; for
    // example, left with bottom yields ALIGN_PARENT_START plus ALIGN_PARENT_BOTTOM.
    RelativeLayout.LayoutParams params =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
    params.addRule(horizontalRule);
    switch (y) {
      case bottomAlign:
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        break;
      case centerAlign:
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        break;
      case topAlign:
      default:
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        break;
    }
    tvTextBanner.setLayoutParams(params);
  }

  private void applyVerticalAlign(AppCompatImageView selectedView) {
    resetVerticalColors();
    selectedView.setColorFilter(activity.getResources().getColor(R.color.colorAccent));
  }

  private void setFontSize(int fontSize) {
    // The seek bar covers sizes 30 to 70 as progress 0 to 40. Progress is set from the unclamped
    // size (50 gives 20), while the displayed size is clamped, so 80 becomes 70.
    sbTextSize.setMax(40);
    sbTextSize.setProgress(fontSize - 30);
    if (fontSize < 30) {
      fontSize = 30;
    } else if (fontSize > 70) {
      fontSize = 70;
    }
    setTextSizeScaled(fontSize);
  }

  void setTextSizeScaled(int fontSize) {
    // Sizes are pixels reduced on narrower screens: size 50 becomes 35 px at widths up to 720, 40
    // px up to 1080, and stays 50 px above that. Input is not clamped here.
    if (AppConstants.SCREEN_WIDTH <= 720) {
      tvTextBanner.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize - 15);
    } else if (AppConstants.SCREEN_WIDTH <= 1080) {
      tvTextBanner.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize - 10);
    } else {
      tvTextBanner.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    }
  }

  /**
   * Returns the same clickSubject on every call, so all subscribers see the same click ids.
   */
  Observable<Integer> getClickEvents() {
    return clickSubject;
  }

  public View getView() {
    return rootView;
  }

  void setImageAdapter(PreviewBuilder adapter) {
    rvImages.setAdapter(adapter);
  }

  void setFont(Integer font) {
    tvTextBanner.setTypeface(androidx.core.content.res.ResourcesCompat.getFont(activity, font));
  }

  void setEqualizerVisibility(int visibility) {
    cvEqualizer.setVisibility(visibility);
  }

  void setEqualizerText(String text) {
    tvEqualizerText.setText(text);
  }
}
