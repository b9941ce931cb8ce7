/*
 * Drives a text-editing screen. It parses a JSON payload of banners and an equalizer caption from
 * the launching intent, shows them in a preview list, and lets the user change each banner's text,
 * alignment, font, size and color. Everything is then sent back as JSON through AndroidBridge and
 * the activity finishes. init must run first: it subscribes to view clicks, fills the font list
 * and parses the intent, and only then populates the views, because initViews reads both banners
 * and fonts. selectedIndex ties every edit to one banner; list clicks change it, and the seek bar,
 * spinner, color picker, alignment buttons and text dialog all write into
 * banners.get(selectedIndex).
 */
package com.jalsavan.tikbitz.text.core;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import app.text.di.TextActivityHolder;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.model.FontModel;
import com.jalsavan.tikbitz.text.model.Banner;
import com.jalsavan.tikbitz.text.model.TextModel;
import com.jalsavan.tikbitz.unity.AndroidBridge;

import app.dialog.AnalyticsLogger;
import app.dialog.AppConstants;
import app.dialog.AppUtils;

import app.log.DebugLog;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.content.res.ResourcesCompat;

import preview.PreviewBuilder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class TextAddPresenter {

	private String equalizerText;
	private List<Banner> banners = new ArrayList<>();

	private TextActivityHolder host;
	private CompositeDisposable subscriptions;
	/**
	 * Index into banners of the banner being edited. It starts at 0 to match initViews, which
	 * shows banners.get(0) first.
	 */
	private int selectedIndex = 0;
	private TextAddView view;
	/**
	 * Alignment of the selected banner. applyBanner reloads both values in lowercase, and
	 * setAlignment overwrites one axis at a time.
	 */
	private String horizontalAlign = "center";
	private String verticalAlign = "center";

	private final String alignLeft = "left";
	private final String alignRight = "right";
	private final String alignCenter = "center";
	private final String alignTop = "top";
	private final String alignBottom = "bottom";

	/**
	 * Order here is the spinner order, since a spinner position is used directly as an index into
	 * this list.
	 */
	private ArrayList<FontModel> fonts = new ArrayList<>();
	public TextAddPresenter(TextActivityHolder host, TextAddView view, CompositeDisposable subscriptions) {
		this.host = host;
		this.view = view;
		this.subscriptions = subscriptions;
	}

	private void showColorPicker() {
		// The banner's stored color must be a string Color.parseColor accepts, as written by
		// onColorPicked. The picked value reaches onColorPicked, while cancel only dismisses.
		ColorPickerDialogBuilder
			.with(host.getActivity())
			.setTitle(host.getActivity().getString(R.string.choose_color))
			.initialColor(Color.parseColor(banners.get(selectedIndex).getFontColor()))
			.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)

			.setPositiveButton(host.getActivity().getString(R.string.ok),
				this::onColorPicked)

			.setNegativeButton(host.getActivity().getString(R.string.cancel),
				TextAddPresenter::dismissDialog)
			.build()
			.show();
	}

	/**
	 * Shared by the equalizer caption and banner text. isEqualizer only decides which save method
	 * runs when Done is pressed.
	 */
	private void showTextDialog(String defaultText, boolean isEqualizer) {
		Dialog dialog = new Dialog(host.getActivity());
		dialog.setContentView(R.layout.dialog_text_change);

		// --- Dialog window setup: transparent background, 90% of screen width ---
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		if (window != null) {
			params.copyFrom(window.getAttributes());
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			int widthMargin = AppConstants.SCREEN_WIDTH / 10;
			// This replaces the MATCH_PARENT width set above with 90% of the screen. For example,
			// with screenWidth 1080 the margin is 108 and the dialog is 972 pixels wide.
			params.width = AppConstants.SCREEN_WIDTH - widthMargin;
			window.setAttributes(params);
		}

		// --- Initialize views ---
		textInput = dialog.findViewById(R.id.edtText);

		AppCompatTextView doneButton =
			dialog.findViewById(R.id.tvDone);

		// --- Pre-fill text if valid ---

		if (!TextUtils.isEmpty(defaultText)
			&& !defaultText.equalsIgnoreCase(host.getActivity().getString(R.string.enter_txt))
			&& !defaultText.equalsIgnoreCase(host.getActivity().getString(R.string.add_text))) {
			// Reached only for real text: the placeholders enter_txt and add_text count as no
			// text, so the field opens empty instead of showing them.
			textInput.setText(defaultText);
		}

		// --- Monitor input changes ---
		bindTextWatcher();

		// --- Done button click handling ---
		doneButton.setOnClickListener(
			v -> onTextDialogButton(isEqualizer, dialog, v));
		dialog.show();
	}

	private void initPreview() {
		PreviewBuilder previewAdapter = new PreviewBuilder(host.getActivity());
		view.setImageAdapter(previewAdapter);
		previewAdapter.setBanners(banners);
		// Preview item clicks reach selectBanner through subscribeBannerSelection. The value it
		// returns is handed to subscriptions.
		subscriptions.add(subscribeBannerSelection(previewAdapter));
	}

	private void updateEqualizerText() {

		// An empty or null caption hides the equalizer card instead of showing blank text.
		if (TextUtils.isEmpty(equalizerText)) {
			view.setEqualizerVisibility(View.GONE);
		} else {
			view.setEqualizerVisibility(View.VISIBLE);
			view.setEqualizerText(equalizerText);
		}

	}

	private void applyBanner(Banner banner) {
		// A missing alignment defaults to center and is written back onto the banner. This keeps
		// later reads such as sendResult's getX().toLowerCase() working on a value.
		if (TextUtils.isEmpty(banner.getX())) {
			horizontalAlign = alignCenter;
			banner.setX(alignCenter);
		} else {
			horizontalAlign = banner.getX().toLowerCase();
		}

		if (TextUtils.isEmpty(banner.getY())) {
			verticalAlign = alignCenter;
			banner.setY(alignCenter);
		} else {
			verticalAlign = banner.getY().toLowerCase();
		}

		// The bitmap is decoded once and cached on the banner, so switching back to a banner
		// reuses it.
		if (banner.getBitmap() == null) {
			banner.setBitmap(AppUtils.decodeResizedBitmap(banner.getUrl()));
		}


		// A banner with no size, or with no text yet, is reset to size 50. With the seek bar's
		// offset of 30, that matches progress 20.
		if (TextUtils.isEmpty(banner.getFontSize()) || TextUtils.isEmpty(banner.getText())) {
			banner.setFontSize("50");
		}
		view.bindBanner(banner);
		// The seek bar listener is reinstalled on every banner switch and writes to
		// banners.get(selectedIndex). selectedIndex must therefore already point at this banner.
		bindSeekBar();
	}

	private void loadFonts() {
		fonts.add(new FontModel("exo", R.font.exo));
		fonts.add(new FontModel("indieflower", R.font.indieflower));
		fonts.add(new FontModel("josefinsans", R.font.josefinsans));
		fonts.add(new FontModel("quicksand", R.font.quicksand));
		fonts.add(new FontModel("satisfy", R.font.satisfy));
		fonts.add(new FontModel("sniglet", R.font.sniglet));
		FontSpinnerAdapter adapter = new FontSpinnerAdapter(host.getActivity());
		view.setFontAdapter(adapter, fonts);
	}

	private void initViews() {
		updateEqualizerText();
		initPreview();
		// Requires banners to hold at least one entry, which means readIntentData must have found
		// the payload.
		applyBanner(banners.get(0));
		bindFontSpinner();
	}

	/**
	 * An empty argument keeps that axis unchanged. For example, the top button passes ("", "top"),
	 * so a left-aligned banner becomes left/top. Both axes are stored on the selected banner so
	 * sendResult sees them.
	 */
	private void setAlignment(String x, String y) {

		if (!TextUtils.isEmpty(x)) horizontalAlign = x;
		if (!TextUtils.isEmpty(y)) verticalAlign = y;
		banners.get(selectedIndex).setX(horizontalAlign);
		banners.get(selectedIndex).setY(verticalAlign);
		view.applyPosition(horizontalAlign, verticalAlign);
	}

	private void handleDialogResult(boolean isEqualizer, Dialog dialog) {
		if (isEqualizer) {
			saveEqualizerText(dialog);
		} else {
			saveBannerText(dialog);
		}
	}

	/**
	 * Banners without text are still sent with their url, but with empty alignment, font and color
	 * fields. A banner with text that was never selected and has no alignment is sent centred, as
	 * applyBanner would have set it. The activity finishes only after the data has gone to
	 * AndroidBridge; on JSONException the trace is printed and the screen stays open.
	 */
	private void sendResult() {
		JSONObject output = new JSONObject();
		try {
			output.put(host.getActivity().equalizerTextKey, equalizerText);

			JSONArray imageArray = new JSONArray();
			for (Banner banner : banners) {

				if (!TextUtils.isEmpty(banner.getText())) {
					imageArray.put(host.getActivity().buildImageJson(banner.getUrl(),
						banner.getText(),
						TextUtils.isEmpty(banner.getX()) ? alignCenter : banner.getX().toLowerCase(),
						TextUtils.isEmpty(banner.getY()) ? alignCenter : banner.getY().toLowerCase(),
						banner.getFontName(), banner.getFontSize(),
						banner.getFontColor()));
				} else {
					imageArray.put(host.getActivity().buildImageJson(banner.getUrl(),
						banner.getText(),
						"", "",
						"", "", ""));
				}


			}

			output.put(AppConstants.IMAGE_LIST, imageArray);
			AnalyticsLogger.logBannerTextIconClick(host.getActivity(), "changedText");
			AndroidBridge.sendTextData(output.toString());
			host.getActivity().finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Without the RESPONSE_STRING extra nothing changes and banners stays the empty list. The
	 * lenient reader lets Gson accept loosely formed JSON, and the parsed list replaces the
	 * initial one.
	 */
	private void readIntentData() {
		if (host.getActivity().getIntent().hasExtra(AppConstants.RESPONSE_STRING)) {

			String dataToParse = host.getActivity().getIntent().getStringExtra(AppConstants.RESPONSE_STRING).trim();

			DebugLog.log("data", dataToParse);

			JsonReader jsonReader = new JsonReader(new StringReader(dataToParse));
			jsonReader.setLenient(true);
			TextModel textModel = new Gson().fromJson(jsonReader, TextModel.class);
			banners = textModel.getLstBanner();
			equalizerText = textModel.getEqualizerText();
		}
	}

	/**
	 * Points at the EditText of the most recently opened text dialog, replaced on each
	 * showTextDialog call. The save methods and the text watcher read it, so they depend on a
	 * dialog having been shown.
	 */
	private AppCompatEditText textInput;

	public void init() {
		// The order matters. Fonts must be in the list before the spinner adapter is used, and the
		// intent must be parsed before initViews reads banners.
		subscriptions.add(subscribeViewClicks());
		loadFonts();
		readIntentData();
		initViews();
	}

	public void release() {
		// Calls dispose() only when subscriptions exists and is not disposed yet.
		if (subscriptions != null && !subscriptions.isDisposed()) {
			subscriptions.dispose();
		}

	}

	private void selectBanner(Integer position) throws Exception {
		// Receives positions from preview item clicks. The index is stored before applyBanner so
		// the rebound seek bar and every later edit target the new banner.
		selectedIndex = position;
		applyBanner(banners.get(position));
	}

	/**
	 * Dispatches clicks forwarded by TextAddView by view id, and ids not listed fall through
	 * unhandled. Alignment buttons pass an empty string for the axis they leave alone.
	 */
	private void onViewClicked(Integer viewId) throws Exception {
		switch (viewId) {
			case R.id.ivBack:
				host.getActivity().onBackPressed();
				break;
			case R.id.ivCenter:
				setAlignment(alignCenter, "");
				break;
			case R.id.ivCenterVertical:
				setAlignment("", alignCenter);
				break;
			case R.id.ivTop:
				setAlignment("", alignTop);
				break;
			case R.id.ivBottom:
				setAlignment("", alignBottom);
				break;
			case R.id.ivLeft:
				setAlignment(alignLeft, "");
				break;
			case R.id.ivRight:
				setAlignment(alignRight, "");
				break;
			case R.id.rlColor:
				showColorPicker();
				break;
			case R.id.tvSave:
				sendResult();
				break;
			case R.id.tvEqualizerText:
				showTextDialog(equalizerText, true);
				break;
			case R.id.tvTextBanner:
				showTextDialog(banners.get(selectedIndex).getText(), false);
				break;
		}
	}

	private void onColorPicked(DialogInterface dialog, int lastSelectedColor, Integer[] allColors) {
		// The alpha byte is dropped and the color written as six hex digits. For example,
		// 0xFF3366CC becomes 0x3366CC and then "#3366CC", the form showColorPicker later parses.
		int maskedColor = lastSelectedColor & 0xFFFFFF;
		String color = String.format("#%06X", maskedColor);
		view.setTextColor(color);
		banners.get(selectedIndex).setFontColor(color);
	}

	private void bindSeekBar() {
		view.sbTextSize.setOnSeekBarChangeListener(
			new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// seek bar progress is offset by the minimum font size of 30
					int fontSize = 30 + progress;
					view.setTextSizeScaled(fontSize);
					// The size is kept on the banner as a string, so progress 20 stores "50".
					banners.get(selectedIndex).setFontSize(String.valueOf(fontSize));
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
	}

	private void bindFontSpinner() {
		view.spinnerFont.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View selectedView, int position, long id) {
				// position indexes fonts directly, so the adapter and the list must stay in the
				// same order. The banner keeps the font's name, such as exo, not its resource id.
				view.setFont(fonts.get(position).getFontId());
				banners.get(selectedIndex).setFontName(fonts.get(position).getFontName());
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
	}

	private static void dismissDialog(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	private void onTextDialogButton(boolean isEqualizer, Dialog dialog, View v) {
		handleDialogResult(isEqualizer, dialog);
	}

	private void saveBannerText(Dialog dialog) {
		dialog.dismiss();
		Objects.requireNonNull(textInput.getText());

		// Empty or whitespace-only input clears the banner's text, which sendResult then sends
		// without styling. Otherwise the trimmed text is stored and the preview redrawn.
		if (TextUtils.isEmpty(textInput
			.getText().toString().trim())) {
			banners.get(selectedIndex).setText("");
		} else {
			Objects.requireNonNull(textInput.getText());
			banners.get(selectedIndex).setText(textInput.getText().toString().trim());
		}
		view.bindBanner(banners.get(selectedIndex));
	}

	private void saveEqualizerText(Dialog dialog) {
		dialog.dismiss();
		Objects.requireNonNull(textInput.getText());
		// Empty input stores the enter_txt placeholder instead of an empty caption, and sendResult
		// sends that placeholder as the caption. Reopening the dialog shows an empty field again,
		// because showTextDialog skips that placeholder.
		if (TextUtils.isEmpty(textInput.getText().toString().trim())) {
			equalizerText = host.getActivity().getString(R.string.enter_txt);
		} else {
			Objects.requireNonNull(textInput.getText());
			equalizerText = textInput.getText().toString().trim();
		}
		view.setEqualizerText(equalizerText);
	}

	private Disposable subscribeBannerSelection(PreviewBuilder previewAdapter) {
		// The result of subscribe is returned for initPreview to hand to subscriptions.
		return previewAdapter.itemClicks()
			.subscribe(this::selectBanner);
	}

	private void bindTextWatcher() {
		textInput.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Objects.requireNonNull(textInput.getText());
				int length = textInput.getText().toString().trim().length();
				// Counts trimmed characters and only sets an error message from 20 on; it does not
				// stop further typing.
				if (length >= 20) {
					textInput.setError(host.getActivity().getString(R.string.max_length));
				}
			}

			public void afterTextChanged(Editable s) {
			}
		});
	}


	private Disposable subscribeViewClicks() {
		// The result of subscribe is returned for init to hand to subscriptions, together with the
		// preview subscription.
		return view.getClickEvents()
			.subscribe(this::onViewClicked);
	}

	/**
	 * Reads the presenter's fonts list directly, so its count follows whatever loadFonts added.
	 * Each row shows the font's name rendered in that font.
	 */
	class FontSpinnerAdapter extends BaseAdapter {

		Context context;
		LayoutInflater inflater;

		FontSpinnerAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return fonts.size();
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// convertView is not reused: every call inflates a fresh row.
			convertView = inflater.inflate(R.layout.item_font_spinner, parent, false);
			AppCompatTextView tvFont = convertView.findViewById(R.id.tvFont);
			tvFont.setText(fonts.get(position).getFontName());
			tvFont.setTypeface(ResourcesCompat.getFont(context, fonts.get(position).getFontId()));
			return convertView;
		}
	}
}
