package com.garralor.imageeditengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.garralor.imageeditengine.views.DrawingView;
import com.ralvotra.android.R;

import java.util.ArrayList;

/**
 * One page of the gallery editor: shows the image whose path comes in the argument
 * "EXTRA_IMAGE_PATH" and lets the user paint on it with a colour, add text, crop it (through the
 * activity's crop screen) or throw all edits away. {@link #getBitmapCache(Bitmap)} draws the
 * edits onto the image for saving.
 */
public class PhotoEditorFragment extends BaseFragment {

    private ImageView photoEditImageView;
    private DrawingView drawingView;
    private EditText addTextEditText;

    private Bitmap originalBitmap;
    /** The image being edited: the original, or the last crop of it. */
    private Bitmap changedBitmap;
    private int color = Color.BLACK;
    private int textColor = Color.WHITE;
    private boolean eraser;
    private boolean paintShown;

    public PhotoEditorFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_editor;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (originalBitmap == null && getArguments() != null) {
            originalBitmap = decodeImage((String) getArguments().getSerializable("EXTRA_IMAGE_PATH"));
            changedBitmap = originalBitmap;
        }
    }

    @Override
    protected void initView(View view) {
        photoEditImageView = view.findViewById(R.id.photo_edit_iv);
        drawingView = view.findViewById(R.id.drawing_view);
        addTextEditText = view.findViewById(R.id.add_text_et);
        addTextEditText.setTextColor(textColor);
        drawingView.setColor(color);
        drawingView.setEraser(eraser);
        drawingView.setDrawingEnabled(paintShown);
        showImage(changedBitmap);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        photoEditImageView = null;
        drawingView = null;
        addTextEditText = null;
    }

    private void showImage(Bitmap bitmap) {
        if (photoEditImageView == null) {
            return;
        }
        photoEditImageView.setImageBitmap(bitmap);
        drawingView.setImageSize(bitmap != null ? bitmap.getWidth() : 0, bitmap != null ? bitmap.getHeight() : 0);
    }

    /**
     * Replaces the image being edited (e.g. with a crop of the original). Strokes and text made
     * on the previous image are dropped, since they no longer lie where they were drawn.
     */
    public void setImageBitmap(Bitmap bitmap) {
        changedBitmap = bitmap;
        discardText();
        if (drawingView != null) {
            drawingView.clear();
        }
        showImage(bitmap);
    }

    /** The image as decoded from its file, without any edit. */
    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    /** The image being edited: the original or its last crop, without strokes or text. */
    public Bitmap getChangedBitmap() {
        return changedBitmap;
    }

    /**
     * A copy of {@code bitmap} with the strokes and text drawn on it, scaled to its size. Text
     * still being typed is placed first. Null when {@code bitmap} is null.
     */
    public Bitmap getBitmapCache(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        commitText();
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (drawingView != null) {
            Canvas canvas = new Canvas(result);
            if (changedBitmap != null && changedBitmap.getWidth() > 0 && changedBitmap.getHeight() > 0) {
                canvas.scale((float) result.getWidth() / changedBitmap.getWidth(),
                        (float) result.getHeight() / changedBitmap.getHeight());
            }
            drawingView.drawEdits(canvas);
        }
        return result;
    }

    /** The brush colour. */
    public void setColor(int color) {
        this.color = color;
        if (drawingView != null) {
            drawingView.setColor(color);
        }
    }

    public int getColor() {
        return color;
    }

    /** true makes the brush an eraser of earlier strokes; false makes it paint again. */
    public void eraseLine(boolean eraser) {
        this.eraser = eraser;
        if (drawingView != null) {
            drawingView.setEraser(eraser);
        }
    }

    /** Lets the finger paint on the image. */
    public void showPaintView() {
        paintShown = true;
        if (drawingView != null) {
            drawingView.setDrawingEnabled(true);
        }
    }

    /** Stops painting; the strokes made so far stay. */
    public void hidePaintView() {
        paintShown = false;
        if (drawingView != null) {
            drawingView.setDrawingEnabled(false);
        }
    }

    /** The colour of the text being added. */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        if (addTextEditText != null) {
            addTextEditText.setTextColor(textColor);
        }
    }

    public int getTextColor() {
        return textColor;
    }

    /** Opens an empty text box in the middle of the image, with the keyboard. */
    public void addtext() {
        if (addTextEditText == null) {
            return;
        }
        addTextEditText.setText("");
        addTextEditText.setTextColor(textColor);
        addTextEditText.setVisibility(View.VISIBLE);
        addTextEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) addTextEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(addTextEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Ends text mode: the typed text is placed on the image and the text box closes. */
    public void hideTextMode() {
        commitText();
        closeTextBox();
    }

    /** Throws away every edit: strokes, text and crop. */
    public void reset() {
        discardText();
        closeTextBox();
        changedBitmap = originalBitmap;
        if (drawingView != null) {
            drawingView.clear();
        }
        showImage(originalBitmap);
    }

    /**
     * Moves the text typed in the text box, if any, onto the image where the box is.
     */
    private void commitText() {
        if (addTextEditText == null || addTextEditText.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = addTextEditText.getText().toString().trim();
        if (!text.isEmpty()) {
            float centerX = addTextEditText.getLeft() + addTextEditText.getWidth() / 2f - drawingView.getLeft();
            float centerY = addTextEditText.getTop() + addTextEditText.getHeight() / 2f - drawingView.getTop();
            drawingView.addText(text, textColor, centerX, centerY, addTextEditText.getTextSize());
        }
        addTextEditText.setText("");
    }

    private void discardText() {
        if (addTextEditText != null) {
            addTextEditText.setText("");
        }
    }

    private void closeTextBox() {
        if (addTextEditText == null) {
            return;
        }
        addTextEditText.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) addTextEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(addTextEditText.getWindowToken(), 0);
        }
    }

    public interface OnFragmentInteractionListener {
        void onCropClicked(Bitmap bitmap);

        void onDoneClicked(ArrayList<String> finalString);
    }
}
