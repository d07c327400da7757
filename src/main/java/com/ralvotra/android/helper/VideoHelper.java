/*
 * Reads a video's dimensions and bitrate with MediaMetadataRetriever and works out whether, and to
 * what size and bitrate, it should be re-encoded. getCalculatedValuesFromPath and needConversion
 * each parse the bitrate into kilobits per second and compare it with
 * AppConstants.Limits.VIDEO_BITRATE_LIMIT. They release their retriever in a finally block.
 * getCalculatedValuesFromPath then hands the parsed numbers to getCalculatedValues.
 * getOutputResolution separately caps the shorter side at 720 while keeping the aspect ratio.
 */
package com.ralvotra.android.helper;

import android.media.MediaMetadataRetriever;

import com.ralvotra.android.constants.AppConstants;

public class VideoHelper {

    /**
     * Returns null when height, width or bitrate is missing or non-numeric, because
     * Integer.parseInt throws and the exception is caught below.
     */
    public static int[] getCalculatedValuesFromPath(String filePath) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(filePath);

        String height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        String bitrate = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        try {
            // The retriever reports bits per second, so 2500000 becomes 2500 here, in the same
            // unit as the limit.
            int bitrateValue = Integer.parseInt(bitrate) / 1000;

            // Height is passed as heightValue, so the result is {flag, bitrate, height, width}.
            return getCalculatedValues(bitrateValue, Integer.parseInt(height), Integer.parseInt(width));

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static boolean needConversion(String filePath){
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(filePath);
        String bitrate = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        try {
            int bitrateValue = Integer.parseInt(bitrate) / 1000;

            return bitrateValue > AppConstants.Limits.VIDEO_BITRATE_LIMIT;

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Also false when the bitrate is missing or unparsable.
        return false;
    }

    // Returns {resize flag, bitrate, first dimension, second dimension}, scaled so the shorter side matches the target resolution
    public static int[] getCalculatedValues(int bitrateValue, float heightValue, float widthValue){
        int video_resize = 0;
        // With the bitrate within the limit, the flag stays 0 and the bitrate is kept, but the
        // size is still scaled to a 240 short side.
        float resolution = 240.0f;
        float shortSide;
        if(heightValue < widthValue){
            shortSide = heightValue;
        }else{
            shortSide = widthValue;
        }

        if(bitrateValue > AppConstants.Limits.VIDEO_BITRATE_LIMIT){
            video_resize = 1;
            bitrateValue = AppConstants.Limits.VIDEO_BITRATE_LIMIT;
            // For 1080 high by 1920 wide, 1080 exceeds 320, so the result is 320 by 568. A short
            // side of 320 or less keeps the original size.
            if(shortSide > 320.0f){
                resolution = 320.0f;
            }else{
                if (heightValue < widthValue) {
                    resolution = heightValue;
                } else
                    resolution = widthValue;
            }
        }

        // Equal sides take the else branch, and both become resolution. The int casts below
        // truncate fractions.
        if (heightValue < widthValue) {
            widthValue = widthValue / heightValue * resolution;
            heightValue = resolution;
        } else {
            heightValue = heightValue / widthValue * resolution;
            widthValue = resolution;

        }

        int[] res={video_resize, bitrateValue, (int)heightValue,(int)widthValue};
        return res;
    }

    public static int[] getOutputResolution(float width, float height){
        float shortSide;
        if(width < height){
            shortSide = width;
        }else{
            shortSide = height;
        }
        // For 1080 wide by 1920 high, the short side is capped to 720 and height becomes
        // 1920/1080*720 = 1280. Unlike getCalculatedValues, this returns {width, height}.
        if (shortSide > 720.0f) {
            shortSide = 720.0f;
        }
        if (width < height) {
            height = height / width * shortSide;

            width = shortSide;
        } else {
            width = width / height * shortSide;
            height = shortSide;
        }
        int[] res={(int)width, (int)height};
        return res;
    }
}
