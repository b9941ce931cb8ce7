/*
 * Holds one theme's settings: text styling, media links, audio timing and visual effect objects,
 * plus local file paths and flags. Gson fills the annotated fields from JSON under the short keys
 * given. Parcelable lets a whole Theme, with its nested Video, Banner, ImageTransitions and effect
 * objects, be passed between Android components. The Parcel constructor and writeToParcel must
 * read and write the same fields in the same order, since a Parcel has no field names and any
 * mismatch shifts every later value.
 */
package com.jalsavan.tikbitz.model.themes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Theme implements Parcelable {
    @SerializedName("id")
    private String id;
    @SerializedName("dl")
    private Integer downloads;
    @SerializedName("mt")
    private String mediaType;
    @SerializedName("iRAd")
    private Boolean isRewardAd;
    @SerializedName("iATS")
    private Boolean isAllTextSame;
    @SerializedName("t")
    private String text;
    @SerializedName("x")
    private String x;
    @SerializedName("y")
    private String y;
    @SerializedName("f")
    private String font;
    @SerializedName("tS")
    private int tSize;
    @SerializedName("tC")
    private String tColor;
    @SerializedName("v")
    private Video videos;
    @SerializedName("g")
    private List<Banner> gif = null;
    @SerializedName("b")
    private List<Banner> banner = null;
    @SerializedName("thN")
    private String themeName;
    @SerializedName("spd")
    private Integer speed;
    @SerializedName("bt")
    private Double beat;
    @SerializedName("aId")
    private String audioId;
    @SerializedName("oN")
    private Integer orderNumber;
    @SerializedName("msk")
    private List<ImageTransitions> maskingLst = new ArrayList<ImageTransitions>();
    @SerializedName("iT")
    private ImageTransitions imageTransitions;
    @SerializedName("mE")
    private MediaEffect mediaEffect;
    @SerializedName("fr")
    private Frames frames;
    @SerializedName("eq")
    private Equalizers equalizers;
    @SerializedName("ov")
    private Overlays overlays;
    @SerializedName("pr")
    private Particles particles;

    @SerializedName("cvP")
    private String coverPageImage;

    /**
     * These fields carry no SerializedName, so Gson matches them by their Java field names. They
     * are mainly set through the setters here and still travel in the Parcel.
     */
    private String bannerPath;
    /**
     * Starts as an empty string rather than null for instances built through the no-arg
     * constructor; a Parcel copy holds whatever was written, null included.
     */
    private String videoPath = "";
    private String videoAudioPath;
    private boolean isDownloaded;
    private String audioPath;
    private boolean isBlack;

    /**
     * Rebuilds a Theme in exactly the order writeToParcel writes it, so a new field must be added
     * at the same place in both methods.
     */
    protected Theme(Parcel in) {
        id = in.readString();
        // A presence byte comes before each nullable number: 0 means null and 1 means an int
        // follows. Without it a null Integer could not be told apart from a real value.
        if (in.readByte() == 0) {
            downloads = null;
        } else {
            downloads = in.readInt();
        }
        mediaType = in.readString();
        byte tmpIsRewardAd = in.readByte();
        // Booleans are stored as three states: 0 is null, 1 is true, 2 is false. For example,
        // false is written as 2, which is not 0 and not 1, so it reads back as false.
        isRewardAd = tmpIsRewardAd == 0 ? null : tmpIsRewardAd == 1;
        byte tmpIsAllTextSame = in.readByte();
        isAllTextSame = tmpIsAllTextSame == 0 ? null : tmpIsAllTextSame == 1;
        text = in.readString();
        x = in.readString();
        y = in.readString();
        font = in.readString();
        // tSize is a primitive int, so it has no presence byte and is always written; a JSON
        // object without this key leaves it at 0.
        tSize = in.readInt();
        tColor = in.readString();
        videos = in.readParcelable(Video.class.getClassLoader());
        // createTypedArrayList returns null when the list was written as null, which keeps a
        // missing list missing rather than empty.
        gif = in.createTypedArrayList(Banner.CREATOR);
        banner = in.createTypedArrayList(Banner.CREATOR);
        themeName = in.readString();
        if (in.readByte() == 0) {
            speed = null;
        } else {
            speed = in.readInt();
        }
        if (in.readByte() == 0) {
            beat = null;
        } else {
            beat = in.readDouble();
        }
        audioId = in.readString();
        if (in.readByte() == 0) {
            orderNumber = null;
        } else {
            orderNumber = in.readInt();
        }
        // Replaces the field's empty-list default, so after unparceling this can be null.
        maskingLst = in.createTypedArrayList(ImageTransitions.CREATOR);
        imageTransitions = in.readParcelable(ImageTransitions.class.getClassLoader());
        mediaEffect = in.readParcelable(MediaEffect.class.getClassLoader());
        frames = in.readParcelable(Frames.class.getClassLoader());
        equalizers = in.readParcelable(Equalizers.class.getClassLoader());
        overlays = in.readParcelable(Overlays.class.getClassLoader());
        particles = in.readParcelable(Particles.class.getClassLoader());
        coverPageImage = in.readString();
        bannerPath = in.readString();
        videoPath = in.readString();
        videoAudioPath = in.readString();
        // Plain booleans use a single byte with no null state; any nonzero byte reads as true.
        isDownloaded = in.readByte() != 0;
        audioPath = in.readString();
        isBlack = in.readByte() != 0;
    }

    /**
     * Android calls this to rebuild Theme objects from a Parcel; it also builds typed arrays of
     * the right size.
     */
    public static final Creator<Theme> CREATOR = new Creator<Theme>() {
        @Override
        public Theme createFromParcel(Parcel in) {
            return new Theme(in);
        }

        @Override
        public Theme[] newArray(int size) {
            return new Theme[size];
        }
    };

    public boolean isBlack() {
        return isBlack;
    }

    public void setBlack(boolean black) {
        isBlack = black;
    }

    public String gettColor() {
        return tColor;
    }

    public int gettSize() {
        return tSize;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public String getVideoAudioPath() {
        return videoAudioPath;
    }

    public void setVideoAudioPath(String videoAudioPath) {
        this.videoAudioPath = videoAudioPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getBannerPath() {
        return bannerPath;
    }

    public void setBannerPath(String bannerPath) {
        this.bannerPath = bannerPath;
    }

    public List<ImageTransitions> getMaskingLst() {
        return maskingLst;
    }

    public void setMaskingLst(List<ImageTransitions> maskingLst) {
        this.maskingLst = maskingLst;
    }

    public String getCoverPageImage() {
        return coverPageImage;
    }

    public void setCoverPageImage(String coverPageImage) {
        this.coverPageImage = coverPageImage;
    }

    public ImageTransitions getImageTransitions() {
        return imageTransitions;
    }

    public void setImageTransitions(ImageTransitions imageTransitions) {
        this.imageTransitions = imageTransitions;
    }

    public MediaEffect getMediaEffect() {
        return mediaEffect;
    }

    public void setMediaEffect(MediaEffect mediaEffect) {
        this.mediaEffect = mediaEffect;
    }

    public Frames getFrames() {
        return frames;
    }

    public void setFrames(Frames frames) {
        this.frames = frames;
    }

    public Equalizers getEqualizers() {
        return equalizers;
    }

    public void setEqualizers(Equalizers equalizers) {
        this.equalizers = equalizers;
    }

    public Overlays getOverlays() {
        return overlays;
    }

    public void setOverlays(Overlays overlays) {
        this.overlays = overlays;
    }

    public Particles getParticles() {
        return particles;
    }

    public void setParticles(Particles particles) {
        this.particles = particles;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getDownloads() {
        return downloads;
    }

    public void setDownloads(Integer downloads) {
        this.downloads = downloads;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Returns a Boolean that may be null when the key was absent, so unboxing it straight to
     * boolean would throw.
     */
    public Boolean getRewardAd() {
        return isRewardAd;
    }

    public void setRewardAd(Boolean rewardAd) {
        isRewardAd = rewardAd;
    }

    public Boolean getAllTextSame() {
        return isAllTextSame;
    }

    public void setAllTextSame(Boolean allTextSame) {
        isAllTextSame = allTextSame;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public void settSize(int tSize) {
        this.tSize = tSize;
    }

    public void settColor(String tColor) {
        this.tColor = tColor;
    }

    public Video getVideos() {
        return videos;
    }

    public void setVideos(Video videos) {
        this.videos = videos;
    }

    public List<Banner> getGif() {
        return gif;
    }

    public void setGif(List<Banner> gif) {
        this.gif = gif;
    }

    public List<Banner> getBanner() {
        return banner;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public Integer getSpeed() {
        return speed;
    }

    public void setSpeed(Integer speed) {
        this.speed = speed;
    }

    public Double getBeat() {
        return beat;
    }

    public void setBeat(Double beat) {
        this.beat = beat;
    }

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public Integer getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(Integer orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * Runs the field initializers, so videoPath starts as "" and maskingLst as an empty list until
     * they are overwritten.
     */
    public Theme() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        if (downloads == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(downloads);
        }
        dest.writeString(mediaType);
        // Nested ternary: null becomes 0, true becomes 1, false becomes 2, matching the
        // three-state read in the constructor.
        dest.writeByte((byte) (isRewardAd == null ? 0 : isRewardAd ? 1 : 2));
        dest.writeByte((byte) (isAllTextSame == null ? 0 : isAllTextSame ? 1 : 2));
        dest.writeString(text);
        dest.writeString(x);
        dest.writeString(y);
        dest.writeString(font);
        dest.writeInt(tSize);
        dest.writeString(tColor);
        dest.writeParcelable(videos, flags);
        // writeTypedList handles a null list by writing a marker, so gif and banner may safely be
        // null here.
        dest.writeTypedList(gif);
        dest.writeTypedList(banner);
        dest.writeString(themeName);
        if (speed == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(speed);
        }
        // beat is a Double, so after its presence byte it is written as a full double, not an int.
        if (beat == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(beat);
        }
        dest.writeString(audioId);
        if (orderNumber == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(orderNumber);
        }
        dest.writeTypedList(maskingLst);
        dest.writeParcelable(imageTransitions, flags);
        dest.writeParcelable(mediaEffect, flags);
        dest.writeParcelable(frames, flags);
        dest.writeParcelable(equalizers, flags);
        dest.writeParcelable(overlays, flags);
        dest.writeParcelable(particles, flags);
        dest.writeString(coverPageImage);
        dest.writeString(bannerPath);
        dest.writeString(videoPath);
        dest.writeString(videoAudioPath);
        // isDownloaded and isBlack are primitives with no null state, so one byte of 1 or 0 is
        // enough.
        dest.writeByte((byte) (isDownloaded ? 1 : 0));
        dest.writeString(audioPath);
        dest.writeByte((byte) (isBlack ? 1 : 0));
    }
}
