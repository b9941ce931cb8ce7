/*
 * Drives the saved-work screen: it scans the video copy folder in the background, builds MediaItem
 * entries, fills the adapter and answers item and toolbar clicks with preview, share, single or
 * multiple delete, selection and back handling. initialize must run first, because it binds
 * toolbar clicks and starts the scan. setupList runs when the scan completes; it creates the
 * adapter and binds its click sources. Every handler indexes into the shared items list by adapter
 * position, and every binding is added to disposables with b so that release can handle them
 * together.
 */
package com.jalsavan.tikbitz.activities.creation.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import app.adapter.SavedWorkAdapter;
import app.dialog.AdManager;
import app.dialog.AppConstants;
import app.dialog.DialogFactory;
import app.dialog.AppUtils;
import app.event.SelectionEvent;
import media.DateHeaderItem;
import media.MediaLoadTask;
import app.media.MediaItem;

import app.prefs.PrefsManager;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.model.AllImageModel;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class CreationPresenter {
    /**
     * Static, so its value is shared by every presenter instance and outlives the activity;
     * selectItem sets it and exitSelectionMode resets it to false.
     */
    public static boolean selectionMode;
    private SavedWorkAdapter adapter;
    private ArrayList<MediaItem> items = new ArrayList<>();
    private ArrayList<MediaItem> selectedItems = new ArrayList<>();

    private CreationNavigator navigator;
    private CreationView view;
    private CompositeDisposable disposables;

    public CreationPresenter(CreationNavigator navigator, CreationView view, CompositeDisposable disposables) {
        this.navigator = navigator;
        this.view = view;
        this.disposables = disposables;
    }

    private void confirmDeleteItem(Integer position) throws Exception {
        // Guards against a stale position after a deletion: with 3 items, position 3 opens no
        // dialog.
        if (!items.isEmpty() && position < items.size()) {
            DialogFactory.showDeleteDialog(navigator.getActivity(),
                    navigator.getActivity().getString(R.string.delete),
                    navigator.getActivity().getString(R.string.delete_msg),
                    navigator.getActivity().getString(R.string.yes_delete),
                    navigator.getActivity().getString(R.string.no),
                    view -> {
                        deleteItem(position, view);
                    });
        }
    }

    private void selectItem(Integer position) throws Exception {
        selectedItems.clear();
        // Replaces any earlier selection with this single item and enters selection mode.
        selectedItems.add(items.get(position));
        selectionMode = true;
        view.setDeleteVisibility(View.VISIBLE);
    }

    private void onSelectionChanged(SelectionEvent event) throws Exception {
        int position = event.getPosition();
        if (event.isSelected()) {
            selectedItems.add(items.get(position));
        } else {
            selectedItems.remove(items.get(position));
        }
        // Deselecting the last item leaves selection mode, which also clears the selected flag on
        // every item.
        if (selectedItems.size() == 0) {
            exitSelectionMode();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns target in every case, so the caller records the new path even when the source is
     * missing or renameTo returns false.
     */
    private File renameToSafeFile(File source, File target) {
        if (source.getParentFile().exists() && source.exists()) {
            source.renameTo(target);
        }
        return target;
    }

    private void setupList() {
        view.setEmptyMessage();
        adapter = new SavedWorkAdapter(navigator.getActivity());
        adapter.setItems(items);
        view.setListAdapter(adapter);
        view.updateEmptyState(items);

        // These bindings need the adapter, so they can only be made here, after the scan has
        // completed.
        disposables.add(bindSelectionChanges());
        disposables.add(bindPreviewClicks());
        disposables.add(bindDeleteClicks());
        disposables.add(bindShareClicks());
        disposables.add(bindSelectClicks());
    }

    private void confirmDeleteSelected() {
        DialogFactory.showDeleteDialog(navigator.getActivity(),
                navigator.getActivity().getString(R.string.delete),
                navigator.getActivity().getString(R.string.delete_msg_multiple),
                navigator.getActivity().getString(R.string.yes_delete),
                navigator.getActivity().getString(R.string.no),
                view -> {
                    deleteSelectedFiles(view);
                });
    }

    private void exitSelectionMode() {
        if (selectionMode) {
            selectedItems.clear();
            for (MediaItem item :
                    items) {
                item.setSelected(false);
            }
            selectionMode = false;
            adapter.notifyDataSetChanged();
            view.setDeleteVisibility(View.GONE);
            view.updateEmptyState(items);
        }
    }

    private void maybeShowRateDialog() {
        // The dialog appears only when the launching intent carries IS_FROM_PREVIEW as true and
        // RATE_LATER_CLICK is not yet stored. The negative button does nothing, so the dialog can
        // appear again the next time.
        if (navigator.getActivity().getIntent().hasExtra(AppConstants.IS_FROM_PREVIEW) && navigator.getActivity().getIntent().getBooleanExtra(AppConstants.IS_FROM_PREVIEW, false))
            if (!PrefsManager.getInstance(navigator.getActivity()).getBoolean("RATE_LATER_CLICK", false))
                DialogFactory.showRateAppDialog(navigator.getActivity(), view -> {
                    rateApp(view);
                }, CreationPresenter::ignoreClick);
    }

    private Disposable loadMedia() {
        // Registers the empty view before the scan starts; setupList adds its text and image
        // later.
        view.showEmptyView();
        return Observable.create(createMediaSource())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<MediaItem>() {
                    @Override
                    public void onNext(MediaItem item) {

                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed scan still sets up the list with what was found.
                        setupList();
                    }

                    @Override
                    public void onComplete() {
                        setupList();
                    }
                });
    }

    private void onToolbarAction(Integer id) throws Exception {
        switch (id) {
            case R.id.ivDelete:
                confirmDeleteSelected();
                break;
            // Back and create both go through the activity's onBackPressed, so they follow
            // handleBackPress exactly like the hardware back key.
            case R.id.ivBack:
                navigator.getActivity().onBackPressed();
                break;
            case R.id.tvCreate:
                navigator.getActivity().onBackPressed();
                break;
        }
    }

    private void deleteSelectedFiles(View view) {
        for (int j = 0; j < selectedItems.size(); j++) {
            File file = new File(selectedItems.get(j).getPath());
            if (file.exists()) {
                file.delete();
            }
            // The scan broadcast is sent even when the file was already gone, asking the media
            // scanner to re-check that path either way.
            navigator.getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                    .fromFile(file)));
        }
        // The list is redrawn only through exitSelectionMode, which does nothing unless
        // selectionMode is true.
        items.removeAll(selectedItems);
        exitSelectionMode();
    }

    private void rateApp(View clickedView) {
        // Storing this flag keeps maybeShowRateDialog from offering the dialog again.
        PrefsManager.getInstance(navigator.getActivity()).putBoolean("RATE_LATER_CLICK", true);
        AppUtils.openPlayStore(navigator.getActivity());
    }

    private kotlin.Unit onMediaScanned(ObservableEmitter e, ArrayList data) {
        items.clear();
        // Matches any character other than letters, digits and spaces, so the dot of an extension
        // matches too. A name such as clip.mp4 is therefore passed through sanitizeFileName and
        // comes back unchanged.
        Pattern p = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);

        // Date headers are skipped, and every other entry is cast to AllImageModel.
        for (media.MediaItem mediaItem : (ArrayList<media.MediaItem>) data) {
            if (!(mediaItem instanceof DateHeaderItem)) {
                AllImageModel image = (AllImageModel) mediaItem;
                File file = new File(image.getImagePath());

                // Strip characters that break file handling from the file name
                if (p.matcher(file.getName()).find()) {
                    File fileReplaced = new File(file.getParentFile(), sanitizeFileName(file.getName()));
                    file = renameToSafeFile(file, fileReplaced);
                }

                MediaItem item = new MediaItem();
                item.setPath(file.getPath());
                item.setSelected(false);
                items.add(item);
            }
        }
        // Completion is signalled only after items is fully rebuilt, which lets setupList hand the
        // whole list to the adapter.
        e.onComplete();
        return null;
    }

    private void scanMedia(ObservableEmitter e) throws Exception {
        // The boolean flags are passed to MediaLoadTask as they stand; the task runs on the shared
        // thread pool and hands its result to onMediaScanned.
        new MediaLoadTask(
                navigator.getActivity(),
                AppUtils.getVideoStoragePath(navigator.getActivity()),
                false,
                true, false, false, data -> onMediaScanned(e, data))
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    private void deleteItem(Integer position, View view) {
        File file = new File(items.get(position).getPath());
        if (file.exists()) {
            file.delete();
        }
        navigator.getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                .fromFile(file)));
        // Removes by object rather than by index, so the first entry equal to that item is
        // dropped.
        items.remove(items.get(position));
        this.view.updateEmptyState(items);
        adapter.notifyDataSetChanged();
    }

    public void loadAds() {
        AdManager.loadInterstitialAd(navigator.getActivity(), getClass().getName());
        // view.rlAds is read directly, which works because both classes share a package.
        AdManager.showBannerAd(view.rlAds, navigator.getActivity(), getClass().getName());
    }

    public void handleBackPress() {
        if (selectionMode) {
            exitSelectionMode();
        } else {
            // Without the IS_FROM_PREVIEW extra, the screen closes normally and an interstitial is
            // shown. With the extra set to true, the intent is marked with IS_BACK_FROM_CREATION
            // and returned as RESULT_OK. With the extra present but false, the press does nothing.
            if (!navigator.getActivity().getIntent().hasExtra(AppConstants.IS_FROM_PREVIEW)) {
                navigator.goBack();
                AdManager.showInterstitialAd(navigator.getActivity(), getClass().getName());
            } else {
                if (navigator.getActivity().getIntent().getBooleanExtra(AppConstants.IS_FROM_PREVIEW, false)) {
                    Intent intent = navigator.getActivity().getIntent();
                    intent.putExtra(AppConstants.IS_BACK_FROM_CREATION, true);
                    navigator.getActivity().setResult(Activity.RESULT_OK, intent);
                    navigator.getActivity().finish();
                }
            }
        }
    }

    public void initialize() {
        loadAds();
        view.setTitle(navigator.getActivity().getString(R.string.saved_work));
        disposables.add(bindToolbarClicks());
        maybeShowRateDialog();
        disposables.add(loadMedia());
    }

    public void release() {
        // Called from the activity's onDestroy; it disposes the container that collected every add
        // call, unless disposables is null or already disposed.
        if (disposables != null && !disposables.isDisposed())
            disposables.dispose();
    }

    private void shareItem(Integer position) throws Exception {
        AppUtils.shareFile(navigator.getActivity(), new File(items.get(position).getPath()));
    }

    private void openItemPreview(Integer position) throws Exception {
        // The whole list goes into the preview intent together with the position.
        navigator.openPreview(items.get(position).getPath(), items, position);
    }

    private Disposable bindDeleteClicks() {
        return adapter.getDeleteClicks().subscribe(this::confirmDeleteItem);
    }

    private Disposable bindSelectClicks() {
        return adapter.getSelectClicks().subscribe(this::selectItem);
    }

    private Disposable bindShareClicks() {
        return adapter.getShareClicks().subscribe(this::shareItem);
    }

    private Disposable bindPreviewClicks() {
        return adapter.getPreviewClicks().subscribe(this::openItemPreview);
    }

    private Disposable bindSelectionChanges() {
        return adapter.getSelectionChanges().subscribe(this::onSelectionChanged);
    }

    private String sanitizeFileName(String fileName) {
        // Removes only the listed characters: for example, my;clip#1.mp4 becomes myclip1.mp4.
        return fileName.replaceAll("[;/:#*?\"<>|&']", "");
    }

    private Disposable bindToolbarClicks() {
        return view.getClickSubject().subscribe(this::onToolbarAction);
    }

    private ObservableOnSubscribe<MediaItem> createMediaSource() {
        // The returned lambda passes whatever it receives to scanMedia, which forwards it to
        // onMediaScanned for completion.
        return e -> scanMedia(e);
    }

    private static void ignoreClick(View view) {
    }

    public void onResume() {
        // Coming back to this screen, for example from the preview, clears any selection.
        exitSelectionMode();
    }
}
