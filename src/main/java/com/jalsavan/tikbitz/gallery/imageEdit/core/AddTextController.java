/*
 * Drives an image editing screen: it reads image paths and a start position from the launching
 * intent, shows them in a pager with previous and next arrows, and lets the user remove an image
 * or pick one to put text on. Picking an image loads it into a preview and opens a dialog where
 * text is typed and styled with a font, bold, italic and a color. On Done, the styled preview text
 * is captured as a bitmap and added as a sticker. Saving captures the composed view, passes it to
 * AppUtils.saveBitmap and puts the returned path in place of that image. The shared state is
 * imagePaths, selectedIndex, fontIndex and the style flags, and initialize must run before any
 * click can arrive.
 */
package com.jalsavan.tikbitz.gallery.imageEdit.core;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.model.FontModel;
import com.jalsavan.tikbitz.stickerview.DrawableSticker;
import com.jalsavan.tikbitz.utils.view.CustomRecyclerView;

import app.dialog.DialogFactory;
import app.dialog.AppConstants;
import app.dialog.AppUtils;

import adapters.ColorAdapter;
import adapters.MediaQuery;
import adapters.AdStorage;

import java.util.ArrayList;
import java.util.Objects;

import androidx.core.content.res.ResourcesCompat;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Controller for the image edit screen.
 * - Handles the image pager, removing images, saving edited images and the add text dialog.
 * - All subscriptions created in {@link AddTextController#initialize()} are held by the composite
 *   and released in {@link AddTextController#dispose()}.
 */
public class AddTextController {
    // Host Activity
    private ImageEditRouter host;
    // View
    private ImageEditView imageEditView;
    // Holds subscriptions so they can be disposed together
    private CompositeDisposable subscriptions;
    // Image pager adapter
    private AdStorage pagerAdapter;
    // View pager position
    private int position;
    // Index of selected image
    private int selectedIndex;
    // Bold and italic selection flags
    private boolean isBold, isItalic;
    // Index of selected font
    private int fontIndex = 0;
    // Font list
    private ArrayList<FontModel> fonts = new ArrayList<>();
    // Images path list
    private ArrayList<String> imagePaths = new ArrayList<>();
    // Color selection list
    private ArrayList<Integer> colors = new ArrayList<>();
    // Removed images list
    private ArrayList<String> removedImages = new ArrayList<>();
    // Add text dialog
    private Dialog dialog;

    /**
     * Must run after setContentView on a newly built dialog, because every lookup searches that
     * dialog's layout; the fields below are then repointed at the newest dialog's views.
     */
    private void bindViews() {

        edtText = dialog.findViewById(R.id.edtText);
        rvFont = dialog.findViewById(R.id.rvFont);
        rvColor = dialog.findViewById(R.id.rvColor);
        llFont = dialog.findViewById(R.id.llFont);
        llBold = dialog.findViewById(R.id.llBold);
        llItalic = dialog.findViewById(R.id.llItalic);
        llColor = dialog.findViewById(R.id.llColor);
        tvDone = dialog.findViewById(R.id.tvDone);
        tvCancel = dialog.findViewById(R.id.tvCancel);
        tvText = dialog.findViewById(R.id.tvText);
        ivFont = dialog.findViewById(R.id.ivFont);
        ivBold = dialog.findViewById(R.id.ivBold);
        ivItalic = dialog.findViewById(R.id.ivItalic);
        ivColor = dialog.findViewById(R.id.ivColor);
    }

    /**
     * These stay null until the first dialog is shown, so every method that touches them is
     * reached only from dialog callbacks.
     */
    private AppCompatEditText edtText;
    private CustomRecyclerView rvFont;
    private CustomRecyclerView rvColor;
    private LinearLayout llFont;
    private LinearLayout llBold;
    private LinearLayout llItalic;
    private LinearLayout llColor;
    private AppCompatTextView tvDone;
    private AppCompatTextView tvCancel;
    private AppCompatTextView tvText;
    private AppCompatImageView ivFont;
    private AppCompatImageView ivBold;
    private AppCompatImageView ivItalic;
    private AppCompatImageView ivColor;


    public AddTextController(ImageEditRouter host, ImageEditView imageEditView, CompositeDisposable subscriptions) {
        this.host = host;
        this.imageEditView = imageEditView;
        this.subscriptions = subscriptions;
    }

    /**
     * While the add-text panel is visible, back only returns to the preview. Otherwise the host
     * receives both the current paths and the paths removed during this session.
     */
    public void handleBack() {
        if (imageEditView.rlAddTxt.getVisibility() == View.VISIBLE) {
            imageEditView.resetToPreview();
        } else {
            host.finishWithImagesAndDeletions(imagePaths,removedImages);
        }
    }

    /**
     * Order matters: readIntentExtras may replace the imagePaths list object, so it must run
     * before setupPager builds the adapter on that list. setupPager must also run before the
     * remove and select subscriptions, which read pagerAdapter.
     */
    public void initialize() {
        readIntentExtras();
        populateFontsAndColors();
        setupPager();
        subscriptions.add(createToolbarListener());
        subscriptions.add(subscribeRemove());
        subscriptions.add(subscribeSelect());
    }

    /**
     * Does nothing when subscriptions is null; otherwise the check on subscriptions comes before the
     * call on it.
     */
    public void dispose() {
        if(subscriptions != null && !subscriptions.isDisposed()) {
            subscriptions.dispose();
        }
    }

    private Disposable createToolbarListener() {
        return imageEditView
                .getClicks()
                .subscribe(this::onToolbarClick);
    }

    /**
     * Back goes through the activity's own back handling rather than calling handleBack directly.
     * tvNext hands over only the current paths, unlike handleBack, which also passes
     * removedImages.
     */
    private void onToolbarClick(Integer viewId) throws Exception {
        switch (viewId) {
            case R.id.ivBack:
                host.getActivity().onBackPressed();
                break;
            case R.id.ivClose:
                imageEditView.resetToPreview();
                break;
            case R.id.ivNext:
                // Out-of-range targets such as -1 or the item count are left to ViewPager, which
                // clamps the requested item to the valid range.
                goToPage(imageEditView.pagerPreview.getCurrentItem() + 1);
                break;
            case R.id.ivPrevious:
                goToPage(imageEditView.pagerPreview.getCurrentItem() - 1);
                break;
            case R.id.ivSave:
                saveEditedImage();
                break;
            case R.id.tvAddText:
                showAddTextDialog();
                break;
            case R.id.tvNext:
                host.finishWithImages(imagePaths);
                break;
        }
    }

    /**
     * A new Dialog is built on every call. The style flags are reset because the new dialog's
     * views start unstyled; keeping old flags would make the toggles act the wrong way round.
     * Nothing is shown once the activity is finishing.
     */
    private void showAddTextDialog() {
        if (host.getActivity().isFinishing()) return;
        isBold = false;
        isItalic = false;
        dialog = new Dialog(host.getActivity());
        dialog.setContentView(R.layout.dialog_add_text);

        // Calculate dialog width with space
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            // Set background color transparent
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Width is 90% of the screen width, using integer division. For example, 1080 -
            // 1080/10 = 1080 - 108 = 972 pixels.
            layoutParams.width = AppConstants.SCREEN_WIDTH - AppConstants.SCREEN_WIDTH / 10;
            window.setAttributes(layoutParams);
        }
        // Not cancelable, so back presses and outside touches do not close the dialog; only
        // Cancel, or a successful Done, dismisses it.
        dialog.setCancelable(false);
        bindViews();
        addTextWatcher();
        setupClickListeners();
        setupFontList();
        setupColorList();
        dialog.show();
    }

    private void addTextWatcher() {
        edtText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Only the trimmed text counts, so surrounding spaces do not reach the limit. At 100
            // or more characters an error is shown, but input is not blocked or cut.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Set error if text length reaches 100
                if (Objects.requireNonNull(edtText.getText()).toString().trim().length() >= 100) {
                    edtText.setError(host.getActivity().getString(R.string.max_length));
                }
            }
        });
    }

    private void setupClickListeners() {
        tvDone.setOnClickListener(this::onDoneClick);
        tvCancel.setOnClickListener(this::onCancelClick);
        llFont.setOnClickListener(this::showFontTab);
        llColor.setOnClickListener(this::showColorTab);
        llBold.setOnClickListener(this::onBoldClick);
        llItalic.setOnClickListener(this::onItalicClick);
    }

    private void onItalicClick(View view) {
        toggleItalic();
    }

    private void onBoldClick(View view) {
        toggleBold();
    }

    private void onDoneClick(View view) {
        addTextSticker();
    }

    private void onCancelClick(View view) {
        dialog.dismiss();
    }

    /**
     * The font and color tabs are exclusive: both tab icons are reset first, then only the chosen
     * one is highlighted and only its list is made visible.
     */
    private void showFontTab(View view) {
        resetTabBackgrounds();

        ivFont.setBackground(host.getActivity().getResources().getDrawable(R.drawable.drawable_selected_txt));
        rvFont.setVisibility(View.VISIBLE);
        rvColor.setVisibility(View.GONE);
    }

    private void showColorTab(View view) {
        resetTabBackgrounds();

        ivColor.setBackground(host.getActivity().getResources().getDrawable(R.drawable.drawable_selected_txt));
        rvFont.setVisibility(View.GONE);
        rvColor.setVisibility(View.VISIBLE);
    }

    private void resetTabBackgrounds() {
        ivFont.setBackground(host.getActivity().getResources().getDrawable(R.drawable.drawable_txt_dialog));
        ivColor.setBackground(host.getActivity().getResources().getDrawable(R.drawable.drawable_txt_dialog));
    }

    // Toggle bold style
    private void toggleBold() {
        // Turning bold on adds the style to whatever typeface is current, so the chosen font is
        // kept and italic is preserved as BOLD_ITALIC.
        if (!isBold) {
            isBold = true;
            ivBold.setBackground(host.getActivity().getResources().getDrawable(R.drawable.drawable_selected_txt));

            if (isItalic) {
                edtText.setTypeface(edtText.getTypeface(), Typeface.BOLD_ITALIC);
                tvText.setTypeface(tvText.getTypeface(), Typeface.BOLD_ITALIC);
            } else {
                edtText.setTypeface(edtText.getTypeface(), Typeface.BOLD);
                tvText.setTypeface(tvText.getTypeface(), Typeface.BOLD);
            }
        } else {
            // Turning bold off rebuilds the base font from fonts at fontIndex, rather than from
            // the current typeface, and applies only italic if that flag is still set. Before any
            // font is chosen, fontIndex is 0, the first font added.
            Typeface typeface = ResourcesCompat.getFont(host.getActivity(), fonts.get(fontIndex).getFontId());
            ivBold.setBackground(host.getActivity().getResources().getDrawable(R.drawable.drawable_txt_dialog));
            if (isItalic) {
                edtText.setTypeface(typeface, Typeface.ITALIC);
                tvText.setTypeface(typeface, Typeface.ITALIC);
            } else {
                edtText.setTypeface(typeface, Typeface.NORMAL);
                tvText.setTypeface(typeface, Typeface.NORMAL);
            }
            isBold = false;
        }
    }

    // Toggle italic style
    private void toggleItalic() {
        // Mirrors toggleBold: turning italic on layers the style onto the current typeface, and
        // turning it off reloads the font at fontIndex and keeps bold if it is set.
        if (!isItalic) {
            isItalic = true;
            ivItalic.setBackground(host.getActivity().getResources().getDrawable(R.drawable.drawable_selected_txt));

            if (isBold) {
                edtText.setTypeface(edtText.getTypeface(), Typeface.BOLD_ITALIC);
                tvText.setTypeface(tvText.getTypeface(), Typeface.BOLD_ITALIC);
            } else {
                edtText.setTypeface(edtText.getTypeface(), Typeface.ITALIC);
                tvText.setTypeface(tvText.getTypeface(), Typeface.ITALIC);
            }
        } else {
            Typeface typeface = ResourcesCompat.getFont(host.getActivity(), fonts.get(fontIndex).getFontId());
            ivItalic.setBackground(host.getActivity().getResources().getDrawable(R.drawable.drawable_txt_dialog));
            if (isBold) {
                edtText.setTypeface(typeface, Typeface.BOLD);
                tvText.setTypeface(typeface, Typeface.BOLD);
            } else {
                edtText.setTypeface(typeface, Typeface.NORMAL);
                tvText.setTypeface(typeface, Typeface.NORMAL);
            }
            isItalic = false;
        }
    }

    // Add text sticker to view
    private void addTextSticker() {
        // Whitespace-only input counts as empty: the error is shown and the dialog stays open.
        if (TextUtils.isEmpty(Objects.requireNonNull(edtText.getText()).toString().trim())) {
            edtText.setError(host.getActivity().getString(R.string.please_enter_text));
        } else {
            imageEditView.ivSave.setVisibility(View.VISIBLE);
            AppUtils.hideKeyboard(host.getActivity());
            // The trimmed text goes into tvText, the styled copy that is captured as the sticker
            // image.
            tvText.setText(edtText.getText().toString().trim());
            tvText.setVisibility(View.VISIBLE);

            // One 200 ms countdown with a single 200 ms interval, so onFinish runs once after the
            // delay; tvText has been made visible with its new text and gets that time before
            // capture.
            new CountDownTimer(200, 200) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // not used
                }

                @Override
                public void onFinish() {
                    // Capture view bitmap to add sticker
                    Bitmap bitmap = AppUtils.captureViewBitmap(tvText);
                    // If capture returns null, no sticker is added, but the dialog is still
                    // dismissed.
                    if (bitmap != null) {
                        BitmapDrawable drawable = new BitmapDrawable(host.getActivity().getResources(), bitmap);
                        imageEditView.svStickers.addSticker(new DrawableSticker(drawable));
                    }
                    dialog.dismiss();
                }

            }.start();
        }
    }

    // Save edited image to storage
    private void saveEditedImage() {
        // The sticker view is set locked before rlView is captured, so the capture is taken in
        // that state. If capture returns null, nothing is saved and the lock stays set.
        imageEditView.svStickers.setLocked(true);

        Bitmap bitmap = AppUtils.captureViewBitmap(imageEditView.rlView);
        if (bitmap != null) {
            String savedPath = AppUtils.saveBitmap(host.getActivity(), bitmap, false);
            // selectedIndex comes from the last image picked in the pager; only that entry is
            // replaced, and the adapter is then refreshed with the updated list.
            imagePaths.set(selectedIndex, savedPath);
            imageEditView.showPreviewPage(selectedIndex);
            pagerAdapter.updateImages(imagePaths);
        }
    }

    // Load the selected image bitmap into the preview
    private void loadSelectedImage() {
        // Only the text before the first match of AppConstants.PATH_SEPARATOR is used. split treats it
        // as a regular expression, and a path with no match is kept whole.
        String path = imagePaths.get(selectedIndex).split(AppConstants.PATH_SEPARATOR)[0];

        Bitmap bitmap = AppUtils.decodeResizedBitmap(path);
        if (bitmap != null) {
            imageEditView.showPreviewBitmap(bitmap);
        }
    }

    /**
     * The item is read back after setting it, so the arrows are updated for the clamped position
     * rather than the requested one.
     */
    private void goToPage(int position) {
        imageEditView.pagerPreview.setCurrentItem(position);
        showPage(imageEditView.pagerPreview.getCurrentItem());
    }

    /**
     * Fonts and colors are appended once per initialize. List positions are the indexes that the
     * adapters report back to applyFont and applyColor.
     */
    private void populateFontsAndColors() {
        fonts.add(new FontModel(host.getActivity().getString(R.string.regular), R.font.regular));
        fonts.add(new FontModel(host.getActivity().getString(R.string.sniglet), R.font.sniglet));
        fonts.add(new FontModel(host.getActivity().getString(R.string.indie_flower), R.font.indieflower));
        fonts.add(new FontModel(host.getActivity().getString(R.string.exo), R.font.exo));
        fonts.add(new FontModel(host.getActivity().getString(R.string.josefinsans), R.font.josefinsans));
        fonts.add(new FontModel(host.getActivity().getString(R.string.quicksand), R.font.quicksand));
        fonts.add(new FontModel(host.getActivity().getString(R.string.satisfy), R.font.satisfy));

        // The list holds color resource ids, not color values; applyColor resolves them each time
        // one is picked.
        colors.add(R.color.white);
        colors.add(R.color.yellow_orange);
        colors.add(R.color.gray_dark);
        colors.add(R.color.parrot);
        colors.add(R.color.dark_blue);
        colors.add(R.color.red);
        colors.add(R.color.brown);
        colors.add(R.color.green);
        colors.add(R.color.purple);
        colors.add(R.color.light_blue);
        colors.add(R.color.orange);
        colors.add(R.color.consent_color);

    }

    /**
     * The adapter is always created, even when the pager view is missing or the activity is
     * finishing, because the remove and select subscriptions read it. showPage runs in every case
     * to set the arrows for the start position.
     */
    private void setupPager() {
        pagerAdapter = new AdStorage(host.getActivity(), imagePaths);
        if (imageEditView != null && imageEditView.pagerPreview != null && !host.getActivity().isFinishing()) {
            imageEditView.pagerPreview.setAdapter(pagerAdapter);
            imageEditView.pagerPreview.setCurrentItem(position);
            imageEditView.pagerPreview.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    showPage(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        showPage(position);
    }

    private void showPage(int position) {
        imageEditView.updateNavigationArrows(position,imagePaths);
    }

    private void setupColorList() {
        ColorAdapter colorAdapter = new ColorAdapter(host.getActivity(), colors, color -> applyColor(color));

        rvColor.setAdapter(colorAdapter);
    }

    private void setupFontList() {
        MediaQuery fontAdapter = new MediaQuery(host.getActivity(), fonts, font -> applyFont(font));

        rvFont.setAdapter(fontAdapter);
    }

    /**
     * fontIndex is stored so that later bold or italic toggles can reload this same base font. The
     * current bold and italic flags are then combined onto it.
     */
    private void applyFont(int position) {
        this.fontIndex = position;
        Typeface typeface = ResourcesCompat.getFont(host.getActivity(),fonts.get(position).getFontId());
        if (isBold && isItalic) {
            edtText.setTypeface(typeface, Typeface.BOLD_ITALIC);
            tvText.setTypeface(typeface, Typeface.BOLD_ITALIC);
        } else if (isBold) {
            edtText.setTypeface(typeface, Typeface.BOLD);
            tvText.setTypeface(typeface, Typeface.BOLD);
        } else if (isItalic) {
            edtText.setTypeface(typeface, Typeface.ITALIC);
            tvText.setTypeface(typeface, Typeface.ITALIC);
        } else {
            edtText.setTypeface(typeface, Typeface.NORMAL);
            tvText.setTypeface(typeface, Typeface.NORMAL);
        }
    }

    /**
     * Each call resolves the resource id at the given position and applies the same color to both
     * the input field and the captured preview text.
     */
    private void applyColor(int position) {
        edtText.setTextColor(host.getActivity().getResources().getColor(colors.get(position)));
        edtText.setHintTextColor(host.getActivity().getResources().getColor(colors.get(position)));
        tvText.setTextColor(host.getActivity().getResources().getColor(colors.get(position)));
        tvText.setHintTextColor(host.getActivity().getResources().getColor(colors.get(position)));
    }

    private Disposable subscribeSelect() {
        return pagerAdapter.getSelectClicks()
                .subscribe(this::onImageSelected);
    }

    /**
     * The chosen index becomes selectedIndex, which saveEditedImage later uses to decide which
     * path to replace. Loading the preview image comes before the text dialog opens.
     */
    private void onImageSelected(Integer index) throws Exception {
        if (host.getActivity().isFinishing()) return;
        selectedIndex = index;
        imageEditView.showAddTextMode();
        loadSelectedImage();
        showAddTextDialog();
    }

    private Disposable subscribeRemove() {
        return pagerAdapter.getRemoveClicks()
                .subscribe(this::confirmRemove);
    }

    /**
     * Invalid indexes are dropped before any dialog appears. The index is captured in the Yes
     * callback, so removal uses the position clicked.
     */
    private void confirmRemove(Integer index) throws Exception {
        if (imagePaths.isEmpty() || index < 0 || index >= imagePaths.size())
            return;
        DialogFactory.showDeleteDialog(host.getActivity(), host.getActivity().getString(R.string.remove), host.getActivity().getString(R.string.remove_msg), host.getActivity().getString(R.string.yes), host.getActivity().getString(R.string.no), view -> removeImageAt(index, view));
    }

    /**
     * The path is recorded in removedImages before being taken out of imagePaths. Removal is by
     * value, so with duplicate paths the first equal entry is removed.
     */
    private void removeImageAt(Integer index, View view) {
        removedImages.add(imagePaths.get(index));
        imagePaths.remove(imagePaths.get(index));
        // Removing the last image leaves the screen through the activity's back handling instead
        // of showing an empty pager.
        if (imagePaths.isEmpty()) {
            host.getActivity().onBackPressed();
        } else {
            pagerAdapter.updateImages(imagePaths);
            // The removed index may now be one past the end: with 3 images, removing index 2
            // leaves 2, and the pager clamps setCurrentItem(2) to 1.
            imageEditView.pagerPreview.setCurrentItem(index);
            showPage(imageEditView.pagerPreview.getCurrentItem());
        }
    }

    /**
     * Both extra keys are string resources. A missing list keeps the empty initial list, and a
     * missing position keeps 0.
     */
    private void readIntentExtras() {
        if (host.getActivity().getIntent().hasExtra(host.getActivity().getString(R.string.lstImages))) {
            imagePaths = host.getActivity().getIntent().getStringArrayListExtra(host.getActivity().getString(R.string.lstImages));
        }
        if (host.getActivity().getIntent().hasExtra(host.getActivity().getString(R.string.position))) {
            position = host.getActivity().getIntent().getIntExtra(host.getActivity().getString(R.string.position), 0);
        }
    }
}
