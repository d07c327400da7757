/*
 * Stand-in for android-recording (com.skd.androidrecording), which no registry here serves.
 * Written from the app's calls; not the library's code.
 */
package com.skd.androidrecording.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.skd.androidrecording.visualizer.renderer.BarGraphRenderer;

import java.util.ArrayList;
import java.util.List;

/** Shows the latest audio waveform through its renderers. */
public class VisualizerView extends View {
    private final List<BarGraphRenderer> renderers = new ArrayList<>();
    private final Rect rect = new Rect();
    private byte[] waveform;

    public VisualizerView(Context context) {
        super(context);
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addRenderer(BarGraphRenderer renderer) {
        if (renderer != null) {
            renderers.add(renderer);
        }
    }

    /**
     * Shows waveform (8-bit unsigned samples, silence at 128, as android.media.audiofx.Visualizer
     * captures them); may be called from any thread.
     */
    public void updateVisualizer(byte[] waveform) {
        this.waveform = waveform == null ? null : waveform.clone();
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        byte[] current = waveform;
        if (current == null) {
            return;
        }
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        for (BarGraphRenderer renderer : renderers) {
            renderer.render(canvas, current, rect);
        }
    }
}
