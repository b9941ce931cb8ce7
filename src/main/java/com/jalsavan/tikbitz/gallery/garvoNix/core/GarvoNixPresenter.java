/*
 * Holds the adjust screen's state: the image list, the target height and width read from the
 * launching intent, and the paths of images the user removed. start subscribes to view clicks,
 * reads the extras, then builds the adapter and drag helper and subscribes to their delete and
 * edit events; all subscriptions go into one CompositeDisposable that stop disposes. Done sends the list
 * to cropping, while back or removing the last image finishes with a result shaped for
 * GalleryActivity.
 */
package com.jalsavan.tikbitz.gallery.garvoNix.core;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import touch.DragStarter;
import touch.ItemTouchCallback;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.model.AllImageModel;

import java.util.ArrayList;

import app.dialog.AppConstants;
import app.imageedit.ImageAdapter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class GarvoNixPresenter implements DragStarter {
    /*==========================================================================
     * Globals
     *=========================================================================*/
    private int width;
    private int height;
    private ItemTouchHelper itemTouchHelper;
    private GarvoNixNavigator navigator;
    private AdjustImageView view;
    private ImageAdapter adapter;
    /**
     * Paths of images deleted on this screen, returned by onBack so the caller can drop them too.
     */
    private ArrayList<String> removedPaths = new ArrayList<>();
    private ArrayList<AllImageModel> images = new ArrayList<>();
    private CompositeDisposable disposable;

    public GarvoNixPresenter(GarvoNixNavigator navigator, AdjustImageView view, CompositeDisposable disposable) {
        this.navigator = navigator;
        this.view = view;
        this.disposable = disposable;
    }

    /*==========================================================================
     * onDone
     *=========================================================================*/
    private void onDone() {
        if (!images.isEmpty()) {
            // Disabled so a second tap cannot launch cropping twice; resume enables it again when
            // this screen comes back to the front.
            view.tvDone.setEnabled(false);
            navigator.startCrop(images, height, width);
        } else {
            Toast.makeText(navigator.getActivity(), navigator.getActivity().getString(R.string.image_selection_zero),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void onEditResult(Intent data) {
        // The editor returns every remaining path (edited ones replaced) and the paths it removed.
        ArrayList<String> paths = data.getStringArrayListExtra("lstImage");
        ArrayList<String> deleted = data.getStringArrayListExtra("lstDlt");
        for (int i = images.size() - 1; deleted != null && i >= 0; i--)
            if (deleted.contains(images.get(i).getImagePath())) removedPaths.add(images.remove(i).getImagePath());
        for (int i = 0; paths != null && i < paths.size() && i < images.size(); i++) images.get(i).setImagePath(paths.get(i));
        adapter.notifyDataSetChanged();
        if (images.isEmpty()) onBack();
        else if (data.getBooleanExtra("shouldCrop", false)) onDone();
    }

    private void readIntentExtras() {
        if (navigator.getActivity().getIntent().hasExtra(navigator.getActivity().getString(R.string.listData))) {
            images = navigator.getActivity().getIntent().getParcelableArrayListExtra(navigator.getActivity().getString(R.string.listData));
        }

        if (navigator.getActivity().getIntent().hasExtra(navigator.getActivity().getString(R.string.height))) {
            height = navigator.getActivity().getIntent().getIntExtra(navigator.getActivity().getString(R.string.height), 0);
        }
        if (navigator.getActivity().getIntent().hasExtra(navigator.getActivity().getString(R.string.width))) {
            width = navigator.getActivity().getIntent().getIntExtra(navigator.getActivity().getString(R.string.width), 0);
        }

        // When the intent also carries IMAGES_LIST and exactly one image was passed, cropping
        // starts at once without waiting for Done. This runs before setupList, which works because
        // onDone only uses the view's button and the navigator.
        if (navigator.getActivity().getIntent().hasExtra(AppConstants.IMAGES_LIST)) {
            if (images.size() == 1) {
                onDone();
            }
        }

    }

    private void onClick(Integer id) throws Exception {
        switch (id) {
            case R.id.ivBack:
                navigator.getActivity().onBackPressed();
                break;
            case R.id.tvDone:
                onDone();
                break;
        }
    }

    private void onImageRemoved(Integer pos) throws Exception {
        // Out-of-range positions are ignored, but the empty check below still runs, so an event on
        // an already empty list finishes the screen.
        if (pos >= 0) {
            if (!images.isEmpty()) {
                if (pos < images.size()) {
                    // The path is recorded before removal, because afterwards images.get(pos)
                    // would name a different image.
                    removedPaths.add(images.get(pos).getImagePath());
                    images.remove(images.get(pos));
                    adapter.notifyDataSetChanged();
                }
            }
        }
        if (images.isEmpty()) {
            // Finishes with RESULT_OK and the now-empty list under IMAGES_LIST, without
            // ACTION_DONE.
            Intent intent = new Intent();
            intent.putExtra(AppConstants.IMAGES_LIST, images);
            navigator.getActivity().setResult(Activity.RESULT_OK, intent);
            navigator.getActivity().finish();
        }
    }

    private void setupList() {
        adapter = new ImageAdapter(navigator.getActivity(), this);
        ItemTouchCallback itemTouchHelperCallback = new ItemTouchCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        view.bindAdapter(itemTouchHelper, adapter);
        adapter.setImages(images);
        disposable.add(subscribeRemoves());
        disposable.add(subscribeEdits());
    }

    public void onBack() {
        Intent intent = navigator.getActivity().getIntent();
        // Example: removing two images and pressing back sends RESULT_OK with both paths and
        // ACTION_DONE false, which GalleryActivity passes to removePaths. With nothing removed, no
        // result is set.
        if (!removedPaths.isEmpty()) {
            intent.putExtra(AppConstants.IMAGES_LIST, removedPaths);
        }
        intent.putExtra(AppConstants.ACTION_DONE, false);

        if (!removedPaths.isEmpty())
            navigator.getActivity().setResult(Activity.RESULT_OK, intent);
        navigator.getActivity().finish();
    }

    public void start() {
        // Clicks are subscribed first, and extras must be read before setupList hands images to
        // the adapter.
        disposable.add(subscribeClicks());
        readIntentExtras();
        setupList();
    }

    public void stop() {
        // The guard keeps a second stop from disposing a bag that is already disposed.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }

    private Disposable subscribeClicks() {
        return view.getClicks()
                .subscribe(id -> onClick(id));
    }

    private Disposable subscribeRemoves() {
        return adapter.getDeleteSubject()
                .subscribe(id -> onImageRemoved(id));
    }

    private Disposable subscribeEdits() {
        return adapter.getEditSubject()
                .subscribe(id -> navigator.startEdit(images, id));
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // itemTouchHelper is created in setupList, so drags work only after start has run.
        itemTouchHelper.startDrag(viewHolder);

    }

    public void resume() {
        view.tvDone.setEnabled(true);
    }
}
