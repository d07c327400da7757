/*
 * Stand-in for android-recording (com.skd.androidrecording), which no registry here serves.
 * Written from the app's calls; not the library's code.
 */
package com.skd.androidrecording.visualizer.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws audio waveform samples as vertical bars, one for every divisions-th sample, as tall as the
 * sample is loud: hanging from the top edge, or standing on the bottom edge.
 */
public class BarGraphRenderer {
    private final int divisions;
    private final Paint paint;
    private final boolean top;

    public BarGraphRenderer(int divisions, Paint paint, boolean top) {
        this.divisions = Math.max(1, divisions);
        this.paint = paint;
        this.top = top;
    }

    /** Draws the bars of waveform (8-bit unsigned samples, silence at 128) inside rect. */
    public void render(Canvas canvas, byte[] waveform, Rect rect) {
        if (waveform == null || waveform.length == 0) {
            return;
        }
        int bars = (waveform.length + divisions - 1) / divisions;
        float step = rect.width() / (float) bars;
        for (int i = 0; i < bars; i++) {
            int sample = (waveform[i * divisions] & 0xff) - 128;
            float height = Math.abs(sample) / 128f * rect.height();
            float x = rect.left + step * i + step / 2;
            if (top) {
                canvas.drawLine(x, rect.top, x, rect.top + height, paint);
            } else {
                canvas.drawLine(x, rect.bottom, x, rect.bottom - height, paint);
            }
        }
    }
}
