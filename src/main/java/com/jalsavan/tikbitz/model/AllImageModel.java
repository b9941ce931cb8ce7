/*
 * Describes one image or video entry, built either from per-file dates and names or from folder
 * data. Alongside that it carries selection state, counters, on-screen view references and banner
 * text styling. It travels between Android components as a Parcelable, so writeToParcel and the
 * Parcel constructor must handle the same fields in the same order. The View, ConstraintLayout,
 * File and isTitle fields are left out of the parcel and come back as null or false.
 */
package com.jalsavan.tikbitz.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import media.MediaItem;

import java.io.File;

public class AllImageModel extends MediaItem implements Parcelable {
    private String imagePath;
    private int id;
    private long addedDate;
    private long modifiedDate;
    private long dateTaken;
    private String name;
    private String title;
    private boolean isPhoto;
    private String folderName;
    private int folderId;
    private String albumName;
    private boolean isVideo;
    private boolean isSelected;
    private int selectionCount;
    private int position;
    private int globalImageCount;
    private int globalVideoCount;
    /**
     * childView, file and view are never written to a Parcel, so an instance rebuilt from one has
     * them null.
     */
    private View childView;
    private int viewPosition;
    private File file;
    private ConstraintLayout view;
    private boolean isSameSelection;


    /**
     * The five banner styling strings start empty, but bannerText starts null. After a Parcel
     * round trip each holds whatever was written, null included.
     */
    private String bannerX = "";
    private String bannerY = "";
    private String fontName = "";
    private String fontColor = "";
    private String fontSize = "";


    private String bannerText;

    /**
     * isTitle is not parcelled, so it reads false after a round trip.
     */
    private boolean isTitle = false;

    public boolean isTitle() {
        return isTitle;
    }

    /**
     * This boolean overload sits beside setTitle(String): setTitle(true) sets the isTitle flag,
     * while setTitle("x") sets the title text. Choose the overload by argument type with care.
     */
    public void setTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }

    /**
     * Builds a file entry from per-file data. folderName, folderId, albumName and file stay at
     * their defaults, null or zero.
     */
    public AllImageModel(int id, String imagePath, long addedDate, long modifiedDate, long dateTaken, String name, String title, boolean isPhoto, boolean isVideo) {
        this.id = id;
        this.imagePath = imagePath;
        this.addedDate = addedDate;
        this.modifiedDate = modifiedDate;
        this.dateTaken = dateTaken;
        this.name = name;
        this.title = title;
        this.isPhoto = isPhoto;
        this.isVideo = isVideo;
    }

    /**
     * Builds a folder entry, leaving imagePath, id, the dates, name and title null or zero.
     * folderName, folderId and albumName have no setters, so this constructor and the Parcel
     * constructor are the only ways to fill them.
     */
    public AllImageModel(String folderName, int folderId,
                         String albumName, boolean isVideo,
                         boolean isPhoto, File file) {
        this.folderId = folderId;
        this.folderName = folderName;
        this.albumName = albumName;
        this.isVideo = isVideo;
        this.isPhoto = isPhoto;
        this.file = file;
    }

    public AllImageModel() {
    }

    /**
     * Reads fields in exactly writeToParcel's order. A field added to one side and not the other
     * shifts every later read. For example, isVideo and isPhoto must stay in that order on both
     * sides or their values swap.
     */
    protected AllImageModel(Parcel in) {
        imagePath = in.readString();
        id = in.readInt();
        addedDate = in.readLong();
        modifiedDate = in.readLong();
        dateTaken = in.readLong();
        name = in.readString();
        title = in.readString();
        folderName = in.readString();
        folderId = in.readInt();
        albumName = in.readString();
        // Booleans are single bytes, and any nonzero byte reads as true.
        isVideo = in.readByte() != 0;
        isPhoto = in.readByte() != 0;
        isSelected = in.readByte() != 0;
        selectionCount = in.readInt();
        position = in.readInt();
        globalImageCount = in.readInt();
        globalVideoCount = in.readInt();
        viewPosition = in.readInt();
        isSameSelection = in.readByte() != 0;
        // bannerText sits between isSameSelection and bannerX in both methods.
        bannerText = in.readString();

        bannerX = in.readString();
        bannerY = in.readString();
        fontName = in.readString();
        fontColor = in.readString();
        fontSize = in.readString();
    }

    public long getAddedDate() {
        return addedDate;
    }

    public void setAddedDate(long addedDate) {
        this.addedDate = addedDate;
    }

    public String getAlbumName() {
        return albumName;
    }


    public String getBannerText() {
        return bannerText;
    }

    public void setBannerText(String bannerText) {
        this.bannerText = bannerText;
    }

    public String getBannerX() {
        return bannerX;
    }

    public void setBannerX(String bannerX) {
        this.bannerX = bannerX;
    }

    public String getBannerY() {
        return bannerY;
    }

    public void setBannerY(String bannerY) {
        this.bannerY = bannerY;
    }

    public View getChildView() {
        return childView;
    }

    public void setChildView(View childView) {
        this.childView = childView;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getFolderId() {
        return folderId;
    }

    public String getFolderName() {
        return folderName;
    }


    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getFontSize() {
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    /**
     * The two global counts hold whatever the setters last stored; nothing here computes them.
     */
    public int getGlobalImageCount() {
        return globalImageCount;
    }

    public int getGlobalVideoCount() {
        return globalVideoCount;
    }

    public int getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public int getSelectionCount() {
        return selectionCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ConstraintLayout getView() {
        return view;
    }

    public void setView(ConstraintLayout view) {
        this.view = view;
    }

    public int getViewPosition() {
        return viewPosition;
    }

    public boolean isPhoto() {
        return isPhoto;
    }

    public boolean isSameSelection() {
        return isSameSelection;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setGlobalImageCount(int globalImageCount) {
        this.globalImageCount = globalImageCount;
    }

    public void setGlobalVideoCount(int globalVideoCount) {
        this.globalVideoCount = globalVideoCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModifiedDate(long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(boolean photo) {
        isPhoto = photo;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSameSelection(boolean sameSelection) {
        isSameSelection = sameSelection;
    }

    /**
     * Stored as given, with no range check.
     */
    public void setSelectionCount(int count) {
        this.selectionCount = count;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public void setViewPosition(int viewPosition) {
        this.viewPosition = viewPosition;
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imagePath);
        dest.writeInt(id);
        dest.writeLong(addedDate);
        dest.writeLong(modifiedDate);
        dest.writeLong(dateTaken);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(folderName);
        dest.writeInt(folderId);
        dest.writeString(albumName);
        dest.writeByte((byte) (isVideo ? 1 : 0));
        dest.writeByte((byte) (isPhoto ? 1 : 0));
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeInt(selectionCount);
        dest.writeInt(position);
        dest.writeInt(globalImageCount);
        dest.writeInt(globalVideoCount);
        dest.writeInt(viewPosition);
        dest.writeByte((byte) (isSameSelection ? 1 : 0));
        dest.writeString(bannerText);
        dest.writeString(bannerX);
        dest.writeString(bannerY);
        dest.writeString(fontName);
        dest.writeString(fontColor);
        dest.writeString(fontSize);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances, and createFromParcel hands
     * the Parcel to the protected constructor.
     */
    public static final Creator<AllImageModel> CREATOR = new Creator<AllImageModel>() {
        @Override
        public AllImageModel createFromParcel(Parcel in) {
            return new AllImageModel(in);
        }

        @Override
        public AllImageModel[] newArray(int size) {
            return new AllImageModel[size];
        }
    };
}
