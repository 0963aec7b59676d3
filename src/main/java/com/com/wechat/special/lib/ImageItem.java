/*
 * Plain data holder for a list entry that can be passed between components as a Parcelable. The
 * Parcel constructor and writeToParcel transfer the eight text and number fields, and CREATOR
 * rebuilds instances from a Parcel.
 */
package com.com.wechat.special.lib;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class ImageItem implements Parcelable {
    private String title = null;
    private String subtitle = null;
    private String url = null;
    private String imageUrl = null;
    /**
     * Stays -1 until setType is called; position starts at 0.
     */
    private int type = -1;
    private String label = null;
    private int position;
    private String content;
    /**
     * Not written to the Parcel, so an item rebuilt through CREATOR always has a null icon.
     */
    private Drawable icon = null;
    
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ImageItem() {
    }

    /**
     * Must read in exactly the order writeToParcel writes: title, subtitle, url, imageUrl, type,
     * label, position, content. Reordering either side swaps values between fields of the same
     * kind or reads an int where a string was written.
     */
    protected ImageItem(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        url = in.readString();
        imageUrl = in.readString();
        type = in.readInt();
        label = in.readString();
        position = in.readInt();
        content = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means no special objects such as file descriptors are in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(url);
        dest.writeString(imageUrl);
        dest.writeInt(type);
        dest.writeString(label);
        dest.writeInt(position);
        dest.writeString(content);
    }

    /**
     * The platform calls createFromParcel to restore one item and newArray to make arrays of them.
     */
    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
