/*
 * Drives an audio picker screen that combines two sources: MP3 folders found on the device through
 * MediaStore, and category tracks from the server, cached as JSON in a file. It plays previews
 * with MediaPlayer from a start position to a stop position, downloads category tracks, and trims
 * the chosen track with ffmpeg. After a trim it passes the output path to AndroidBridge and
 * finishes the activity. start() must run first. Category data goes from fetchCategories through
 * saveCategoryAudio into the cache file, then emitCatFolders parses it into catFolders for
 * CategoryPagerAdapter, while localFolders feeds LocalPagerAdapter. Playback state lives in
 * mediaPlayer, currentModel, playButton and progressRunnable, and localTabSelected decides which
 * adapter gets refreshed.
 */
package com.jalsavan.tikbitz.activities.audio.core;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.audio.AddAudioActivityNew;
import com.jalsavan.tikbitz.circularprogress.CircularProgressIndicator;
import com.jalsavan.tikbitz.model.AudioFolderModel;
import com.jalsavan.tikbitz.model.MusicModel;
import com.jalsavan.tikbitz.model.audios.AudioList;
import com.jalsavan.tikbitz.model.audios.CategoryAudio;
import com.jalsavan.tikbitz.retrofit.ApiInterface;
import com.jalsavan.tikbitz.retrofit.RetrofitProvider;
import com.jalsavan.tikbitz.retrofit.download.Download;
import com.jalsavan.tikbitz.unity.AndroidBridge;
import com.mobile.ffmpeg.util.FFmpegAsyncUtils;
import com.mobile.ffmpeg.util.FFmpegExecuteCallback;

import app.dialog.AnalyticsLogger;
import app.dialog.AppUtils;
import app.dialog.DialogFactory;
import app.dialog.FileDownloadTask;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import adapters.AudioListAdapter;

import holder.ActivityHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import fragments.CategoryFragment;
import fragments.LocalFragment;

/**
 * The presenter is itself the audio focus listener, so onPrepared passes this to requestAudioFocus
 * and a permanent focus loss stops the preview.
 */
@SuppressWarnings("deprecation")
public class AudioPresenter implements AudioManager.OnAudioFocusChangeListener {

    @SuppressWarnings("FieldCanBeLocal")
    private ApiInterface apiService;
    private ActivityHolder<AddAudioActivityNew> activityHolder;
    /**
     * Supplied by the caller. Every subscription this presenter creates is passed to it through add,
     * and dispose() disposes it.
     */
    private CompositeDisposable disposable;
    /**
     * Created lazily in playAudio and set back to null by releasePlayer, so null means no preview
     * is loaded. Each new preview gets a fresh player because every play path releases the old one
     * first.
     */
    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    /**
     * Offset in milliseconds that onPrepared seeks to. progressRunnable writes it back into
     * currentModel when the stop position is reached.
     */
    private int startPos;
    private ProgressDialog progressDialog;
    /**
     * Model of the track last passed to playAudio. stopPlayback, resetPlaybackState,
     * onPlaybackComplete and progressRunnable clear its play flag.
     */
    private MusicModel currentModel;
    private AudioView view;
    /**
     * Play/pause image of the row that started the current preview. It is reset to the play icon
     * on completion or when the stop position is reached.
     */
    private ImageView playButton;
    /**
     * Whether the category cache file existed when loadContent ran. When false, saveCategoryAudio
     * parses the freshly written cache itself. When true, loadContent has already parsed the old
     * cache and a fresh response only rewrites the file.
     */
    private boolean cacheExists;
    /**
     * Built on the constructing thread, so progressRunnable, which it posts once a second, runs on
     * that thread's looper.
     */
    private Handler handler = new Handler();
    CategoryPagerAdapter catPagerAdapter;
    LocalPagerAdapter localPagerAdapter;
    /**
     * Base name of the next downloaded file. onDownloadUrlReceived sets it from the tapped row,
     * and downloadFile appends ".mp3".
     */
    private String downloadName = "";
    private String downloadedPath;
    /**
     * Written only by findDownloadedFile and meaningful only right after that method returned
     * true.
     */
    private String foundPath;
    /**
     * Static, so shared by every instance. Both are set when a category download starts.
     * selectedCatTabIndex returns to -1 on failure, and selectedSongIndex returns to -1 after a
     * successful download whose duration could be read.
     */
    public static int selectedSongIndex = -1, selectedCatTabIndex = -1;
    /**
     * Path the trim command writes to. onFFmpegSucceed reads it back.
     */
    private String outputPath;
    /**
     * Stays empty unless the launching intent carries the themeId extra. It is only used for the
     * analytics call after a trim.
     */
    private String themeId = "";
    /**
     * Only trims from category rows set these. A trim from a local row reuses whatever values are
     * left, which are empty at first.
     */
    private String audioId = "", audioName = "";
    /**
     * Allows one download at a time. onDownloadClick sets it, and onDownloadFailed or
     * onPostExecute clears it.
     */
    private boolean downloading = false;
    /**
     * Adapters of the currently shown local page and category page. The first pages set them, and
     * they are replaced whenever a page or tab is selected; they redraw rows after playback changes.
     */
    public AudioListAdapter localAdapter, catAdapter;
    /**
     * Picks which of the two adapters gets notifyDataSetChanged. It starts true, as the local
     * section shows first, and only switchTab changes it.
     */
    private boolean localTabSelected = true;
    /**
     * emitLocalFolders replaces this list wholesale. LocalPagerAdapter reads it for the page
     * count, titles and songs.
     */
    private List<AudioFolderModel> localFolders = new ArrayList<>();
    /**
     * emitCatFolders appends to it and nothing in this class clears it. As a result, onRefresh
     * only refetches while it is still empty.
     */
    private List<AudioFolderModel> catFolders = new ArrayList<>();
    /**
     * Only stores its arguments. Nothing else is usable until start() has run.
     */
    public AudioPresenter(ActivityHolder<AddAudioActivityNew> activityHolder, AudioView view, CompositeDisposable disposable) {
        this.activityHolder = activityHolder;
        this.view = view;
        this.disposable = disposable;
    }

    /**
     * Order matters. The API service and audio manager are created before any loading, and
     * tintProgressBars runs before setupProgressDialog, which configures those views. The tab-click
     * subscription is registered before content loading begins.
     */
    public void start() {
        initServices();
        readThemeIdFromIntent();
        view.tintProgressBars();
        setupProgressDialog();
        disposable.add(subscribeTabClicks());
        loadContent();
    }

    /**
     * Guarded by isDisposed, so dispose is only called on a non-null disposable not yet disposed.
     */
    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }

    /**
     * Entry points for the hosting screen. releasePlayerOnly stops the player but leaves row flags
     * alone. pausePlayback also clears the current row's play flag and redraws the active adapter.
     */
    public void releasePlayerOnly() {
        releasePlayer();
    }
    public void pausePlayback() {
        stopPlayback();
    }
    /**
     * Adapter for one device folder page. Its download callback is empty, and its trims keep
     * whatever audioId and audioName are already stored.
     */
    public AudioListAdapter createLocalAdapter(ArrayList<MusicModel> list) {
        return new AudioListAdapter(list, activityHolder.getActivity()) {
            @Override
            public void onPlayClick(int position, ImageView imageViewAudioPlay, int pos) {
                // The previous preview is released first so only one plays. The row is marked
                // playing before playAudio so the adapter draws the pause state.
                releasePlayer();
                getItems().get(position).setAudioPlayPause(true);
                playAudio(getItems().get(position), getItems().get(position).getPath(), getItems().get(position).getStartPos(), imageViewAudioPlay);
            }
            @Override
            public void onPlayPauseClick(int position, MusicModel model, ImageView imageViewAudioPlay, RelativeLayout layoutTokens, AppCompatTextView textViewTotalToken, ImageView imageViewPremium) {
                togglePlayPause(this, model, imageViewAudioPlay);
            }
            @Override
            public void onDownloadClick(int position, MusicModel model, CircularProgressIndicator circularIndicator) {}
            @Override
            public void onTrimClick(int position, int startPoint, int endPoint) {
                trimAudio(this, position, startPoint, endPoint);
            }
        };
    }
    /**
     * Adapter for one category page. Unlike the local adapter, it starts downloads and records the
     * track's id and name before trimming.
     */
    public AudioListAdapter createCatAdapter(ArrayList<MusicModel> list) {
        return new AudioListAdapter(list, activityHolder.getActivity()) {
            @Override
            public void onPlayPauseClick(int position, MusicModel model, ImageView imageViewAudioPlay, RelativeLayout layoutTokens, AppCompatTextView textViewTotalToken, ImageView imageViewPremium) {
                togglePlayPause(this, model, imageViewAudioPlay);
            }
            @Override
            public void onDownloadClick(int position, MusicModel model, CircularProgressIndicator circularIndicator) {
                // Offline taps open the connection dialog. A tap while another download runs only
                // shows a message.
                if (AppUtils.isNetworkAvailable(activityHolder.getActivity())) {
                    if (!downloading) {
                        // Remembers which tab and row started this download before the request is
                        // made.
                        selectedCatTabIndex = view.tabLayoutCat.getSelectedTabPosition();
                        selectedSongIndex = position;
                        downloading = true;
                        downloadAudio(position, model, circularIndicator, getItems());
                    } else {
                        activityHolder.getActivity().showMessage(activityHolder.getActivity().getString(R.string.downloading_audio), true);
                    }
                } else DialogFactory.showInternetConnectionDialog(activityHolder.getActivity());
            }
            @Override
            public void onPlayClick(int position, ImageView imageViewAudioPlay, int pos) {
                releasePlayer();
                getItems().get(position).setAudioPlayPause(true);
                playAudio(getItems().get(position), getItems().get(position).getPath(), getItems().get(position).getStartPos(), imageViewAudioPlay);
            }
            @Override
            public void onTrimClick(int position, int startPoint, int endPoint) {
                // Captured here so the analytics call made after a successful ffmpeg run can
                // report which category track was used.
                audioId = getItems().get(position).getId();
                audioName = getItems().get(position).getAudioName();
                trimAudio(this, position, startPoint, endPoint);
            }
        };
    }
    /**
     * The extra's key is itself a string resource. Without the extra, themeId stays empty.
     */
    private void readThemeIdFromIntent() {
        if (activityHolder.getActivity().getIntent().hasExtra(activityHolder.getActivity().getString(R.string.themeId)))
            themeId = activityHolder.getActivity().getIntent().getStringExtra(activityHolder.getActivity().getString(R.string.themeId));
    }
    /**
     * apiService and audioManager must exist before fetchCategories, downloadAudio or onPrepared
     * use them.
     */
    private void initServices() {
        apiService = RetrofitProvider.createThemeService(ApiInterface.class);
        AppUtils.createAppDirs(activityHolder.getActivity());
        audioManager = (AudioManager) activityHolder.getActivity().getSystemService(Context.AUDIO_SERVICE);
    }
    /**
     * Only a permanent focus loss stops playback. Transient losses and focus gains are ignored.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) stopPlayback();
    }
    /**
     * Besides building the wait dialog that trims show, this sets up the views, resets the tab
     * headers and shows the local section as the starting one.
     */
    private void setupProgressDialog() {
        progressDialog = new ProgressDialog(activityHolder.getActivity(), R.style.progress_dialog);
        progressDialog.setMessage(activityHolder.getActivity().getString(R.string.wait));
        view.showLoaders();
        view.resetTabs();
        view.showLocalTab();
    }
    /**
     * If the cache file exists, it is parsed right away and the network fetch still runs to
     * refresh the file. Otherwise the no-connection view stays up until saveCategoryAudio writes a
     * first cache. Local folders are scanned in both cases.
     */
    private void loadContent(){
                setupRefresh();
                boolean cacheFound = new File(AppUtils.getAudioListFilePath(activityHolder.getActivity())).exists();
                if (cacheFound) {
                    cacheExists = true;
                    disposable.add(loadCatFolders());
                }else {cacheExists = false;activityHolder.getActivity().runOnUiThread(this::showNoConnectionView);
                }fetchCategories();disposable.add(loadLocalFolders());
    }
    private void setupRefresh() {
        view.refreshView.setOnRefreshListener(this::onRefresh);
    }
    /**
     * Hides the spinner immediately. A refetch happens only when the device is online and no
     * category has been loaded yet, so pulling after a successful load does nothing.
     */
    private void onRefresh() {
        view.refreshView.setRefreshing(false);
        if (AppUtils.isNetworkAvailable(activityHolder.getActivity()) && catFolders.isEmpty()) fetchCategories();
    }
    /**
     * Reads the cache file, parses it as CategoryAudio, and adds one AudioFolderModel per category
     * to catFolders, then completes. It also toggles the no-connection view on the UI thread
     * depending on whether the file exists.
     */
    private ObservableOnSubscribe<Void> emitCatFolders() {
        return (ObservableEmitter<Void> emitter) -> {
            File file = new File(AppUtils.getAudioListFilePath(activityHolder.getActivity()));
            if (file.exists()) {
                activityHolder.getActivity().runOnUiThread(this::hideNoConnectionView);
                String fileData = AppUtils.readFileAsString(file.getPath());
                Gson gson = new Gson();
                List<AudioList> list = gson.fromJson(fileData, CategoryAudio.class).getData().getAudioList();
                for (int i=0; i < list.size(); i++) {
                    AudioFolderModel audioFolderModel = new AudioFolderModel(list.get(i).getCategoryName());
                    // Songs already present in the download folder replace their cached entries
                    for (int x=0; x < list.get(i).getAudios().size(); x++) {
                        // Looks the name up as a prefix in the download folder. A hit replaces the
                        // cached entry with a model built from the local file's measured duration,
                        // marked downloaded.
                        if (findDownloadedFile(list.get(i).getAudios().get(x).getAudioName())) {
                            File fileFound = new File(foundPath);
                            String duration = AppUtils.getVideoDuration(fileFound);
                            String durationTime = getDuration(fileFound);
                            MusicModel localModel = createMusicModel(fileFound, duration, durationTime);
                            // createMusicModel returns null when the duration can't be read, and
                            // then the cached server entry stays in the list.
                            if (localModel != null) {
                                localModel.setDownloaded(true);
                                if (x < list.get(i).getAudios().size())
                                    list.get(i).getAudios().set(x, localModel);
                            }
                        }
                    }
                    try {
                        // Any exception here drops only this category, and the loop goes on with
                        // the next one.
                        if (i < list.size()) audioFolderModel.setLstOfSongs((ArrayList<MusicModel>) list.get(i).getAudios());
                        catFolders.add(audioFolderModel);
                    } catch (Exception ignored) {}
                }
            } else activityHolder.getActivity().runOnUiThread(this::showNoConnectionOnEmpty);
            // Completion is signalled whether or not the file existed, so the subscriber's
            // onComplete decides from catFolders whether to build tabs.
            emitter.onComplete();
        };
    }
    /**
     * Null or error responses are ignored, which leaves any older cache in place. The file is
     * rewritten on every good response, but it is reparsed here only when no cache existed at
     * start-up.
     */
    private void saveCategoryAudio(CategoryAudio categoryAudio) {
        if (categoryAudio != null && !categoryAudio.getIsError()) {
            Gson gson = new GsonBuilder().create();
            String json = gson.toJson(categoryAudio);
            writeToFile(json, AppUtils.getAudioListFilePath(activityHolder.getActivity()));
            if (!cacheExists) disposable.add(loadCatFolders());
        }
    }
    /**
     * Does nothing when no preview has been started. Otherwise it clears the last row's play flag,
     * redraws the active section's adapter and cancels the stop-position checker.
     */
    private void resetPlaybackState() {
        if (currentModel != null) {
            currentModel.setAudioPlayPause(false);
            if (localTabSelected) { if (localAdapter != null) localAdapter.notifyDataSetChanged(); }
            else { if (catAdapter != null) catAdapter.notifyDataSetChanged(); }
            if (handler != null) handler.removeCallbacks(progressRunnable);
        }
    }
    /**
     * Walks the DATA paths and collects one AudioFolderModel per parent directory that holds a
     * qualifying MP3. It skips missing files, empty files, dot-prefixed names and paths outside
     * external storage. The cursor is closed here, and a null cursor yields an empty list.
     */
    private ArrayList<AudioFolderModel> queryFolders(Cursor cursor) {
        ArrayList<AudioFolderModel> audioFolders = new ArrayList<>();
        ArrayList<File> dirs = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                File file = new File(fileName);
                if ((!file.exists()) || (file.length() <= 0)) continue;
                File folder = file.getParentFile();
                String songName = file.getName();
                if (folder.getName().startsWith(".") || songName.startsWith("."))
                    continue;
                if (file.getAbsolutePath().contains(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                    // Once a folder has been accepted, its other files are skipped without probing
                    // their durations.
                    if (dirs.contains(file.getParentFile())) continue;
                    addFolderIfValid(file, dirs, audioFolders);

                }
            }
            cursor.close();
        }
        return audioFolders;
    }
    /**
     * Category tabs are built only in onComplete and only if at least one category was parsed. The
     * error callback is empty, so a failed parse leaves the category section unchanged.
     */
    private Disposable loadCatFolders() {
        return Observable.create(emitCatFolders()).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Void>() {
            @Override
            public void onNext(Void aVoid) {}
            @Override
            public void onError(Throwable exception) {}
            @Override
            public void onComplete() {
                if (!catFolders.isEmpty()) setupCatTabs();
            }
        });
    }
    /**
     * On completion it shows the local pager with its tabs if any folder qualified, and the
     * no-local-audio view otherwise.
     */
    private Disposable loadLocalFolders() {
        return Observable.create(localFoldersAction()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Void>() {
            @Override
            public void onNext(Void aVoid) {}
            @Override
            public void onError(Throwable e) {}
            @Override
            public void onComplete() {
                if (!localFolders.isEmpty()) {
                    view.hideTabLoader();
                    setupLocalTabs();
                } else {
                    view.showNoLocal();
                }
            }
        });
    }
    private ObservableOnSubscribe<Void> localFoldersAction() {
        return this::emitLocalFolders;
    }
    /**
     * Replaces localFolders with the result of the MediaStore scan before signalling completion,
     * so onComplete sees the new list.
     */
    private void emitLocalFolders(ObservableEmitter<Void> emitter) throws Exception {
        localFolders = queryAudioFolders(activityHolder.getActivity());
        emitter.onComplete();
    }
    /**
     * The adapter is created once and reused. setupWithViewPager builds one tab per page, so the
     * loop then styles tab i with folder i's name.
     */
    private void setupLocalTabs() {
        if (localPagerAdapter == null) localPagerAdapter = new LocalPagerAdapter(activityHolder.getActivity().getSupportFragmentManager());
        view.pagerLocal.setAdapter(localPagerAdapter);
        view.tabLayout.setupWithViewPager(view.pagerLocal);
        for (int i = 0; i < localFolders.size(); i++)
            view.styleTab(view.tabLayout.getTabAt(i), localFolders.get(i).getFolderName());
        setupLocalPager();
    }
    /**
     * Tabs are rebuilt from catFolders before the adapter is attached, because
     * CategoryPagerAdapter's count reads the tab strip. The pager is not linked to the tabs with
     * setupWithViewPager, so setupCatPager keeps them in sync by hand.
     */
    private void setupCatTabs() {
        if (!catFolders.isEmpty()) {
            view.tabLayoutCat.removeAllTabs();
            for (int i = 0; i < catFolders.size(); i++)
                view.styleCatTab(view.tabLayoutCat.newTab(), catFolders.get(i).getFolderName());
        }
        if (catPagerAdapter == null) catPagerAdapter = new CategoryPagerAdapter(activityHolder.getActivity().getSupportFragmentManager());
        view.pagerCat.setAdapter(catPagerAdapter);
        setupCatPager();
    }
    /**
     * Requests only the DATA column, sorted by display name, so folders are discovered in the
     * order of their first qualifying file by that name.
     */
    private ArrayList<AudioFolderModel> queryAudioFolders(Context context) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.AudioColumns.DATA},
                null, null, MediaStore.Audio.Media.DISPLAY_NAME);
        return queryFolders(cursor);
    }
    /**
     * Pages over localFolders and keeps each created fragment in fragments by position, so the
     * page and tab listeners can reach that page's adapter. Page 0 is flagged as the first page.
     */
    public class LocalPagerAdapter extends FragmentStatePagerAdapter {
        private HashMap<Integer, LocalFragment> fragments = new HashMap<>();
        public LocalPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }
        @Override
        public int getCount() {
            return localFolders.size();
                }
        @Override
        public Fragment getItem(int position) {
            // Because of this cache, each position always returns the same fragment, and listener
            // lookups by current item only succeed for pages that have already been created.
            if (!fragments.containsKey(position)) {
                LocalFragment fragment = new LocalFragment();
                fragment.setSongs(localFolders.get(position).getLstOfSongs(), localFolders.get(position).getFolderPath());
                fragments.put(position, fragment);
                if (position == 0) fragment.setFirstPage(true);
            }
            return fragments.get(position);
        }
        @Override
        public CharSequence getPageTitle(int position) { return localFolders.get(position).getFolderName(); }
    }
    /**
     * Pages over catFolders, but its count comes from the category tab strip, which setupCatTabs
     * fills from catFolders before attaching the adapter.
     */
    public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
        private HashMap<Integer, CategoryFragment> fragments = new HashMap<>();
        public CategoryPagerAdapter(FragmentManager fm) { super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT); }
        @Override
        public int getCount() {
            return view.tabLayoutCat.getTabCount();
        }
        @Override
        public Fragment getItem(int position) {
            if (!fragments.containsKey(position)) {
                CategoryFragment fragment = new CategoryFragment();
                fragment.setSongs(catFolders.get(position).getLstOfSongs(), catFolders.get(position).getFolderPath());
                fragments.put(position, fragment);
                if (position == 0) fragment.setFirstPage(true);
            }
            return fragments.get(position);
        }
        @Override
        public CharSequence getPageTitle(int position) { return catFolders.get(position).getFolderName(); }
    }
    /**
     * When the local page changes, the new page's adapter gets its page position and a cleared
     * selection (-1), playback stops, and that adapter becomes localAdapter. Exceptions from these
     * lookups are ignored.
     */
    private void setupLocalPager() {
        view.pagerLocal.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {}
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int position) {
                try {
                    if (localPagerAdapter != null && localPagerAdapter.fragments != null && localPagerAdapter.fragments.get(view.pagerLocal.getCurrentItem()) != null) {
                        Objects.requireNonNull(localPagerAdapter.fragments.get(view.pagerLocal.getCurrentItem())).adapter.setPagePosition(position);
                        Objects.requireNonNull(localPagerAdapter.fragments.get(view.pagerLocal.getCurrentItem())).adapter.setSelectedPosition(-1);
                        // Runs before localAdapter is replaced, so it is the previous page's rows
                        // that get redrawn without the pause state.
                        stopPlayback();
                        localAdapter = Objects.requireNonNull(localPagerAdapter.fragments.get(view.pagerLocal.getCurrentItem())).adapter;
                    }
                } catch (Exception ignored) {}
            }
        });
        // A selected tab shows its indicator image and white 15sp text, and an unselected tab
        // hides the indicator and uses gray 12sp text.
        view.getTabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    AppCompatTextView textView = tabView.findViewById(R.id.tvFolderName);
                    AppCompatImageView imageView = tabView.findViewById(R.id.ivSelectedTab);
                    imageView.setVisibility(View.VISIBLE);
                    textView.setTextColor(ContextCompat.getColor(activityHolder.getActivity(), R.color.white));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                }
                try {
                    if (localPagerAdapter != null && localPagerAdapter.fragments != null && localPagerAdapter.fragments.get(view.pagerLocal.getCurrentItem()) != null) {
                        Objects.requireNonNull(localPagerAdapter.fragments.get(view.pagerLocal.getCurrentItem())).adapter.setPagePosition(view.pagerLocal.getCurrentItem());
                        Objects.requireNonNull(localPagerAdapter.fragments.get(view.pagerLocal.getCurrentItem())).adapter.setSelectedPosition(-1);
                        localAdapter = Objects.requireNonNull(localPagerAdapter.fragments.get(view.pagerLocal.getCurrentItem())).adapter;
                    }
                } catch (Exception ignored) {
                }
                // Runs on every tab selection, even when the fragment lookup above failed or found
                // nothing.
                stopPlayback();
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    AppCompatTextView textView = tabView.findViewById(R.id.tvFolderName);
                    AppCompatImageView imageView = tabView.findViewById(R.id.ivSelectedTab);
                    imageView.setVisibility(View.INVISIBLE);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    textView.setTextColor(ContextCompat.getColor(activityHolder.getActivity(), R.color.gray));
                }
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        view.hideTabLoader();
    }
    /**
     * Keeps tabs and pages in sync in both directions: a page swipe selects the matching tab, and
     * a tab selection moves the pager. Each change also refreshes catAdapter and stops playback.
     */
    private void setupCatPager() {
        view.pagerCat.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {}
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int position) {
                try {
                    // Needed because the category pager is not linked to its tabs with
                    // setupWithViewPager.
                    view.getCatTabLayout().getTabAt(position).select();
                    if (catPagerAdapter != null && catPagerAdapter.fragments != null && catPagerAdapter.fragments.get(view.pagerCat.getCurrentItem()) != null) {
                        Objects.requireNonNull(catPagerAdapter.fragments.get(view.pagerCat.getCurrentItem())).adapter.setPagePosition(position);
                        Objects.requireNonNull(catPagerAdapter.fragments.get(view.pagerCat.getCurrentItem())).adapter.setSelectedPosition(-1);
                        stopPlayback();
                        catAdapter = Objects.requireNonNull(catPagerAdapter.fragments.get(view.pagerCat.getCurrentItem())).adapter;
                    }
                } catch (Exception ignored) {}
            }
        });
        view.getCatTabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                view.pagerCat.setCurrentItem(view.getCatTabLayout().getSelectedTabPosition());
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    AppCompatTextView textView = tabView.findViewById(R.id.tvFolderName);
                    AppCompatImageView imageView = tabView.findViewById(R.id.ivSelectedTab);
                    imageView.setVisibility(View.VISIBLE);
                    textView.setTextColor(ContextCompat.getColor(activityHolder.getActivity(), R.color.white));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                }
                try {
                    if (catPagerAdapter != null && catPagerAdapter.fragments != null && catPagerAdapter.fragments.get(view.pagerCat.getCurrentItem()) != null) {
                        Objects.requireNonNull(catPagerAdapter.fragments.get(view.pagerCat.getCurrentItem())).adapter.setPagePosition(view.pagerCat.getCurrentItem());
                        Objects.requireNonNull(catPagerAdapter.fragments.get(view.pagerCat.getCurrentItem())).adapter.setSelectedPosition(-1);
                        catAdapter = Objects.requireNonNull(catPagerAdapter.fragments.get(view.pagerCat.getCurrentItem())).adapter;
                    }
                } catch (Exception ignored) {
                }
                stopPlayback();
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    AppCompatTextView textView = tabView.findViewById(R.id.tvFolderName);
                    AppCompatImageView imageView = tabView.findViewById(R.id.ivSelectedTab);
                    imageView.setVisibility(View.INVISIBLE);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    textView.setTextColor(ContextCompat.getColor(activityHolder.getActivity(), R.color.gray));
                }
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        view.hideCatLoader();
    }
    /**
     * Clears the row selection on both sections' current pages, stops the player and resets the
     * headers. resetPlaybackState runs before localTabSelected flips, so it redraws the section
     * being left.
     */
    private void switchTab(boolean isLocal) {
        try {
            if (localPagerAdapter != null && localPagerAdapter.fragments != null && localPagerAdapter.fragments.get(view.pagerLocal.getCurrentItem()) != null)
                Objects.requireNonNull(localPagerAdapter.fragments.get(view.pagerLocal.getCurrentItem())).adapter.setSelectedPosition(-1);
        } catch (Exception ignored) {}
        try {
            if (catPagerAdapter != null && catPagerAdapter.fragments != null && catPagerAdapter.fragments.get(view.pagerCat.getCurrentItem()) != null)
                Objects.requireNonNull(catPagerAdapter.fragments.get(view.pagerCat.getCurrentItem())).adapter.setSelectedPosition(-1);
        } catch (Exception ignored) {}
        releasePlayer();
        view.resetTabs();
        resetPlaybackState();
        if (isLocal) {localTabSelected = true;view.showLocalTab();}
        else {view.showMusicTab();localTabSelected = false;}
    }
    /**
     * Identity comparison finds the tapped model, and every other row is forced to not playing, so
     * at most one row shows the pause state. A playing row simply stays stopped, because the
     * player was released above, while a stopped row starts from its start position.
     */
    private void togglePlayPause(AudioListAdapter adapter, MusicModel model, ImageView playButton) {
        releasePlayer();
        for (MusicModel item: adapter.getItems()) {
            if (item == model) {
                if(model.isAudioPlayPause()) {
                    item.setAudioPlayPause(false);
                    if (handler != null) handler.removeCallbacks(progressRunnable);
                }else {
                    item.setAudioPlayPause(true);
                    playAudio(item, model.getPath(), model.getStartPos(), playButton);
                }
            }else item.setAudioPlayPause(false);
        }adapter.notifyDataSetChanged();
    }
    /**
     * Skipped while the activity is finishing. It deletes any earlier output at the fixed trim
     * path, builds an ffmpeg stream-copy command from startPoint to endPoint, shows the wait
     * dialog and runs the command. The dialog is dismissed by runFfmpeg's callbacks, or here if
     * building the command throws.
     */
    private void trimAudio(AudioListAdapter adapter,int position, int startPoint, int endPoint) {
        if (!activityHolder.getActivity().isFinishing()) {
            try {
                File file = new File(AppUtils.getTrimmedAudioPath(activityHolder.getActivity()));
                if (file.exists()) {
                    file.delete();
                }
                String[] command = new String[]{"-i", adapter.getItems().get(position).getPath(), "-ss", AppUtils.formatDuration(startPoint), "-to",
                        AppUtils.formatDuration(endPoint), "-c", "copy", file.getPath()};
                outputPath = file.getPath();
                progressDialog.show();
                runFfmpeg(command);
            } catch (Exception ignored) {progressDialog.dismiss();}
        }
    }
    /**
     * Sets up the source and prepares it synchronously. The stop-position checker is scheduled one
     * second later only if every step succeeded. An exception is printed and the row's play flag
     * is cleared.
     */
    private void playAudio(MusicModel model, String filePath, int startPos, ImageView imageViewPlay) {
        try {
            this.startPos = startPos;
            currentModel = model;
            // Removes any earlier checker so that only one is ever pending.
            if (handler != null) handler.removeCallbacks(progressRunnable);
            playButton = imageViewPlay;
            if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            setPreparedListener();
            setCompletionListener(model);
            handler.postDelayed(progressRunnable, 1000);
        } catch (Exception e) {e.printStackTrace(); model.setAudioPlayPause(false);}
    }
    private void setPreparedListener() {
        mediaPlayer.setOnPreparedListener(this::onPrepared);
    }
    private void setCompletionListener(MusicModel model) {
        mediaPlayer.setOnCompletionListener(player -> onPlaybackComplete(model, player));
    }
    /**
     * Cancels the checker, shows the play icon, releases the player and clears the play flag, then
     * redraws the active section's adapter so the row leaves the pause state.
     */
    private void onPlaybackComplete(MusicModel model, MediaPlayer mp) {
        if (handler != null) handler.removeCallbacks(progressRunnable);
        model.setAudioPlayPause(false);
        playButton.setImageDrawable(ContextCompat.getDrawable(activityHolder.getActivity(), R.drawable.ic_play_music));
        releasePlayer();
        currentModel.setAudioPlayPause(false);
        if (localTabSelected) { if (localAdapter != null) localAdapter.notifyDataSetChanged(); }
        else { if (catAdapter != null) catAdapter.notifyDataSetChanged(); }
    }
    /**
     * Requests focus with this presenter as the listener, then starts playback and seeks to
     * startPos, with looping off.
     */
    private void onPrepared(MediaPlayer mp) {
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        mediaPlayer = mp;
        mediaPlayer.start();
        mediaPlayer.seekTo(startPos);
        mediaPlayer.setLooping(false);
    }
    /**
     * Cancels the checker and releases the player. It clears the current row's flag and redraws
     * only if something has played.
     */
    private void stopPlayback() {
        if (handler != null) handler.removeCallbacks(progressRunnable);
        releasePlayer();
        if (currentModel != null) {
            currentModel.setAudioPlayPause(false);
            if (localTabSelected) { if (localAdapter != null) localAdapter.notifyDataSetChanged(); }
            else { if (catAdapter != null) catAdapter.notifyDataSetChanged(); }
        }
    }
    // Stops playback once the selected stop position has been reached
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Polls once a second. When the position reaches currentModel's stop position, it
            // releases the player, resets the row and stops rescheduling itself. For example, with
            // startPos 5000 and a stop position of 35000, playback ends at the first check at or
            // after 35000 ms.
            int position = mediaPlayer.getCurrentPosition();
            int stopPosition = currentModel.getStopPos();
            if (mediaPlayer != null && mediaPlayer.isPlaying() && position >= stopPosition) {
                handler.removeCallbacks(progressRunnable);
                playButton.setImageDrawable(ContextCompat.getDrawable(activityHolder.getActivity(), R.drawable.ic_play_music));
                releasePlayer();
                // Writing startPos back means the next play of this row starts from the same
                // offset.
                currentModel.setStartPos(startPos);
                currentModel.setAudioPlayPause(false);
                if (localTabSelected) { if (localAdapter != null) localAdapter.notifyDataSetChanged(); }
                else {
                    if (catAdapter != null) catAdapter.notifyDataSetChanged();
                }
            } else handler.postDelayed(this, 1000);
        }
    };
    /**
     * Does nothing offline. Only a successful emission reaches saveCategoryAudio, and the other
     * callbacks are empty.
     */
    private void fetchCategories() {
        if (AppUtils.isNetworkAvailable(activityHolder.getActivity()))
            apiService.getAllAudioCategory(AppUtils.getCommonHeaders(activityHolder.getActivity()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CategoryAudio>() {
                        @Override
                        public void onSubscribe(Disposable d) {}
                        @Override
                        public void onNext(CategoryAudio categoryAudio) {
                            saveCategoryAudio(categoryAudio);}
                        @Override
                        public void onError(Throwable e) {}
                        @Override
                        public void onComplete() {}
                    });
    }
    /**
     * Asks the API for the track's URL by the row's id and hands the result to
     * onDownloadUrlReceived. A request error goes to onDownloadFailed, which also clears the
     * downloading flag.
     */
    private void downloadAudio(int position, MusicModel model, CircularProgressIndicator circularProgressIndicator, ArrayList<MusicModel> list) {
        apiService.getCategoryAudioUrl(AppUtils.getCommonHeaders(activityHolder.getActivity()), list.get(position).getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Download>() {
                    @Override
                    public void onSubscribe(Disposable d) {}
                    @Override
                    public void onNext(Download download) {
                        onDownloadUrlReceived(download, position, model, circularProgressIndicator);
                    }
                    @Override
                    public void onError(Throwable e) {
                        onDownloadFailed(circularProgressIndicator);
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }
    /**
     * The file name is taken from catAdapter's row at position, and a fixed name is used when
     * position falls outside that adapter's list. An error response counts as a failure.
     */
    private void onDownloadUrlReceived(Download download, int position, MusicModel model, CircularProgressIndicator circularProgressIndicator) {
        if (download != null && !download.getIsError()) {
            if (position < catAdapter.getItems().size()) downloadName = catAdapter.getItems().get(position).getAudioName();
            else downloadName = "tikbitz";
            downloadFile(download.getData().getUrl(), model, circularProgressIndicator);
        } else {
            onDownloadFailed(circularProgressIndicator);
        }
    }
    /**
     * Resets the download state so another download can start, hides the progress ring, and shows
     * the error message on the UI thread.
     */
    private void onDownloadFailed(CircularProgressIndicator circularProgressIndicator) {
        downloading = false;
        circularProgressIndicator.setVisibility(View.GONE);
        selectedCatTabIndex = -1;
        activityHolder.getActivity().runOnUiThread(this::showDownloadFailure);
    }

    @SuppressLint("StaticFieldLeak")
    private void downloadFile(String urlString, MusicModel model, CircularProgressIndicator circularProgressIndicator) {
        if (TextUtils.isEmpty(downloadName)) downloadName = model.getAudioName();
        if (!TextUtils.isEmpty(downloadName)) {
            //noinspection deprecation
            new FileDownloadTask(activityHolder.getActivity(), new File(AppUtils.getDownloadDirPath(activityHolder.getActivity())), downloadName.concat(".mp3")) {
                @Override
                protected void onProgressUpdate(String... values) {
                    super.onProgressUpdate(values);
                    // Progress arrives as a numeric string and is drawn out of 100. For example,
                    // "42" shows 42 of 100.
                    circularProgressIndicator.setProgress((int) Long.parseLong(values[0]), 100);
                }
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    circularProgressIndicator.setVisibility(View.VISIBLE);
                    circularProgressIndicator.setMaxProgress(100);
                }
                @Override
                protected void onPostExecute(String path) {
                    super.onPostExecute(path);
                    // An empty path means the download did not produce a file and is handled as a
                    // failure.
                    if (!TextUtils.isEmpty(path)) {
                        downloadedPath = path;
                        File fileDownloaded = new File(downloadedPath);
                        String duration = AppUtils.getVideoDuration(fileDownloaded);
                        String durationTime = getDuration(fileDownloaded);
                        // Asks the media scanner to index the new file so that later MediaStore
                        // scans can list it.
                        activityHolder.getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(downloadedPath))));
                        // The model is only rewritten when the duration could be read. It then
                        // points at the local file, starts at 0, and uses the full length as stop
                        // position and range maximum.
                        if (!TextUtils.isEmpty(duration) && !TextUtils.isEmpty(durationTime)) {
                            model.setDownloaded(true);
                            model.setAudioName(fileDownloaded.getName());
                            model.setPath(fileDownloaded.getAbsolutePath());
                            model.setDuration(((int) Long.parseLong(duration)));
                            model.setSelect(false);
                            model.setAudioPlayPause(false);
                            model.setTime(fileDownloaded.lastModified());
                            model.setDurationTime(durationTime);
                            model.setStartPos(0);
                            model.setStopPos(((int) Long.parseLong(duration)));
                            model.setSelectedMin(0);
                            model.setSelectedMax(((int) Long.parseLong(duration)));
                            circularProgressIndicator.setVisibility(View.GONE);
                            selectedSongIndex = -1;
                        }
                        catAdapter.notifyDataSetChanged();
                    } else {
                        onDownloadFailed(circularProgressIndicator);
                    }
                // Cleared after every completion, successful or not, so the next download tap is
                // accepted.
                downloading = false;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urlString);
        } else activityHolder.getActivity().runOnUiThread(this::showErrorMessage);
    }
    /**
     * Deletes any existing file, then appends data plus a newline to the now-empty file, so the
     * file ends up holding exactly this JSON. Errors are only printed.
     */
    private void writeToFile(String data, String path) {
        File file = new File(path);
        if (file.exists())
            file.delete();
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            BufferedWriter buf = new BufferedWriter(new FileWriter(file, true));
            buf.append(data);
            buf.newLine();
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * On success, while the activity is alive and outputPath is set, it releases the player, logs
     * analytics with the trimmed file's duration, passes outputPath to AndroidBridge, dismisses
     * the dialog and finishes the activity. A failure only dismisses the dialog, leaving the user
     * on the list.
     */
    private void runFfmpeg(String[] command) {
        new FFmpegAsyncUtils().setCallback(new FFmpegExecuteCallback() {
            @Override
            public void onFFmpegStart() {
            }
            @Override
            public void onFFmpegProgress(Integer progress) {}
            @Override
            public void onFFmpegSucceed(String msg) {
                if (!activityHolder.getActivity().isFinishing()) {
                    if (!TextUtils.isEmpty(outputPath)) {
                        releasePlayer();
                        AnalyticsLogger.logAudioSelection(activityHolder.getActivity(), themeId, audioId, audioName, getDuration(new File(outputPath)));
                        AndroidBridge.sendAudioToUnity(activityHolder.getActivity(), outputPath);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        activityHolder.getActivity().finish();
                    } else activityHolder.getActivity().finish();
                }
            }
            @Override
            public void onFFmpegFailed(String msg) {
                progressDialog.dismiss();
            }
            @Override
            public void onFFmpegCancel() {
            }
        }).execute(command);
    }
    /**
     * Creates the download folder when it is missing. It returns true for the first listed file
     * whose name starts with name and stores that file's path in foundPath. Matching is by prefix,
     * so "Rain" matches "Rain.mp3" and also "Rainbow.mp3", and the listing order decides which one
     * wins.
     */
    private boolean findDownloadedFile(String name) {
        File downloadDir = new File(AppUtils.getDownloadDirPath(activityHolder.getActivity()));
        if (!downloadDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            downloadDir.mkdirs();
        }
        if (downloadDir.exists() && downloadDir.listFiles() != null && downloadDir.listFiles().length > 0) {
            File[] listFiles = downloadDir.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (File value : listFiles) {
                    String fileName = value.getName();
                    if (fileName.startsWith(name)) {
                        foundPath = value.getPath();
                        return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * Builds a model from a local file with its start at 0. It returns null when either duration
     * string is empty or parsing fails.
     */
    public MusicModel createMusicModel(File file, String duration, String durationTime) {
        try {
            if (!TextUtils.isEmpty(duration) && !TextUtils.isEmpty(durationTime)) {
                int second = (int) Long.parseLong(duration);
                // The initial stop position is capped at 30 seconds
                int stopPos = 30000;
                // For example, a duration of "45000" gives stopPos 30000, while "12000" leaves
                // stopPos at 12000. The full length is still stored as the duration and the range
                // maximum.
                if (second >= stopPos) second = stopPos;
                else stopPos = ((int) Long.parseLong(duration));
                return new MusicModel(file.getName(), file.getAbsolutePath(), ((int) Long.parseLong(duration)),
                        false, false, file.lastModified(), durationTime, 0, stopPos, 0,
                        ((int) Long.parseLong(duration)));
            }
        } catch (Exception ignored) {}
        return null;
    }
    /**
     * Reads the duration in milliseconds from the file's metadata and formats it with
     * AppUtils.formatDuration. It returns null on any failure, and callers treat that as unusable
     * through TextUtils.isEmpty.
     */
    private String getDuration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return AppUtils.formatDuration(Long.parseLong(time));
        } catch (Exception ignored) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
    /**
     * Only files ending in .mp3 or .MP3 that are longer than 10000 ms qualify. A 9500 ms clip adds
     * nothing and leaves its folder open for a later file. An accepted folder is recorded in dirs
     * so queryFolders skips its remaining entries.
     */
    private void addFolderIfValid(File file, ArrayList<File> dirs, ArrayList<AudioFolderModel> audioFolders) {
        File folder = file.getParentFile();
        String parentName = folder.getName();
        String songName = file.getName();
        if (songName.endsWith(".mp3") || songName.endsWith(".MP3")) {
            String duration = AppUtils.getVideoDuration(file);
            String durationTime = getDuration(file);
            if (!TextUtils.isEmpty(duration) && !TextUtils.isEmpty(durationTime) && Long.parseLong(duration) > 10000) {

                try {
                    AudioFolderModel audioFolderModel = new AudioFolderModel(parentName);
                    audioFolderModel.setFolderPath(file.getParentFile().getPath());
                    dirs.add(file.getParentFile());
                    audioFolders.add(audioFolderModel);
                } catch (Exception ignored) {
                }
            }
        }
    }
    /**
     * Does nothing when no player exists. Otherwise it also cancels the stop-position checker,
     * gives up audio focus and nulls the field, so playAudio builds a new player next time.
     */
    private void releasePlayer() {
        try {
            if (mediaPlayer != null) {
                if (handler != null) handler.removeCallbacks(progressRunnable);
                audioManager.abandonAudioFocus(this);
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {e.printStackTrace();}
    }
    /**
     * Routes each click id emitted by view.clickEvents() to onTabClick. start() passes the returned
     * subscription to disposable.
     */
    private Disposable subscribeTabClicks() {
        return view.clickEvents().subscribe(this::onTabClick);
    }
    /**
     * Handles the back button and the music and local section headers. Any other id is ignored.
     */
    private void onTabClick(Integer id) throws Exception {
        switch (id){
            case R.id.ivBack: activityHolder.getActivity().onBackPressed();break;
            case R.id.tvMusic: switchTab(false);break;
            case R.id.tvLocal: switchTab(true);break;
        }
    }

    /**
     * Used when downloadFile has no usable file name.
     */
    private void showErrorMessage() {
        activityHolder.getActivity().showMessage(activityHolder.getActivity().getString(R.string.error_occur), true);
    }

    /**
     * Called from emitCatFolders through runOnUiThread when the cache file exists.
     */
    private void hideNoConnectionView() {view.hideNoConnection();}

    /**
     * Shown when emitCatFolders finds no cache file.
     */
    private void showNoConnectionOnEmpty() {
        view.showNoConnection();
    }

    /**
     * Shown by loadContent when no cache exists, until a first successful fetch writes one.
     */
    private void showNoConnectionView() {
        view.showNoConnection();
    }
    /**
     * Shown after any failed download step, through runOnUiThread.
     */
    private void showDownloadFailure() {
        activityHolder.getActivity().showMessage(activityHolder.getActivity().getString(R.string.error_occur), true);
    }
}
