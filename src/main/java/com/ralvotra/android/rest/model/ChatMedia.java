package com.ralvotra.android.rest.model;

/**
 * A media file sent in chat: the upload answer of the media service, and the JSON body of an
 * image, audio or video chat message. duration is in seconds and set for audio.
 */
public class ChatMedia {

    private int id;
    private String mediaPath;
    private String thumbnailPath;
    private String mediaType;
    private String originalMediaName;
    private double duration;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getOriginalMediaName() {
        return originalMediaName;
    }

    public void setOriginalMediaName(String originalMediaName) {
        this.originalMediaName = originalMediaName;
    }

    /**
     * Boxed for the callers that read it as a Number; 0 for media other than audio, never null.
     */
    public Double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }
}
