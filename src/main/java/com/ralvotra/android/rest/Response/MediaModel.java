package com.ralvotra.android.rest.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.Serializable;

/**
 * One uploaded file (image, video, audio or document) as the media service describes it: its id,
 * names, path and thumbnail, type, size and pixel dimensions. Upload replies also carry the user's
 * consumed and allocated storage. status is false once the file was deleted on the server. The
 * download state (downloadedPercentage, the local file) lives only on the device.
 */
public class MediaModel implements Serializable {

    /**
     * Progress of a running download, 0 to 100. Set on the device only.
     */
    public int downloadedPercentage;
    /**
     * Where the downloaded copy was saved on the device. The server never sends it; it is kept
     * when the model is stored locally.
     */
    private String filePath;
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("mediaName")
    @Expose
    private String mediaName;
    @SerializedName("originalMediaName")
    @Expose
    private String originalMediaName;
    @SerializedName("mediaPath")
    @Expose
    private String mediaPath;
    @SerializedName("thumbnailPath")
    @Expose
    private String thumbnailPath;
    /**
     * Image, Video, Audio, or the document type such as PDF or XLSX.
     */
    @SerializedName("mediaType")
    @Expose
    private String mediaType;
    /**
     * Already formatted for display, e.g. "1.2 MB".
     */
    @SerializedName("mediaSize")
    @Expose
    private String mediaSize;
    @SerializedName("width")
    @Expose
    private int width;
    @SerializedName("height")
    @Expose
    private int height;
    @SerializedName("createdAt")
    @Expose
    private long createdAt;
    /**
     * True while the file still exists; a model built on the device starts available.
     */
    @SerializedName("status")
    @Expose
    private boolean status = true;
    @SerializedName("consumedSpace")
    @Expose
    private long consumedSpace;
    @SerializedName("totalAllocatedSpace")
    @Expose
    private long totalAllocatedSpace;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public String getOriginalMediaName() {
        return originalMediaName;
    }

    public void setOriginalMediaName(String originalMediaName) {
        this.originalMediaName = originalMediaName;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaSize() {
        return mediaSize;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public long getConsumedSpace() {
        return consumedSpace;
    }

    public long getTotalAllocatedSpace() {
        return totalAllocatedSpace;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFile(File file) {
        this.filePath = file == null ? null : file.getAbsolutePath();
    }

    /**
     * Two models are the same media when id and path match, so a copy from a reloaded list finds
     * its entry in the download queue.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaModel)) {
            return false;
        }
        MediaModel other = (MediaModel) obj;
        return id == other.id
                && (mediaPath == null ? other.mediaPath == null : mediaPath.equals(other.mediaPath));
    }

    @Override
    public int hashCode() {
        return id;
    }
}
