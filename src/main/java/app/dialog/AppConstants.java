/*
 * The app's constants and the little static state the screens share: directory names, intent
 * extras, preference keys, API header names and the screen size. One class for all of them, so a
 * key that one screen writes and another reads is the same constant.
 */
package app.dialog;

public final class AppConstants {

    private AppConstants() {
    }

    // --- app shell, storage, dialogs ---
    // Folders under the media root, appended to it as they are, so they start with "/".
    public static final String APP_ROOT_DIR = "/TikBitz";
    public static final String DOWNLOAD_DIR = "/Download";
    public static final String LEGACY_DIR = "/Videos";
    public static final String SCOPED_DIR = "/MyVideos";
    public static final String TEMP_DIR = "/temp";
    public static final String VIDEO_DIR = "/Video";
    public static final String SAVED_VIDEOS_DIR = "/SavedVideos";
    public static final String OUTPUT_DIR = "/Output";
    // Folders under the files dir, joined with File.separator.
    public static final String DATA_DIR = "data";
    public static final String FILES_FOLDER = "files";
    public static final String MEDIA_FILES_DIR = "media";
    public static final String THEME_DIR = "theme";
    public static final String dataFileName = "serverAds.json";
    public static final String AUDIO_PATH_KEY = "audioPath";
    public static final int FALLBACK_WIDTH = 1080, FALLBACK_HEIGHT = 1920;
    public static final int FRAME_WIDTH = 120, FRAME_HEIGHT = 120;
    public static int SCREEN_WIDTH, SCREEN_HEIGHT;
    // API header names and the values the consent, asset-config and billing calls send.
    public static final String ACCESS_TOKEN = "accessToken";
    public static final String APP_VERSION = "appVersion";
    public static final String APP_VERSION_CODE = "appVersionCode";
    public static final String APP_PLATFORM = "platform";
    public static final String DEVICE_VERSION = "deviceVersion";
    public static final String PLATFORM_ANDROID = "android";
    public static final String APP_NAME_KEY = "appName";
    public static final String NON_PERSONALISED_KEY = "nonPersonalised";
    public static final String REMOVE_ADS_SKU = "remove_ads";

    // --- splash, update, preview, Unity, notifications ---
    public static final String FORCE_UPDATE = "forceUpdate";
    public static final String LOAD_APP = "loadApp";
    public static final String HOME_EXTRA = "homeExtra";
    public static final String OPEN_HOME = "openHome";
    public static final String OPEN_HOME_EXTRA = "openHomeExtra";
    public static final String HIDE_ADS = "hideAds";
    public static final String SPLASH_LOADED = "splashLoaded";
    public static final String ACTION_BROADCAST = "com.jalsavan.tikbitz.UNITY_BROADCAST";
    public static final String EXTRA_CAPTURE_INIT = "captureInit";
    public static final String CAPTURED_VIDEO_NAME = "capturedVideo.mp4";
    public static final String EXTRA_NOT_NOW_CLICKED = "notNowClicked";
    public static final String EXTRA_THEME_LIST = "themeList";
    public static final String EXTRA_THEME_DATA = "themeData";
    public static final String EXTRA_VALUE = "value";
    public static final String IS_LOCAL = "isLocal";
    public static final String IS_LIVE_CAMERA = "isLiveCamera";
    public static final String IS_FROM_LOADING = "isFromLoading";
    public static final String NOT_DATA = "notData";
    public static final String ASSET_PATH = "assetPath";
    public static final String SCREEN_NAME = "screenName";
    public static final String SHOW_AD = "showAd";
    public static final String IS_CATEGORY = "isCategory";
    public static String selectedThemeData;
    public static boolean skipUpdateCheck, isActivityVisible, unityResumed, isCaptureReady, isAdShowing;
    public static boolean firstThemeFlag, secondThemeFlag, thirdThemeFlag, fourthThemeFlag, fifthThemeFlag, sixthThemeFlag;

    // --- home, see-all, category, invite ---
    public static final String IS_INVITE_EARN = "isInviteEarn";
    public static final String IS_SEE_ALL = "isSeeAll";
    public static final String DATA_ID = "todaySpecial";
    public static final String THEME_NAME = "themeName";
    public static final String TEMP_FOLDER = "temp";
    public static final int OUTPUT_WIDTH = 720, OUTPUT_HEIGHT = 1280;
    public static int selectedCategory, selectedTheme, lastClickedPosition, themeListScrollPosition;
    public static boolean isDownloading;

    // --- theme download, background job ---
    // Folders under the files dir, joined with File.separator (theme banners: FILES_FOLDER/<id>).
    public static final String ASSET_DIR = "assetPack";
    public static final String AUDIO_DIR = "audio";
    public static final String THEME_VIDEO_DIR = "video";
    public static final String NAME_SEPARATOR = "_";
    // Asset types: the server's asset names, the asset folders' prefixes and the Unity JSON keys.
    public static final String PARTICLE_TYPE = "particle";
    public static final String EQUALIZER_TYPE = "equalizer";
    public static final String FRAME_TYPE = "frame";
    public static final String EFFECT_TYPE = "effect";
    public static final String FILTER_TYPE = "filter";
    public static final String OVERLAY_TYPE = "overlay";
    public static final String TRANSITION_TYPE = "transition";
    public static boolean PARTICLE_DOWNLOADED, EQUALIZER_DOWNLOADED, FRAME_DOWNLOADED, EFFECT_DOWNLOADED, OVERLAY_DOWNLOADED, TRANSITION_DOWNLOADED;
    // Keys of the theme JSON handed to Unity.
    public static final String ID_KEY = "id";
    public static final String AUDIO_PATH = "audioPath";
    public static final String VIDEO_PATH_KEY = "videoPathKey";
    public static final String KEY = "key";
    public static final String TAG = "tag";
    public static final String SPEED = "speed";
    public static final String BEAT = "beat";
    // Download screen, reward-ad result, background job and its broadcast.
    public static final String EARN_LABEL = "earnLabel";
    public static final String REWARD_AD_ACTION = "com.jalsavan.tikbitz.REWARD_AD";
    public static final String THEME_JSON = "themeJson";
    public static final String DOWNLOADED_ASSET = "com.jalsavan.tikbitz.DOWNLOADED_ASSET";
    public static final String EXTRA_COMMAND = "command";
    public static final String COMMAND_REFRESH = "refresh";
    public static final String EXTRA_RELOAD = "reload";
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_INTENT = "intent";
    public static final String EXTRA_THEME_NAME = "themeName";
    public static final java.util.List<com.google.android.gms.ads.nativead.NativeAd> NATIVE_AD_CACHE = new java.util.ArrayList<>();

    // --- gallery, crop, image edit, text ---
    public static final String ACTION_DONE = "actionDone";
    public static final String IMAGES_LIST = "imagesList";
    public static final String RESPONSE_STRING = "responseString";
    // JSON key of the image/banner list sent to Unity, the key TextModel reads back.
    public static final String IMAGE_LIST = "imageList";
    // Split on as a regular expression; neither occurs in a file path.
    public static final String PATH_SEPARATOR = "#";
    public static final String RECENT_SEPARATOR = ",";
    public static java.util.List<com.jalsavan.tikbitz.model.AllImageModel> selectedImageList = new java.util.ArrayList<>();
    public static boolean isLoading;

    // --- audio, video, creations ---
    public static final String VIDEO_PATH = "videoPath";
    public static final String IS_FROM_PREVIEW = "isFromPreview";
    public static final String MEDIA_TYPE_VIDEO = "video";
    public static final String MEDIA_LIST = "mediaList";
    public static final String IS_BACK_FROM_CREATION = "isBackFromCreation";
    public static final String AUDIO_MODE = "audioMode";
    public static final String IS_FINISHED = "isFinished";
    public static boolean adsEnabled, showPreviewAd;

    // --- exit, demo, ads list, privacy, licence ---
    public static final String EXTRA_FROM_DEMO = "isFromDemo";
    public static final String EXTRA_DEMO_SKIPPED = "isDemoSkipped";
}
