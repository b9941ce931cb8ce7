/*
 * Drives a preview screen that either plays one video file or pages through a list of media items,
 * and routes its buttons to playback, share and back actions. start() must run first. It registers
 * the screen, reads the launching intent to choose between the single-video player and the pager,
 * subscribes to the view's click stream and binds the seek bar. While a single video plays, a
 * Handler re-posts progressUpdater every 10 ms; pausing, dragging the seek bar and reaching the
 * end all remove it. In pager mode each page view is remembered as the adapter creates it, so
 * selecting a page can find that page's VideoView, load the item's file URI and play it in a loop.
 */
package com.jalsavan.tikbitz.video.preview.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.creation.CreationActivity;

import adapter.PreviewCallbacks;
import adapter.PreviewPagerAdapter;
import app.log.DebugLog;
import app.media.MediaItem;
import preview.PreviewHost;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.dialog.AdManager;
import app.dialog.AnalyticsLogger;
import app.dialog.AppConstants;
import app.dialog.FileStorage;
import app.dialog.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class PreviewPresenter implements AudioManager.OnAudioFocusChangeListener, PreviewCallbacks {

    /**
     * Player inside the currently selected pager page. loadVideoView sets it, and it stays null
     * until a page view has been found, so every use checks it first.
     */
    VideoView videoView;

    /**
     * Page views keyed by adapter position, filled by onItemViewCreated. loadVideoView prefers
     * this map and uses the pager's child at that index only as a fallback.
     */
    HashMap<Integer, View> pageViews = new HashMap<>();

    private AudioManager audioManager;

    /**
     * Path of the single video. An empty value, which a media-list extra forces, is what sends
     * readIntent to the pager branch.
     */
    private String filePath;
    private ArrayList<MediaItem> mediaItems = new ArrayList<>();
    private String shareText = "";
    private PreviewHost host;
    private VideoPreviewView previewView;
    private CompositeDisposable subscriptions;
    /**
     * When true, progress updates are skipped and the preview ad is not shown, and openCreation
     * only closes the preview.
     */
    private boolean audioMode;
    /**
     * Page the pager opens on, taken from the intent's position extra. It stays 0 when that extra
     * is absent.
     */
    private int startPosition;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the presenter, and progressUpdater runs there.
     */
    private Handler handler = new Handler();
    // Refreshes the progress every 10 ms until the activity is finishing.
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (!host.getActivity().isFinishing()) {
                // In audio mode the loop keeps re-posting itself but never touches the progress
                // UI.
                if (!audioMode)
                    previewView.updateProgress();
                handler.postDelayed(this, 10);
            }
        }
    };
    /**
     * start() adds the click subscription to subscriptions.
     */
    public PreviewPresenter(PreviewHost host, VideoPreviewView previewView,
                            CompositeDisposable subscriptions) {
        this.host = host;
        this.previewView = previewView;
        this.subscriptions = subscriptions;
    }



    /**
     * Branches on the preview player's own isPlaying state. Pausing removes the pending updater so
     * the progress freezes. Starting requests music-stream audio focus first, so a later permanent
     * focus loss reaches onAudioFocusChange and pauses playback.
     */
    private void togglePlayPause() {
        if (previewView.videoPreview.isPlaying()) {
            handler.removeCallbacks(progressUpdater);
            previewView.pauseVideo();
        } else {
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);

            handler.postDelayed(progressUpdater, 10);
            previewView.startVideo();
        }
    }

    /**
     * Shows the pager and attaches an adapter built over mediaItems, with this presenter as its
     * PreviewCallbacks so page views are reported back into pageViews.
     */
    private void setupPager() {
        previewView.vVideoPager.setVisibility(View.VISIBLE);
        PreviewPagerAdapter adapter = new PreviewPagerAdapter(host.getActivity(), mediaItems, this, startPosition);

        previewView.vVideoPager.setAdapter(adapter);

        // Deferred to a later message on the pager's queue, after the adapter is attached, so the
        // start page is selected once the pager has had a chance to create its pages.
        previewView.vVideoPager.post(() -> {
            onPagerReady(adapter);
        });

        // The listener is attached immediately. A non-zero startPosition set later in onPagerReady
        // therefore fires onPageSelected, which loads and plays that page.
        setupPageListener(adapter);
    }

    /**
     * Tries the main Facebook package first, then the lite one. The share is logged only when one
     * of them is installed; with neither, a centered toast is shown.
     */
    private void shareToFacebook() {
        if (AppUtils.isAppInstalled(host.getActivity(), "com.facebook.katana")) {
            AnalyticsLogger.logShareTheme(host.getActivity(), shareText);
            AppUtils.shareFileToPackage(host.getActivity(), new File(filePath), "com.facebook.katana");

        } else if (AppUtils.isAppInstalled(host.getActivity(), "com.facebook.lite")) {
            AnalyticsLogger.logShareTheme(host.getActivity(), shareText);
            AppUtils.shareFileToPackage(host.getActivity(), new File(filePath), "com.facebook.lite");

        } else
            host.getActivity().showCenteredToast(host.getActivity().getString(R.string.application_not_available), true);
    }

    private void shareToInstagram() {
        if (AppUtils.isAppInstalled(host.getActivity(), "com.instagram.android")) {
            AnalyticsLogger.logShareTheme(host.getActivity(), shareText);
            AppUtils.shareVideoToInstagram(host.getActivity(), "video/*", filePath);

        } else
            host.getActivity().showCenteredToast(host.getActivity().getString(R.string.application_not_available), true);
    }

    /**
     * Same pattern as the other targets: install check, share log, then the file is handed to the
     * WhatsApp package.
     */
    private void shareToWhatsApp() {
        if (AppUtils.isAppInstalled(host.getActivity(), "com.whatsapp")) {
            AnalyticsLogger.logShareTheme(host.getActivity(), shareText);
            AppUtils.shareFileToPackage(host.getActivity(), new File(filePath), "com.whatsapp");

        } else
            host.getActivity().showCenteredToast(host.getActivity().getString(R.string.application_not_available), true);
    }


    /**
     * The audio manager is fetched first because the play paths call requestAudioFocus on it.
     * Extras are then read in order: the theme id as share text, the video path and audio mode.
     */
    private void readIntent() {
        audioManager = (AudioManager) host.getActivity().getSystemService(Context.AUDIO_SERVICE);

        if (host.getActivity().getIntent().hasExtra(host.getActivity().getString(R.string.themeId))) {
            shareText = host.getActivity().getIntent().getStringExtra(host.getActivity().getString(R.string.themeId));
        }
        if (host.getActivity().getIntent().hasExtra(AppConstants.VIDEO_PATH)) {
            filePath = host.getActivity().getIntent().getStringExtra(AppConstants.VIDEO_PATH);

        }
        if (host.getActivity().getIntent().hasExtra(AppConstants.AUDIO_MODE)) {
            audioMode = host.getActivity().getIntent().getBooleanExtra(AppConstants.AUDIO_MODE, false);
        }

        // A media list switches the screen to the pager and drops the single file path.
        if (host.getActivity().getIntent().hasExtra(AppConstants.MEDIA_LIST)) {
            filePath = "";
            // The list from the intent replaces the empty default list. If the position extra is
            // missing, startPosition keeps its previous value of 0.
            mediaItems = host.getActivity().getIntent().getParcelableArrayListExtra(AppConstants.MEDIA_LIST);
            if (host.getActivity().getIntent().hasExtra(host.getActivity().getString(R.string.pos)))
                startPosition = host.getActivity().getIntent().getIntExtra(host.getActivity().getString(R.string.pos), 0);
        }

        // Example: an intent with VIDEO_PATH and no MEDIA_LIST plays that file in the preview view
        // with the prepared and completion listeners. Any MEDIA_LIST extra has already emptied
        // filePath, so setupPager runs instead.
        if (!TextUtils.isEmpty(filePath))
            previewView.setupVideo(filePath, new PreparedListener(), new CompletionListener());
        else
            setupPager();

        // The flag is cleared after this check even when ads are disabled. So, outside audio mode,
        // at most one preview ad is shown per time showPreviewAd is set; audio mode leaves the
        // flag untouched.
        if (!audioMode) {
            if (AppConstants.adsEnabled && AppConstants.showPreviewAd) {

                AdManager.showInterstitialAd(host.getActivity(), getClass().getName());
            }
            AppConstants.showPreviewAd = false;
        }

    }

    /**
     * Resolves videoView for a page, and makes the page's file the one the share buttons send. If
     * neither the map nor the pager has a view at that position, videoView keeps whatever it
     * pointed to before.
     */
    private void loadVideoView(int position) {
        filePath = mediaItems.get(position).getPath();

        View itemView;

        if (pageViews.containsKey(position)) {
            itemView = pageViews.get(position);

        } else
            itemView = previewView.vVideoPager.getChildAt(position);

        if (itemView != null)
            videoView = itemView.findViewById(R.id.vExoMedia);

    }



    /**
     * Receives clicked view ids from the view's click observable. Ids not listed here are ignored.
     */
    private void handleClick(Integer viewId) throws Exception {

        switch (viewId) {
            case R.id.ivBack:
                host.getActivity().onBackPressed();
                break;
            case R.id.rlPlay:
                onPlayAreaTap();
                break;
            case R.id.ivPlayPause:
                togglePlayPause();
                break;
            case R.id.ivInstaGram:
                shareToInstagram();
                break;
            case R.id.ivFaceBook:
                shareToFacebook();
                break;
            case R.id.ivWhatsApp:
                shareToWhatsApp();
                break;
            case R.id.ivMore:
                AnalyticsLogger.logShareTheme(host.getActivity(), shareText);
                // Generic share: after logging, the current filePath goes to AppUtils.shareFile
                // with no target package.
                AppUtils.shareFile(host.getActivity(), new File(filePath));
                break;

        }


    }

    private void onPagerReady(final PreviewPagerAdapter adapter)

    {
        previewView.vVideoPager.setCurrentItem(startPosition);
        // Page 0 is already current, so setCurrentItem(0) raises no page-selected event; this call
        // is the only place its video view gets loaded.
        if (startPosition == 0)
            loadVideoView(startPosition);
        adapter.refresh();
    }

    /**
     * With the controls hidden, a tap only shows them. With the controls shown, a paused video is
     * started (after requesting focus, and with the progress loop resumed); a playing video just
     * has its controls hidden.
     */
    private void onPlayAreaTap() {
        if (previewView.rlSb.getVisibility() == View.VISIBLE) {
            if (!previewView.videoPreview.isPlaying()) {
                audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);
                previewView.startVideo();
                handler.postDelayed(progressUpdater, 10);
            } else {
                previewView.hideControls();
            }
        } else
            previewView.showControls();

    }




    /**
     * In pager mode the current page's player is paused once a page view was resolved; otherwise
     * the single preview player is paused. Audio focus is given up either way.
     */
    private void pauseMedia() {
        if (videoView != null)
            videoView.pause();
        else
            previewView.pauseVideo();
        audioManager.abandonAudioFocus(this);
    }


    /**
     * Reuses the launching intent as the result, adding IS_FINISHED = true, and returns RESULT_OK
     * before finishing.
     */
    public void finishWithResult() {
        Intent intent = host.getActivity().getIntent();
        intent.putExtra(AppConstants.IS_FINISHED, true);
        host.getActivity().setResult(Activity.RESULT_OK, intent);
        host.getActivity().finish();
    }

    /**
     * Outside audio mode this starts CreationActivity flagged IS_FROM_PREVIEW with request code
     * 559, so its result comes back to this activity under that code.
     */
    public void openCreation()
    {
        if (audioMode) {
            host.closePreview();

        } else {

            DebugLog.log("back", "back");
            Intent intent = new Intent(host.getActivity(), CreationActivity.class).putExtra(AppConstants.IS_FROM_PREVIEW, true);
            host.getActivity().startActivityForResult(intent, 559);

        }
    }

    /**
     * readIntent runs before the click subscription, so audioManager and the mode fields are set
     * before any button can be handled.
     */
    public void start() {
        loadInterstitialAd();
        readIntent();
        subscriptions.add(createClickHandler());
        bindSeekBar();

    }

    /**
     * When the user drags, the preview player seeks to the bar's value; a value of 0 is ignored,
     * so dragging to the very start does not seek. While a finger is down, the updater is removed
     * so it cannot overwrite the dragged position.
     */
    private void bindSeekBar() {
        previewView.sbVideo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (progress < 1)
                        return;
                    previewView.videoPreview.seekTo(seekBar.getProgress());
                    previewView.updateProgress();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                handler.removeCallbacks(progressUpdater);


            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Removing before re-posting leaves at most one updater pending from this path. If
                // the video is paused, the progress is refreshed once instead of looping.
                handler.removeCallbacks(progressUpdater);

                if (previewView.videoPreview.isPlaying()) {
                    handler.postDelayed(progressUpdater, 10);
                } else {
                    previewView.updateProgress();
                }
            }
        });
    }

    /**
     * Each emitted id goes to handleClick; the returned subscription is handed to subscriptions by
     * start().
     */
    private Disposable createClickHandler() {
        return previewView.getClickObservable().subscribe(this::handleClick);
    }

    /**
     * At the end of the single video, the progress loop is stopped and the play controls return,
     * unless the activity is already finishing.
     */
    class CompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (!host.getActivity().isFinishing()) {
                handler.removeCallbacks(progressUpdater);
                previewView.showPlayControls();

            }
        }
    }

    /**
     * Sets the progress range and duration label from the player's duration in milliseconds. An
     * IllegalStateException from getDuration is printed, and the progress is left unset.
     */
    class PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            try {
                if (!host.getActivity().isFinishing())
                    previewView.resetProgress(mp.getDuration(), AppUtils.formatDuration(mp.getDuration()));
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }





    /**
     * Each page selection pauses the current media, tells the adapter the new position,
     * re-resolves videoView for that page and points it at the item's file URI.
     */
    private void setupPageListener(PreviewPagerAdapter adapter) {
        previewView.vVideoPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pauseForPageChange();
                adapter.setSelectedPosition(position);
                loadVideoView(position);




                // The URI comes from FileStorage. If it or videoView is null, the page is left
                // without a loaded video.
                Uri uri = FileStorage.getFileUri(new File(mediaItems.get(position).getPath()),
                        host.getActivity());
                if (null != videoView && uri != null) {
                    videoView.setVideoURI(uri);



                    // The page starts as soon as it is prepared and restarts on completion, so the
                    // selected page loops until another page is selected.
                    videoView.setOnPreparedListener(() -> {
                        play();
                    });
                    videoView.setOnCompletionListener(() -> {
                        replay();

                    });
                }


            }

            private void play() {
                videoView.start();

            }

            private void replay() {
                videoView.restart();
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * The adapter reports each page view it builds. A later view for the same position replaces
     * the earlier one in the map.
     */
    @Override
    public void onItemViewCreated(View view, int position) {
        pageViews.put(position, view);

    }

    /**
     * Only a permanent focus loss pauses. Transient losses and ducking are ignored, and regaining
     * focus does not resume playback.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            pauseMedia();
        }
    }

    /**
     * Has AdManager load an interstitial under the activity's class name.
     */
    public void loadInterstitialAd() {
        AdManager.loadInterstitialAd(host.getActivity(), host.getActivity().getClass().getName());
    }

    /**
     * Called on every page selection to stop the outgoing page's playback before the new page
     * loads.
     */
    public void pauseForPageChange() {
        pauseMedia();
    }

}
