/*
 * Stand-in for MaterialShowcaseView (uk.co.deanwild:materialshowcaseview), which no registry here
 * serves. Written from the app's calls; not the library's code.
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import uk.co.deanwild.materialshowcaseview.shape.CircleShape;
import uk.co.deanwild.materialshowcaseview.shape.Shape;

/**
 * A one-off overlay over the whole window that dims everything but a hole around a target view
 * and shows a text with an arrow beside it (below the target, or above it when the content
 * gravity is TOP). It is removed by a touch when dismissOnTouch is set, or by the dismiss text.
 */
public class MaterialShowcaseView extends FrameLayout {
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF targetBounds = new RectF();
    private final LinearLayout content;
    private final ImageView arrowView;
    private final TextView textView;
    private final TextView dismissView;

    private View target;
    private Shape shape = new CircleShape();
    private int shapePadding;
    private int maskColour = Color.parseColor("#DD000000");
    private int contentGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private int tooltipMargin;
    private boolean targetTouchable;
    private boolean dismissOnTouch;
    private long delay;

    private MaterialShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        shapePadding = (int) (10 * context.getResources().getDisplayMetrics().density);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int side = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(side, 0, side, 0);
        arrowView = new ImageView(context);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(18);
        textView.setGravity(Gravity.CENTER);
        dismissView = new TextView(context);
        dismissView.setTextColor(Color.WHITE);
        dismissView.setTextSize(16);
        dismissView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void arrange() {
        content.removeAllViews();
        boolean above = (contentGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP;
        if (above) {
            content.addView(textView);
            if (!TextUtils.isEmpty(dismissView.getText())) content.addView(dismissView);
            if (arrowView.getDrawable() != null) content.addView(arrowView);
        } else {
            if (arrowView.getDrawable() != null) content.addView(arrowView);
            content.addView(textView);
            if (!TextUtils.isEmpty(dismissView.getText())) content.addView(dismissView);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        locateTarget();
        LayoutParams params = (LayoutParams) content.getLayoutParams();
        boolean above = (contentGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP;
        int gap = shapePadding + tooltipMargin;
        int wanted;
        if (above) {
            params.gravity = Gravity.TOP;
            wanted = Math.max(0, (int) targetBounds.top - gap - content.getMeasuredHeight());
        } else {
            params.gravity = Gravity.TOP;
            wanted = (int) targetBounds.bottom + gap;
        }
        if (params.topMargin != wanted) {
            params.topMargin = wanted;
            content.setLayoutParams(params);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    private void locateTarget() {
        if (target == null) {
            targetBounds.setEmpty();
            return;
        }
        int[] mine = new int[2];
        int[] theirs = new int[2];
        getLocationInWindow(mine);
        target.getLocationInWindow(theirs);
        float x = theirs[0] - mine[0];
        float y = theirs[1] - mine[1];
        targetBounds.set(x, y, x + target.getWidth(), y + target.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(maskColour);
        if (!targetBounds.isEmpty()) {
            shape.draw(canvas, holePaint, targetBounds, shapePadding);
        }
        canvas.restoreToCount(saved);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean onTarget = targetBounds.contains(event.getX(), event.getY());
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && dismissOnTouch) {
            hide();
        }
        // A touch on the target goes through to it when the target is touchable.
        return !(targetTouchable && onTarget);
    }

    private void hide() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    private void show(final Activity activity) {
        arrange();
        postDelayedOn(activity, new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || getParent() != null) {
                    return;
                }
                ((ViewGroup) activity.getWindow().getDecorView()).addView(MaterialShowcaseView.this,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }

    private void postDelayedOn(Activity activity, Runnable action) {
        activity.getWindow().getDecorView().postDelayed(action, delay);
    }

    /** Sets up and shows a showcase over an activity. */
    public static class Builder {
        private final Activity activity;
        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            this.activity = activity;
            this.view = new MaterialShowcaseView(activity);
        }

        /** The view to highlight. */
        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        /** A tappable text that dismisses the showcase; none when empty. */
        public Builder setDismissText(CharSequence dismissText) {
            view.dismissView.setText(dismissText);
            return this;
        }

        public Builder setShape(Shape shape) {
            view.shape = shape;
            return this;
        }

        /** Extra distance in pixels between the hole and the text. */
        public Builder setTooltipMargin(int margin) {
            view.tooltipMargin = margin;
            return this;
        }

        /** A drawable pointing from the text to the target. */
        public Builder setArrowImage(int drawableRes) {
            view.arrowView.setImageResource(drawableRes);
            return this;
        }

        /** Gravity.TOP puts the text above the target; otherwise it goes below. */
        public Builder setContentGravity(int gravity) {
            view.contentGravity = gravity;
            return this;
        }

        /** Pixels between the target and the edge of the hole. */
        public Builder setShapePadding(int padding) {
            view.shapePadding = padding;
            return this;
        }

        public Builder setMaskColour(int colour) {
            view.maskColour = colour;
            return this;
        }

        public Builder setContentText(int textRes) {
            view.textView.setText(textRes);
            return this;
        }

        /** Lets touches on the target reach it. */
        public Builder setTargetTouchable(boolean touchable) {
            view.targetTouchable = touchable;
            return this;
        }

        /** Removes the showcase at the first touch anywhere. */
        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            view.dismissOnTouch = dismissOnTouch;
            return this;
        }

        /** Milliseconds to wait before showing. */
        public Builder setDelay(int delay) {
            view.delay = delay;
            return this;
        }

        public MaterialShowcaseView show() {
            view.show(activity);
            return view;
        }
    }
}
