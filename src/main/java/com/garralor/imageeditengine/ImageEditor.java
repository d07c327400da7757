package com.garralor.imageeditengine;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Entry point of the image editor: {@link Builder} collects the images and the editing tools to
 * offer and opens {@link PhotoEditGalleryActivity} for a result. The edited files come back to the
 * caller's onActivityResult under request code 108 as a string list extra "EXTRA_IMAGE_PATH".
 */
public class ImageEditor {

    /** Request code the editor is started with. */
    private static final int RC_IMAGE_EDITOR = 108;

    /** Editing tools, as passed to {@link Builder#disable(int)}. */
    private static final int EDITOR_STICKER = 1;
    private static final int EDITOR_TEXT = 2;
    private static final int EDITOR_PAINT = 3;
    private static final int EDITOR_CROP = 4;

    public static class Builder {
        private final Activity context;
        private final ArrayList<String> imagePaths;
        private String stickerFolderName;
        private boolean enabledSticker = true;
        private boolean enabledText = true;
        private boolean enabledPaint = true;
        private boolean enabledCrop = true;

        public Builder(Activity context, ArrayList<String> imagePaths) {
            this.context = context;
            this.imagePaths = imagePaths;
        }

        /**
         * Name of the assets folder that holds the stickers.
         */
        public Builder setStickerAssets(String folderName) {
            this.stickerFolderName = folderName;
            return this;
        }

        /**
         * Hides one editing tool: 1 stickers, 2 text, 3 paint, 4 crop, 5 filters.
         */
        public Builder disable(int editorType) {
            if (editorType == EDITOR_STICKER) {
                enabledSticker = false;
            } else if (editorType == EDITOR_TEXT) {
                enabledText = false;
            } else if (editorType == EDITOR_PAINT) {
                enabledPaint = false;
            } else if (editorType == EDITOR_CROP) {
                enabledCrop = false;
            }
            // 5 (filters): the gallery editor offers no filters, so there is nothing to hide
            return this;
        }

        /**
         * Starts the editor for a result. The sticker button is offered only when a sticker
         * folder is set.
         */
        public void open() {
            Intent intent = new Intent(context, PhotoEditGalleryActivity.class);
            intent.putStringArrayListExtra("EXTRA_IMAGE_PATH", new ArrayList<>(imagePaths));
            intent.putExtra("EXTRA_STICKER_FOLDER_NAME", stickerFolderName);
            intent.putExtra("EXTRA_IS_STICKER_MODE", enabledSticker && stickerFolderName != null);
            intent.putExtra("EXTRA_IS_TEXT_MODE", enabledText);
            intent.putExtra("EXTRA_IS_PAINT_MODE", enabledPaint);
            intent.putExtra("EXTRA_IS_CROP_MODE", enabledCrop);
            context.startActivityForResult(intent, RC_IMAGE_EDITOR);
        }
    }
}
