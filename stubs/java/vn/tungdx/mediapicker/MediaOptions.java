/*
 * Stand-in for the MediaPicker library (vn.tungdx.mediapicker), which no registry here serves.
 * Written from the app's calls; not the library's code.
 */
package vn.tungdx.mediapicker;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * What the picker offers: photos or videos, one or several (up to a limit), camera capture,
 * the items already selected, and for a single photo whether to crop it (to a fixed aspect
 * ratio) into a given file.
 */
public class MediaOptions implements Parcelable {
    boolean selectVideo;
    boolean canSelectMultiPhoto;
    boolean canSelectMultiVideo;
    boolean canCaptureMedia;
    boolean isCropped;
    boolean fixAspectRatio;
    int aspectX = 1;
    int aspectY = 1;
    int maxImageSelectionLimit = Integer.MAX_VALUE;
    boolean fromNews;
    File croppedFile;
    ArrayList<MediaItem> mediaListSelected = new ArrayList<>();

    MediaOptions() {
    }

    /** One photo from the gallery, no capture, no crop. */
    public static MediaOptions createDefault() {
        return new Builder().build();
    }

    /** Whether several items may be chosen for the kind being picked. */
    boolean canSelectMultiple() {
        return selectVideo ? canSelectMultiVideo : canSelectMultiPhoto;
    }

    protected MediaOptions(Parcel in) {
        selectVideo = in.readInt() == 1;
        canSelectMultiPhoto = in.readInt() == 1;
        canSelectMultiVideo = in.readInt() == 1;
        canCaptureMedia = in.readInt() == 1;
        isCropped = in.readInt() == 1;
        fixAspectRatio = in.readInt() == 1;
        aspectX = in.readInt();
        aspectY = in.readInt();
        maxImageSelectionLimit = in.readInt();
        fromNews = in.readInt() == 1;
        String cropped = in.readString();
        croppedFile = cropped == null ? null : new File(cropped);
        mediaListSelected = in.createTypedArrayList(MediaItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(selectVideo ? 1 : 0);
        dest.writeInt(canSelectMultiPhoto ? 1 : 0);
        dest.writeInt(canSelectMultiVideo ? 1 : 0);
        dest.writeInt(canCaptureMedia ? 1 : 0);
        dest.writeInt(isCropped ? 1 : 0);
        dest.writeInt(fixAspectRatio ? 1 : 0);
        dest.writeInt(aspectX);
        dest.writeInt(aspectY);
        dest.writeInt(maxImageSelectionLimit);
        dest.writeInt(fromNews ? 1 : 0);
        dest.writeString(croppedFile == null ? null : croppedFile.getAbsolutePath());
        dest.writeTypedList(mediaListSelected);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaOptions> CREATOR = new Creator<MediaOptions>() {
        @Override
        public MediaOptions createFromParcel(Parcel in) {
            return new MediaOptions(in);
        }

        @Override
        public MediaOptions[] newArray(int size) {
            return new MediaOptions[size];
        }
    };

    /** Builds MediaOptions; photos are picked unless selectVideo is called. */
    public static class Builder {
        private final MediaOptions options = new MediaOptions();

        public Builder selectPhoto() {
            options.selectVideo = false;
            return this;
        }

        public Builder selectVideo() {
            options.selectVideo = true;
            return this;
        }

        public Builder canSelectMultiPhoto(boolean canSelectMulti) {
            options.canSelectMultiPhoto = canSelectMulti;
            return this;
        }

        public Builder canSelectMultiVideo(boolean canSelectMulti) {
            options.canSelectMultiVideo = canSelectMulti;
            return this;
        }

        /** Offers taking a new photo or video with the camera app. */
        public Builder canCaptureMedia(boolean canCapture) {
            options.canCaptureMedia = canCapture;
            return this;
        }

        /** The items shown as already selected (null for none). */
        public Builder setMediaListSelected(List<MediaItem> mediaListSelected) {
            options.mediaListSelected = mediaListSelected == null
                    ? new ArrayList<MediaItem>() : new ArrayList<>(mediaListSelected);
            return this;
        }

        /** Crops a picked photo before returning it (see getUriCropped). */
        public Builder setIsCropped(boolean isCropped) {
            options.isCropped = isCropped;
            return this;
        }

        /** Crops to aspectX:aspectY rather than keeping the whole photo. */
        public Builder setFixAspectRatio(boolean fixAspectRatio) {
            options.fixAspectRatio = fixAspectRatio;
            return this;
        }

        public Builder setAspectX(int aspectX) {
            options.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            options.aspectY = aspectY;
            return this;
        }

        /** The file the cropped photo is written to (a new cache file if not set). */
        public Builder setCroppedFile(File croppedFile) {
            options.croppedFile = croppedFile;
            return this;
        }

        /** At most this many photos may be selected. */
        public Builder setMaxImageSelectionLimit(int limit) {
            options.maxImageSelectionLimit = limit;
            return this;
        }

        /** Marks a pick for a news post; the stand-in applies no extra rule for it. */
        public Builder isFromNews(boolean fromNews) {
            options.fromNews = fromNews;
            return this;
        }

        public MediaOptions build() {
            return options;
        }
    }
}
