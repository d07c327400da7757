/*
 * Describes one media item as a MediaType plus file paths for image, thumbnail, audio, video and
 * stored copies. It also carries thumbnail sizes, document details and upload or compression
 * flags. The type is fixed at construction, and each instance gets a random uniqueId so separate
 * items can be told apart. Every other field is plain state that callers set through setters or
 * public fields.
 */
package com.ralvotra.android.rest.model;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.math.BigInteger;
import java.security.SecureRandom;

public class PostDataFile implements Serializable {

    public enum MediaType {
        Image, Video, Document, Audio
    }

    /**
     * Static and shared by all instances, so it is created once and is not part of any instance's
     * serialized state.
     */
    private static SecureRandom random = new SecureRandom();

    public String uniqueId;

    /**
     * No setter exists, so the type given to the constructor stays for the object's whole life.
     */
    private MediaType type;
    private String imagePath;
    private String imageThumbnailPath;

    private String audioPath;

    private String videoPath;

    private String videoThumbnailPath;
    private Bitmap videoThumbnailBitmap;

    /**
     * Each thumbnail width and height starts at 100 until its setter changes it.
     */
    private int videoThumbnailPathWidth = 100;

    private int videoThumbnailPathHeight = 100;

    private int imageThumbnailPathWidth = 100;

    private int imageThumbnailPathHeight = 100;

    private String storedpath;

    public String documentType;

    public String documentName;

    public String documentEditedName;

    /**
     * Held as a long. documentSizeFormatted is a separate string and is not derived from this
     * value here.
     */
    public long documentSize;

    public String documentSizeFormatted;

    public String documentPath;

    public String documentUri;

    /**
     * A public field that also has isLoading and setLoading wrappers. Both routes change the same
     * value.
     */
    public boolean isLoading;

    public boolean isUploadedSuccessfully;

    public boolean isVideoCompressionDone;

    public boolean isMediaSelectedFromExistence;

    /**
     * Public and 0 by default; the constructor does not set it.
     */
    public int id;

    public PostDataFile(MediaType type) {
        this.type = type;

        // The id is 130 random bits written in base 32, at 5 bits per digit, so it has at most 26
        // characters. Leading zero digits are dropped, so some ids are shorter.
        uniqueId = new BigInteger(130, random).toString(32);
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public Bitmap getVideoThumbnailBitmap() {
        return videoThumbnailBitmap;
    }

    public void setVideoThumbnailBitmap(Bitmap videoThumbnailBitmap) {
        this.videoThumbnailBitmap = videoThumbnailBitmap;
    }

    public int getVideoThumbnailPathHeight() {
        return videoThumbnailPathHeight;
    }

    public void setVideoThumbnailPathHeight(int videoThumbnailPathHeight) {
        this.videoThumbnailPathHeight = videoThumbnailPathHeight;
    }

    public int getVideoThumbnailPathWidth() {
        return videoThumbnailPathWidth;
    }

    public void setVideoThumbnailPathWidth(int videoThumbnailPathWidth) {
        this.videoThumbnailPathWidth = videoThumbnailPathWidth;
    }

    public int getImageThumbnailPathHeight() {
        return imageThumbnailPathHeight;
    }

    public void setImageThumbnailPathHeight(int imageThumbnailPathHeight) {
        this.imageThumbnailPathHeight = imageThumbnailPathHeight;
    }

    public int getImageThumbnailPathWidth() {
        return imageThumbnailPathWidth;
    }

    public void setImageThumbnailPathWidth(int imageThumbnailPathWidth) {
        this.imageThumbnailPathWidth = imageThumbnailPathWidth;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public MediaType getType() {
        return type;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageThumbnailPath() {
        return imageThumbnailPath;
    }

    public void setImageThumbnailPath(String imageThumbnailPath) {
        this.imageThumbnailPath = imageThumbnailPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoThumbnailPath() {
        return videoThumbnailPath;
    }

    public void setVideoThumbnailPath(String videoThumbnailPath) {
        this.videoThumbnailPath = videoThumbnailPath;
    }

    public String getStoredpath() {
        return storedpath;
    }

    public void setStoredpath(String storedpath) {
        this.storedpath = storedpath;
    }

}
