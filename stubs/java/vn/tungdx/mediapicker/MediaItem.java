/*
 * Stand-in for the MediaPicker library (vn.tungdx.mediapicker), which no registry here serves.
 * Written from the app's calls; not the library's code.
 */
package vn.tungdx.mediapicker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

/**
 * One picked photo or video: its original uri (and file path once known) and, for a photo the
 * picker cropped, the uri of the cropped file.
 */
public class MediaItem implements Parcelable {
    public static final int PHOTO = 1;
    public static final int VIDEO = 2;

    private final int type;
    private Uri uriOrigin;
    private Uri uriCropped;
    /** The original file's path; null until known (see getPathOrigin). */
    public String pathOrigin;

    /** @param type 1 for a photo, 2 for a video */
    public MediaItem(int type, Uri uriOrigin) {
        this.type = type;
        this.uriOrigin = uriOrigin;
    }

    protected MediaItem(Parcel in) {
        type = in.readInt();
        uriOrigin = in.readParcelable(Uri.class.getClassLoader());
        uriCropped = in.readParcelable(Uri.class.getClassLoader());
        pathOrigin = in.readString();
    }

    public boolean isPhoto() {
        return type == PHOTO;
    }

    public boolean isVideo() {
        return type == VIDEO;
    }

    public Uri getUriOrigin() {
        return uriOrigin;
    }

    public void setUriOrigin(Uri uriOrigin) {
        this.uriOrigin = uriOrigin;
        this.pathOrigin = null;
    }

    public Uri getUriCropped() {
        return uriCropped;
    }

    void setUriCropped(Uri uriCropped) {
        this.uriCropped = uriCropped;
    }

    /**
     * The original file's path: the known path, the path of a file uri, or the media store's
     * data column for a content uri; null when the uri names no file (then the caller copies the
     * content itself).
     */
    public String getPathOrigin(Context context) {
        if (pathOrigin != null || uriOrigin == null) {
            return pathOrigin;
        }
        if ("file".equals(uriOrigin.getScheme())) {
            pathOrigin = uriOrigin.getPath();
        } else if ("content".equals(uriOrigin.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            try (Cursor cursor = context.getContentResolver().query(uriOrigin, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    pathOrigin = cursor.getString(0);
                }
            } catch (RuntimeException e) {
                pathOrigin = null;
            }
        }
        return pathOrigin;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaItem && ((MediaItem) o).type == type
                && uriOrigin != null && uriOrigin.equals(((MediaItem) o).uriOrigin);
    }

    @Override
    public int hashCode() {
        return uriOrigin == null ? type : uriOrigin.hashCode() * 31 + type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeParcelable(uriOrigin, flags);
        dest.writeParcelable(uriCropped, flags);
        dest.writeString(pathOrigin);
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
