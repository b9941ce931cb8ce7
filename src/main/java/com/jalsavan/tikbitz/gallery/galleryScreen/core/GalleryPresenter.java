/*
 * Runs a media picker screen. It loads album folders and the media of the chosen folder on
 * background tasks, shows them in a four-column grid with month headers, tracks the user's picks,
 * and returns the final choice either as an activity result or as JSON sent through AndroidBridge.
 * start() must be called first: it reads the launching intent, subscribes to toolbar clicks and
 * calls reloadGallery, which builds the adapters and starts the folder and media loads. Clicks
 * from the toolbar, grid, folder strip and selected strip arrive through subscriptions gathered in
 * one Disposable, which onDestroy releases. Picks live in three stores that must change together:
 * selectedImages, selectedPaths and the shared AppConstants.selectedImageList. Tapping a video
 * skips selection and opens CropVideoActivity instead.
 */
package com.jalsavan.tikbitz.gallery.galleryScreen.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.event.SelectionEvent;

import adapter.FolderAdapter;
import adapter.MediaAdapter;
import adapter.SelectedImagesAdapter;

import app.dialog.AnalyticsLogger;
import app.dialog.AppConstants;
import app.dialog.DateUtils;
import app.dialog.DialogFactory;
import app.dialog.AppUtils;

import app.prefs.PrefsManager;

import com.google.gson.Gson;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.model.AllImageModel;
import com.jalsavan.tikbitz.text.model.Banner;
import com.jalsavan.tikbitz.text.model.TextModel;
import com.jalsavan.tikbitz.unity.AndroidBridge;
import com.jalsavan.tikbitz.utils.view.WrapContentGridLayoutManager;
import com.jalsavan.tikbitz.video.videoCrop.CropVideoActivity;

import media.DateHeaderItem;
import media.DefaultAlbums;
import media.MediaItem;
import media.MediaLoadTask;
import media.MediaQuery;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class GalleryPresenter {

    private GalleryNavigator navigator;
    private GalleryView view;
    /**
     * Contents of the folder strip. Index 0 is the synthetic album with id -1. In image mode,
     * index 1 may be the recent album with id -2. The remaining albums follow, sorted by lowercase
     * name. FolderLoadTask fills this list on the main thread once its background query ends.
     */
    private ArrayList<AllImageModel> folders = new ArrayList<>();
    /**
     * Grid contents, mixing DateHeaderItem rows with media entries. Every entry that is not a
     * header is cast to AllImageModel, so no other type may be added. onMediaLoaded replaces the
     * whole list by reference.
     */
    private ArrayList<MediaItem> mediaItems = new ArrayList<>();
    /**
     * Holds one path per pick, in pick order. A path repeats when the same item is picked twice.
     * Collections.frequency over this list gives each item's selection count.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * The picked models in order, handed to notifySelection on Done. The same model object can
     * appear more than once.
     */
    private ArrayList<AllImageModel> selectedImages = new ArrayList<>();

    /**
     * Grid taps in image mode are ignored until the first media load finishes.
     */
    private boolean imagesLoaded;
    /**
     * Cap on the number of picks. It defaults to 5, the max extra can override it, and an isVideo
     * launch forces it to 1.
     */
    private int maxSelection = 5;
    /**
     * Running counter stamped on photos as they are picked. A pick raises it, a removal lowers it,
     * and clearSelection resets it to 0.
     */
    private int globalImageCount = 0;
    private int targetHeight;
    private int targetWidth;
    /**
     * Used only for the analytics call on the Unity result path.
     */
    private String themeId = "";

    /**
     * Set by the create extra. It decides whether results leave as an activity result or through
     * AndroidBridge.
     */
    private boolean createMode;
    /**
     * Chooses whether folder and media queries ask for images or for videos. The tab clicks toggle
     * it.
     */
    private boolean videoMode;
    /**
     * Set by the isVideo extra. reloadGallery then hides the image tab.
     */
    private boolean videoOnly;
    /**
     * Set by onDone with picks and by openVideo. While it is true, reloadGallery and
     * switchMediaType do not load anything. resetAfterCrop clears it.
     */
    private boolean selectionLocked;
    /**
     * Stops openVideo from launching the crop screen twice before resetAfterCrop runs.
     */
    private boolean cropping;

    private MediaAdapter mediaAdapter;
    private FolderAdapter folderAdapter;
    private SelectedImagesAdapter selectedAdapter;
    private LinearLayoutManager folderLayoutManager;
    private MediaQuery mediaQuery;
    private PrefsManager preferences;
    private List<Banner> banners = new ArrayList<>();
    /**
     * The current media load. loadMedia cancels it before starting another.
     */
    private MediaLoadTask mediaLoadTask = null;
    FolderLoadTask folderLoadTask;
    private Dialog dialog;
    /**
     * Static, so it is shared by every presenter instance. While it is true, the next
     * onMediaLoaded installs a fresh grid layout manager. start, reloadGallery and
     * onFolderSelected set it.
     */
    private static boolean firstLoad = true;
    private CompositeDisposable subscriptions;
    /**
     * Folder loaded first by loadFolders, before the user taps any folder.
     */
    private String defaultFolder = DefaultAlbums.getDefaultFolder();


    /**
     * Only stores the collaborators. No loading happens until start().
     */
    public GalleryPresenter(GalleryNavigator navigator, GalleryView view, CompositeDisposable subscriptions) {
        this.navigator = navigator;
        this.view = view;
        this.subscriptions = subscriptions;
    }

    /**
     * Each toolbar click delivers a view id to handleToolbarClick. The returned subscription is
     * added to the shared Disposable by the caller.
     */
    private Disposable toolbarClicks() {
        return view.getClickSubject().subscribe(this::handleToolbarClick);
    }

    /**
     * Each grid tap delivers the adapter position to onItemClick. A new subscription is made for
     * each adapter that setupImageList creates.
     */
    private Disposable itemClicks(MediaAdapter adapter) {
        return adapter.getItemClicks().subscribe(this::onItemClick);
    }


    private Disposable selectedClicks() {
        return selectedAdapter.getItemClicks().subscribe(this::onSelectedRemoveClick);
    }

    @SuppressLint("RestrictedApi")
    private Disposable folderClicks() {
        return folderAdapter.getItemClicks().subscribe(this::onFolderSelected);
    }



    /**
     * The tab ids switch mode only when the mode actually changes, so tapping the current tab
     * again does not reload the folders.
     */
    private void handleToolbarClick(Integer id) throws Exception {
        switch (id) {
            case R.id.ivBack:
                navigator.getActivity().finish();
                break;

            case R.id.tvClear:
                clearSelection();
                break;

            case R.id.tvDone:
                onDone();
                break;

            case R.id.tvVideo:
                if (!videoMode) switchMediaType(true);
                break;

            case R.id.tvImage:
                if (videoMode) switchMediaType(false);
                break;
        }
    }

    /**
     * Removes the pick at this index of the selected strip. Out-of-range indexes are ignored. The
     * path is removed by index, while the model is removed from the shared list and from
     * selectedImages by object, so the first equal entry goes. syncSelectionState then refreshes
     * the grid flags, and the bottom bar hides once nothing is left.
     */
    private void onSelectedRemoveClick(Integer index) throws Exception {
        if (index < selectedImages.size()) {
            // The model receives the counter's current value, then the counter drops by one.
            selectedImages.get(index).setGlobalImageCount(globalImageCount--);
            // Lowering the count lets syncSelectionState clear the selected flag once it reaches
            // zero.
            selectedImages.get(index).setSelectionCount(selectedImages.get(index).getSelectionCount() - 1);
            selectedPaths.remove(index.intValue());
            AppConstants.selectedImageList.remove(selectedImages.get(index));
            selectedImages.remove(selectedImages.get(index));
            selectedAdapter.setItems(selectedImages);

            syncSelectionState();
            if (!selectedImages.isEmpty()) {
                updateCountLabel();
            } else {
                view.hideBottomBar();
            }
        }
    }


    /**
     * Positions outside the folder list are ignored. Setting firstLoad makes the next media load
     * rebuild the grid layout manager. Only the tapped folder stays flagged as selected. The
     * recent album is built right here on the calling thread, and every other folder is loaded by
     * loadMedia from the parent directory of its file.
     */
    private void onFolderSelected(SelectionEvent event) throws Exception {
        if (event.getPosition() < folders.size()) {
            firstLoad = true;
            scrollToFolder(event);
            for (AllImageModel model : folders) model.setSelected(false);
            folders.get(event.getPosition()).setSelected(true);
            folderAdapter.notifyDataSetChanged();

            // The "recent" album (id -2) is built from the stored recent image paths
            if (!TextUtils.isEmpty(preferences.getString("RECENT_IMAGES", "")) &&
                    event.getPosition() == 1 && folders.get(event.getPosition()).getFolderId() == -2) {

                // A header is inserted only the first time a month label appears. Later items of
                // that month are appended where they fall in stored order; they are not moved
                // under that header. A folder load still running is cancelled first, so it cannot
                // replace this album when it finishes.
                if (mediaLoadTask != null) {
                    mediaLoadTask.cancelLoad();
                    mediaLoadTask = null;
                }
                mediaItems.clear();
                List<String> dateHeadersList = new ArrayList<>();

                if (!navigator.getActivity().isFinishing()) {
                    if (!TextUtils.isEmpty(preferences.getString("RECENT_IMAGES", ""))) {
                        for (String path : preferences.getString("RECENT_IMAGES", "")
                                .split(AppConstants.RECENT_SEPARATOR)) {
                            // Skips empty segments, such as one after a trailing separator, and
                            // skips files that are missing or have zero length.
                            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                                File file = new File(path);
                                if (file.length() != 0) {
                                    metadata.MediaMetadata mediaMetadata = new metadata.MediaMetadata(path);
                                    // Picks the capture time first, then the fallback time, then
                                    // the file's last-modified time. Both null and -1 count as
                                    // absent.
                                    long time = mediaMetadata.getCaptureTime() != null && mediaMetadata.getCaptureTime() != -1L
                                            ? mediaMetadata.getCaptureTime()
                                            : (mediaMetadata.getFallbackTime() != null && mediaMetadata.getFallbackTime() != -1L)
                                            ? mediaMetadata.getFallbackTime()
                                            : file.lastModified();

                                    if (!dateHeadersList.contains(DateUtils.formatDateMonth(time))) {
                                        dateHeadersList.add(DateUtils.formatDateMonth(time));
                                        mediaItems.add(new DateHeaderItem(DateUtils.formatDateMonth(time)));
                                    }
                                    mediaItems.add(new AllImageModel(0, path, 0, 0, 0,
                                            new File(path).getName(), "", true, false));
                                }
                            }
                        }
                    }

                    // Repeats the end of onMediaLoaded, but firstLoad is left true here, so the
                    // next onMediaLoaded rebuilds the layout manager.
                    view.getRootView().findViewById(R.id.pbProgress).setVisibility(View.GONE);
                    syncSelectionState();
                    imagesLoaded = true;
                    if (!selectedImages.isEmpty()) view.llBottom.setVisibility(View.VISIBLE);
                    mediaAdapter.setItems(mediaItems);
                }
            } else {
                // Position 0 loads with replaceFirst set, so its thumbnail is refreshed from the
                // result. Its file is new File(""), whose getParent() is null; loadMedia turns
                // that into an empty path.
                view.getRootView().findViewById(R.id.pbProgress).setVisibility(View.VISIBLE);
                if (event.getPosition() == 0) loadMedia(true, folders.get(event.getPosition()).getFile().getParent());
                else loadMedia(false, folders.get(event.getPosition()).getFile().getParent());
            }
        }
    }

    /**
     * Called back by MediaLoadTask. With replaceFirst set, the first folder's file becomes the
     * item at index 1, which is assumed to be the first media entry after a leading header. A
     * failed cast or a failed lookup is swallowed. This method always returns null.
     */
    private Unit onMediaLoaded(Boolean replaceFirst, ArrayList<MediaItem> items) {
        if (replaceFirst && !folders.isEmpty()) {
            try {
                if (items.size() > 1)
                    folders.get(0).setFile(new File(((AllImageModel) items.get(1)).getImagePath()));
            } catch (Exception ignored) {
            }
            if (folderAdapter != null) folderAdapter.notifyDataSetChanged();
        }

        // Adopts the loaded list by reference. Later selection syncing edits this same list.
        mediaItems = items;
        view.getRootView().findViewById(R.id.pbProgress).setVisibility(View.GONE);
        syncSelectionState();
        imagesLoaded = true;
        if (!selectedImages.isEmpty()) view.llBottom.setVisibility(View.VISIBLE);
        mediaAdapter.setItems(mediaItems);

        // Runs once per firstLoad cycle. A header spans all 4 columns. For example, a month
        // holding 6 items shows a header row, then a row of 4 items and a row of 2.
        if (firstLoad) {
            firstLoad = false;
            GridLayoutManager mediaLayoutManager = new WrapContentGridLayoutManager(navigator.getActivity(), 4, LinearLayoutManager.VERTICAL);
            mediaLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Reads the mediaItems field at call time, so the lookup follows later
                    // replacements of the list.
                    return (mediaItems.get(position) instanceof DateHeaderItem) ? 4 : 1;
                }
            });
            view.rvImageView.setLayoutManager(mediaLayoutManager);
        }
        return null;
    }

    /**
     * Releases every click subscription gathered by this presenter and cancels the folder and
     * media loads still running.
     */
    public void onDestroy() {
        if (subscriptions != null && !subscriptions.isDisposed()) {
            subscriptions.dispose();
        }
        if (folderLoadTask != null) folderLoadTask.cancel(true);
        if (mediaLoadTask != null) mediaLoadTask.cancelLoad();
    }


    /**
     * Clears the shared list, then rebuilds the whole screen unless a selection is locked.
     * showLoading must run before loadFolders, because the media callback uses the adapter that
     * showLoading creates.
     */
    private void reloadGallery() {
        AppConstants.selectedImageList.clear();
        firstLoad = true;
        if (!selectionLocked) {
            showLoading();
            loadFolders();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // videoOnly shows only the video tab. If IS_VIDEO_SUPPORT reads "false", which is also
            // its default, the video tab is hidden whatever the mode.
            if (videoOnly) {
                view.tvVideo.setVisibility(View.VISIBLE);
                view.showVideoTab();
                view.tvImage.setVisibility(View.GONE);
            } else if (videoMode) {
                view.showVideoTab();
            } else {
                view.showImageTab();
            }

            if (PrefsManager.getInstance(navigator.getActivity())
                    .getString("IS_VIDEO_SUPPORT", "false")
                    .equalsIgnoreCase("false")) {
                view.tvVideo.setVisibility(View.GONE);
            }

            // folderPosition is the index of the last tapped folder. Its flag is cleared and the
            // adapter's selection goes back to 0.
            if (!folders.isEmpty() && folderAdapter != null) {
                folders.get(folderPosition).setSelected(false);
                folderAdapter.setSelectedPosition(0);
            }

            // Each banner from the intent becomes a preselected entry whose path is the banner URL
            // and which carries the banner text, position and font. These entries go into
            // selectedImages and selectedPaths only; they are not added to the shared list or
            // counted in globalImageCount.
            clearSelection();
            if (!banners.isEmpty()) {
                for (Banner record : banners) {
                    AllImageModel allImageModel = new AllImageModel();
                    allImageModel.setImagePath(record.getUrl());
                    allImageModel.setBannerText(record.getText());
                    allImageModel.setBannerX(record.getX());
                    allImageModel.setBannerY(record.getY());
                    allImageModel.setFontName(record.getFontName());
                    allImageModel.setFontColor(record.getFontColor());
                    allImageModel.setFontSize(record.getFontSize());
                    selectedImages.add(allImageModel);
                    selectedPaths.add(record.getUrl());
                }
                selectedAdapter.setItems(selectedImages);
            }
        }
    }

    /**
     * Every call makes new adapters and adds new click subscriptions to the shared Disposable.
     */
    private void showLoading() {
        navigator.getActivity().findViewById(R.id.pbProgress).setVisibility(View.VISIBLE);
        setupImageList();
        setupSelectedList();
    }

    private void setupImageList() {
        mediaAdapter = new MediaAdapter(mediaItems, navigator.getActivity());
        view.rvImageView.setAdapter(mediaAdapter);
        subscriptions.add(itemClicks(mediaAdapter));
    }

    /**
     * Does the same work as onSelectedRemoveClick but also rejects negative indexes. removePaths
     * calls it.
     */
    private void removeSelectedAt(int index) {
        if (index < 0 || index >= selectedImages.size()) return;
        selectedImages.get(index).setGlobalImageCount(globalImageCount--);
        selectedImages.get(index).setSelectionCount(selectedImages.get(index).getSelectionCount() - 1);
        selectedPaths.remove(index);
        AppConstants.selectedImageList.remove(selectedImages.get(index));
        selectedImages.remove(selectedImages.get(index));
        selectedAdapter.setItems(selectedImages);

        syncSelectionState();
        if (!selectedImages.isEmpty()) {
            updateCountLabel();
        } else {
            view.hideBottomBar();
        }
    }

    /**
     * Runs after folders load. It keeps the folder strip's layout manager so scrollToFolder can
     * read the visible range.
     */
    private void setupFolderList() {
        folderAdapter = new FolderAdapter(folders, navigator.getActivity());
        view.setFolderAdapter(folderAdapter);
        folderLayoutManager = (LinearLayoutManager) view.rvFolderView.getLayoutManager();
        subscriptions.add(folderClicks());
    }

    private int folderPosition;

    /**
     * Shifts the scroll target by the tapped folder's distance from the middle of the visible
     * window, which pulls that folder toward the centre. For example, with 3..9 visible the middle
     * is 6: tapping 8 gives 9+2-1=10, and tapping 4 gives 3-2=1. Targets of 0 or beyond the list
     * fall back to the start or the end, and any exception scrolls straight to the tapped folder.
     */
    private void scrollToFolder(SelectionEvent event) {
        try {
            folderPosition = event.getPosition();
            int firstVisible = folderLayoutManager.findFirstVisibleItemPosition();
            int lastVisible = folderLayoutManager.findLastVisibleItemPosition();
            int mid = (firstVisible + lastVisible) / 2;
            int difference = event.getPosition() - mid;

            if (difference < 0) {
                int target = firstVisible + difference;
                if (target > 0 && target < folders.size()) view.rvFolderView.smoothScrollToPosition(target);
                else view.rvFolderView.smoothScrollToPosition(0);
            } else {
                int target = lastVisible + difference - 1;
                if (target > 0 && target < folders.size()) view.rvFolderView.smoothScrollToPosition(target);
                else if (!folders.isEmpty() && folders.size() > 1) view.rvFolderView.smoothScrollToPosition(folders.size() - 1);
                else view.rvFolderView.smoothScrollToPosition(0);
            }
        } catch (Exception e) {
            view.rvFolderView.smoothScrollToPosition(event.getPosition());
        }
    }

    /**
     * Clicks on the selected strip deliver an index to onSelectedRemoveClick.
     */
    private void setupSelectedList() {
        selectedAdapter = new SelectedImagesAdapter(selectedImages, navigator.getActivity());
        view.rvSelectedImages.setAdapter(selectedAdapter);
        subscriptions.add(selectedClicks());
    }

    /**
     * Reconciles the grid with the picks. A model whose path is picked is replaced in the grid by
     * the selected object itself, with its count set to the number of times the path occurs. For
     * example, paths [A, B, A] give A a count of 2. Models that are not picked lose their selected
     * flag.
     */
    private void syncSelectionState() {
        if (!mediaItems.isEmpty()) {
            for (int i = 0; i < mediaItems.size(); i++) {
                if (!(mediaItems.get(i) instanceof DateHeaderItem)) {
                    AllImageModel model = (AllImageModel) mediaItems.get(i);
                    if (model.getSelectionCount() == 0) model.setSelected(false);
                    if (selectedPaths.contains(model.getImagePath())) {
                        for (AllImageModel selectedModel : selectedImages) {
                            if (model.getImagePath().equals(selectedModel.getImagePath())) {
                                selectedModel.setSelectionCount(Collections.frequency(selectedPaths, model.getImagePath()));
                                mediaItems.set(i, selectedModel);
                            }
                        }
                    } else {
                        model.setSelected(false);
                    }
                }
            }
            mediaAdapter.setItems(mediaItems);
        }
    }

    private void scrollToItem(int position) {
        view.rvImageView.scrollToPosition(position);
    }

    /**
     * Uses the singular string for exactly one pick. Otherwise it uses the formatted plural with
     * the count.
     */
    private void updateCountLabel() {
        if (selectedImages.size() == 1) {
            view.setCountText(navigator.getActivity().getString(R.string.photo));
        } else {
            view.setCountText(String.format(navigator.getActivity().getString(R.string.photos), selectedImages.size()));
        }
    }

    /**
     * Cancels any running load first. A null folder becomes an empty path. The two flags ask for
     * images or videos according to videoMode, and the result is routed to onMediaLoaded with the
     * same replaceFirst.
     */
    private void loadMedia(Boolean replaceFirst, String folder) {
        if (mediaLoadTask != null) {
            mediaLoadTask.cancelLoad();
            mediaLoadTask = null;
        }
        String path = folder != null ? folder : "";

        mediaLoadTask = new MediaLoadTask(navigator.getActivity(), path, !videoMode, videoMode, replaceFirst, false,
                list -> onMediaLoaded(replaceFirst, list));

        mediaLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Empties the folder list and reloads it in the new mode unless a selection is locked.
     * Existing picks are kept.
     */
    private void switchMediaType(boolean showVideo) {
        navigator.getActivity().findViewById(R.id.pbProgress).setVisibility(View.VISIBLE);
        videoMode = showVideo;
        folders.clear();
        if (folderAdapter != null) folderAdapter.notifyDataSetChanged();
        if (videoMode) view.showVideoTab();
        else view.showImageTab();
        if (!selectionLocked) loadFolders();
    }

    /**
     * The same object goes into all three stores, so a flag changed on the grid shows in the strip
     * too.
     */
    private void addSelected(AllImageModel item) {
        AppConstants.selectedImageList.add(item);
        selectedImages.add(item);
        selectedPaths.add(item.getImagePath());
        selectedAdapter.setItems(selectedImages);
        updateCountLabel();
        view.tvCount.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when there are no picks, which leaves the counter and the bottom bar untouched.
     * Otherwise it empties all three stores and resets the count and flag of every grid model.
     */
    private void clearSelection() {
        if (!selectedImages.isEmpty()) {
            AppConstants.selectedImageList.clear();
            selectedImages.clear();
            selectedPaths.clear();
            selectedAdapter.notifyDataSetChanged();

            if (!mediaItems.isEmpty()) {
                for (int i = 0; i < mediaItems.size(); i++) {
                    if (!(mediaItems.get(i) instanceof DateHeaderItem)) {
                        ((AllImageModel) mediaItems.get(i)).setSelectionCount(0);
                        ((AllImageModel) mediaItems.get(i)).setSelected(false);
                    }
                    mediaAdapter.setItems(mediaItems);
                }
            }
            view.hideBottomBar();
            globalImageCount = 0;
        }
    }

    /**
     * selectionLocked is set only with picks present: the target size and the picks go to
     * notifySelection, and Done is disabled to block a second submit.
     */
    private void onDone() {
        if (!selectedImages.isEmpty()) {
            selectionLocked = true;
            navigator.notifySelection(targetHeight, targetWidth, selectedImages);

            view.tvDone.setEnabled(false);
        } else {
            Toast.makeText(navigator.getActivity(), navigator.getActivity().getString(R.string.image_selection_zero), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * In video mode, a tap opens the video directly when nothing is picked; otherwise a dialog
     * first asks to drop the picks. In image mode, a tap is ignored until loading finishes and
     * when the position is out of range. At the cap a toast is shown; otherwise the item's count
     * rises and the item records its grid position.
     */
    private void onItemClick(int position) {
        if (videoMode) {
            if (selectedImages.isEmpty()) openVideo(position);
            else dialog = DialogFactory.showRemoveSelectedDialog(navigator.getActivity(),
                    rootView -> onVideoDialogConfirm(position, rootView));
        } else if (position >= 0 && position < mediaItems.size() && imagesLoaded) {
            view.llBottom.setVisibility(View.VISIBLE);
            if (selectedImages.size() >= maxSelection) {
                navigator.getActivity().showCenteredToast(navigator.getActivity().getString(R.string.max_image_reached), true);
            } else {
                ((AllImageModel) mediaItems.get(position)).setSelected(true);
                ((AllImageModel) mediaItems.get(position)).setSelectionCount(
                        ((AllImageModel) mediaItems.get(position)).getSelectionCount() + 1);
                ((AllImageModel) mediaItems.get(position)).setPosition(position);
                // Post-increment, so the first photo gets 0 and the counter becomes 1. Items that
                // are not photos keep their stamp.
                if (((AllImageModel) mediaItems.get(position)).isPhoto())
                    ((AllImageModel) mediaItems.get(position)).setGlobalImageCount(globalImageCount++);
                addSelected((AllImageModel) mediaItems.get(position));
                mediaAdapter.refreshItem(position);
                // Posted so the scroll runs after the refreshed item has been laid out.
                view.rvImageView.post(() -> scrollToItem(position));
            }
        }
    }

    /**
     * Drops all picks before opening the video, so no image picks remain when the crop screen
     * starts.
     */
    private void onVideoDialogConfirm(int position, View rootView) {
        clearSelection();
        openVideo(position);
    }

    /**
     * The duration string must parse to more than 5000. For example, "4800" shows the incompatible
     * toast while "12000" launches the crop screen with request code 15. A value that is not
     * numeric throws and lands in the same toast. The cropping flag stops a second launch until
     * resetAfterCrop runs.
     */
    private void openVideo(int position) {
        try {
            String duration = AppUtils.getVideoDuration(new File(((AllImageModel) mediaItems.get(position)).getImagePath()));
            if (!TextUtils.isEmpty(duration) && Integer.parseInt(duration) > 5000) {
                if (!cropping) {
                    cropping = true;
                    selectionLocked = true;
                    if (position < mediaItems.size()) {
                        navigator.getActivity().startActivityForResult(
                                new Intent(navigator.getActivity(), CropVideoActivity.class)
                                        .putExtra(AppConstants.VIDEO_PATH, ((AllImageModel) mediaItems.get(position)).getImagePath()),
                                15);
                    }
                }
            } else {
                navigator.getActivity().showCenteredToast(navigator.getActivity().getString(R.string.incompatible_video), true);
            }
        } catch (Exception e) {
            navigator.getActivity().showCenteredToast(navigator.getActivity().getString(R.string.incompatible_video), true);
        }
    }

    /**
     * The media query and preferences must exist before reloadGallery, because FolderLoadTask uses
     * both. Intent extras must be read first too, since the mode flags decide the tabs and the
     * queries.
     */
    public void start() {
        mediaQuery = new MediaQuery(navigator.getActivity());
        firstLoad = true;
        preferences = PrefsManager.getInstance(navigator.getActivity());
        readIntentExtras();
        subscriptions.add(toolbarClicks());
        reloadGallery();
    }

    /**
     * The extra keys come from string resources. Banners are parsed from a JSON TextModel. Without
     * the create extra the video tab is hidden. The isVideo check runs last, so its cap of 1
     * overrides any max extra.
     */
    private void readIntentExtras() {
        if (navigator.getActivity().getIntent().hasExtra(AppConstants.RESPONSE_STRING)) {
            String responseString = navigator.getActivity().getIntent().getStringExtra(AppConstants.RESPONSE_STRING);
            if (!TextUtils.isEmpty(responseString)) {
                Gson gson = new Gson();
                TextModel textModel = gson.fromJson(responseString, TextModel.class);
                banners = textModel.getLstBanner();
            }
        }
        if (navigator.getActivity().getIntent().hasExtra(navigator.getActivity().getString(R.string.themeId))) {
            themeId = navigator.getActivity().getIntent().getStringExtra(navigator.getActivity().getString(R.string.themeId));
        }
        if (navigator.getActivity().getIntent().hasExtra(navigator.getActivity().getString(R.string.height))) {
            targetHeight = navigator.getActivity().getIntent().getIntExtra(navigator.getActivity().getString(R.string.height), 0);
        }
        if (navigator.getActivity().getIntent().hasExtra(navigator.getActivity().getString(R.string.width))) {
            targetWidth = navigator.getActivity().getIntent().getIntExtra(navigator.getActivity().getString(R.string.width), 0);
        }

        if (navigator.getActivity().getIntent().hasExtra(navigator.getActivity().getString(R.string.create))) {
            createMode = true;
        } else {
            view.tvVideo.setVisibility(View.GONE);
        }
        if (navigator.getActivity().getIntent().hasExtra(navigator.getActivity().getString(R.string.max))) {
            maxSelection = navigator.getActivity().getIntent().getIntExtra(navigator.getActivity().getString(R.string.max), 5);
        }

        if (navigator.getActivity().getIntent().hasExtra(navigator.getActivity().getString(R.string.isVideo))) {
            videoMode = true;
            maxSelection = 1;
            videoOnly = true;
        }
    }

    /**
     * Compares the part of each entry before PATH_SEPARATOR with the picked paths and removes only
     * the first match per entry. Two entries with the same path therefore remove two occurrences.
     * An empty list clears every pick.
     */
    public void removePaths(ArrayList<String> paths) {
        if (!paths.isEmpty()) {
            for (int i = 0; i < paths.size(); i++) {
                for (int j = 0; j < selectedImages.size(); j++) {
                    if (paths.get(i).split(AppConstants.PATH_SEPARATOR)[0]
                            .equals(selectedImages.get(j).getImagePath())) {
                        removeSelectedAt(j);
                        break;
                    }
                }
            }
        } else {
            clearSelection();
        }
    }

    /**
     * Does nothing for an empty list, and the activity stays open. In create mode the picks go
     * back as a parcelable extra with RESULT_OK. Otherwise a JSON object, holding an empty
     * equalizerTextKey and an array of per-item JSON with lowercased banner positions, is sent to
     * Unity. A JSONException only prints its stack trace and leaves the activity open.
     */
    public void sendResult(ArrayList<AllImageModel> selectedFiles) {
        if (!selectedFiles.isEmpty()) {
            if (createMode) {
                AnalyticsLogger.logImageSelection(navigator.getActivity(), "", "", String.valueOf(selectedFiles.size()));
                Intent intent = navigator.getActivity().getIntent();
                intent.putParcelableArrayListExtra(AppConstants.IMAGES_LIST, selectedFiles);
                navigator.getActivity().setResult(Activity.RESULT_OK, intent);
                navigator.getActivity().finish();
            } else {
                JSONObject resultJson = new JSONObject();
                try {
                    resultJson.put(navigator.getActivity().equalizerTextKey, "");
                    JSONArray jsonArray = new JSONArray();
                    for (AllImageModel item : selectedFiles) {
                        JSONObject jsonObject = navigator.getActivity()
                                .buildImageJson(item.getImagePath(),
                                item.getBannerText(),
                                item.getBannerX().toLowerCase(),
                                item.getBannerY().toLowerCase(),
                                item.getFontName(),
                                item.getFontSize(),
                                item.getFontColor());
                        jsonArray.put(jsonObject);
                    }
                    resultJson.put(AppConstants.IMAGE_LIST, jsonArray);
                    AnalyticsLogger.logImageSelection(navigator.getActivity(), themeId, "", String.valueOf(selectedFiles.size()));
                    AndroidBridge.sendImagesToUnity(resultJson.toString());
                    navigator.getActivity().finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Unlocks the selection and enables Done again, so picking and reloads work as before.
     */
    public void resetAfterCrop() {
        cropping = false;
        selectionLocked = false;
        view.tvDone.setEnabled(true);
    }

    /**
     * Reads the cropped path from the returned data. In create mode it is sent back under
     * VIDEO_PATH_KEY; otherwise it goes through AndroidBridge. The activity finishes either way.
     */
    public void onVideoPicked(Intent data) {
        if (createMode) {
            AnalyticsLogger.logVideoOptionSelect(navigator.getActivity(), "videoSelectedCreateNew");
            String videoPath = data.getStringExtra(AppConstants.VIDEO_PATH);
            Intent intent = navigator.getActivity().getIntent();
            intent.putExtra(AppConstants.VIDEO_PATH_KEY, videoPath);
            navigator.getActivity().setResult(Activity.RESULT_OK, intent);
        } else {
            String videoPath = data.getStringExtra(AppConstants.VIDEO_PATH);
            AndroidBridge.sendSelectedVideo(navigator.getActivity(), videoPath);
            AnalyticsLogger.logVideoOptionSelect(navigator.getActivity(), "videoSelected");
        }
        navigator.getActivity().finish();
    }

    // Returns the first stored recent image that still exists, dropping missing ones from the list
    private String getRecentImage() {
        String[] list = preferences.getString("RECENT_IMAGES", "")
                .split(AppConstants.RECENT_SEPARATOR);
        for (String recentImagePath : list) {
            // Stops at the first path that still exists, so entries after it are never checked.
            if (new File(recentImagePath).exists()) return recentImagePath;
            // Removes the missing path together with its trailing separator from the stored
            // string.
            preferences.putString("RECENT_IMAGES",
                    preferences.getString("RECENT_IMAGES", "")
                            .replace(recentImagePath + AppConstants.RECENT_SEPARATOR, ""));
        }
        return "";
    }

    /**
     * Cancels any folder task still running. The folder task and the default-folder media load
     * then run side by side without waiting for each other. If folders is still empty when the
     * media arrives, onMediaLoaded does not touch the first folder's thumbnail.
     */
    private void loadFolders() {
        if (folderLoadTask != null) {
            folderLoadTask.cancel(true);
            folderLoadTask = null;
        }
        folderLoadTask = new FolderLoadTask();
        folderLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        loadMedia(true, defaultFolder);
    }

    /**
     * doInBackground fills loaded off the main thread. onPostExecute, on the main thread, then
     * moves it into folders and binds the folder strip or reports that nothing was found.
     */
    @SuppressLint("StaticFieldLeak")
    class FolderLoadTask extends AsyncTask<Void, Void, Void> {
        private final ArrayList<AllImageModel> loaded = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            // When the query returns no albums, loaded stays empty and onPostExecute shows the
            // not-found toast.
            ArrayList<AllImageModel> albums = mediaQuery.getAlbums(!videoMode, videoMode, mediaQuery);
            if (!albums.isEmpty()) {
                Collections.sort(albums, (o1, o2) ->
                        o1.getAlbumName().toLowerCase().compareTo(o2.getAlbumName().toLowerCase()));

                // The synthetic album has id -1 and an empty File. onMediaLoaded later sets its
                // thumbnail.
                AllImageModel allAlbum = new AllImageModel(
                        navigator.getActivity().getString(R.string.all),
                        -1,
                        navigator.getActivity().getString(R.string.all),
                        videoMode, !videoMode, new File(""));
                allAlbum.setSelected(true);
                loaded.add(allAlbum);

                // Added only in image mode, and only when a stored recent path still exists.
                // getRecentImage runs twice here, and each call may prune the stored preference.
                if (!TextUtils.isEmpty(preferences.getString("RECENT_IMAGES", ""))
                        && !videoMode && !TextUtils.isEmpty(getRecentImage())) {
                    AllImageModel recentAlbum = new AllImageModel(
                            navigator.getActivity().getString(R.string.recent_use), -2,
                            navigator.getActivity().getString(R.string.recent_use),
                            false, true, new File(getRecentImage()));
                    loaded.add(recentAlbum);
                }
                loaded.addAll(albums);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            folders.clear();
            folders.addAll(loaded);

            // A finishing activity also takes the else branch, which hides the spinner and shows
            // the not-found toast.
            if (!navigator.getActivity().isFinishing() && !folders.isEmpty()) {
                setupFolderList();
            } else {
                navigator.getActivity().findViewById(R.id.pbProgress).setVisibility(View.GONE);
                if (videoMode) {
                    navigator.getActivity().showCenteredToast(
                            navigator.getActivity().getString(R.string.no_video_found), true);
                } else {
                    navigator.getActivity().showCenteredToast(
                            navigator.getActivity().getString(R.string.no_image_found), true);
                }
            }
        }
    }
}
