/*
 * Shows text containing tagged users and hashtags, cut to the view's maximum line count and
 * followed by a dots-and-more suffix. setText(String, int, OnMoreClick) resets the state and
 * passes the text to LinkifyHelper, whose onGettingTaggedUsers callback stores the tagged users
 * and the decoded string and displays it. onMeasure then trims truncatedText and re-measures until
 * the layout fits. On the first pass that fits, it builds the linked spannable, marks the suffix
 * clickable and colours the text from assignmentTitleLength on. The fields carry this state
 * between measure passes.
 */
package com.ralvotra.android.view;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvotra.android.R;
import com.ralvotra.android.helper.TaggingHelper;
import com.ralvotra.android.helper.linkify.LinkifyHelper;
import com.ralvotra.android.helper.linkify.LinkifyUserSpan;
import com.ralvotra.android.helper.linkify.ThemeSpanClick;
import com.ralvotra.android.rest.model.UserModel;

import java.util.List;

public class CustomEllipsizeTextView extends TextView {
    private Context context;
    private String ellipsizedText = "", ellipsizedDot = "";
    /**
     * Overwritten by getMaxLines() on each call to the custom setText.
     */
    public int maxLines = 5;
    /**
     * truncatedText holds the decoded text and is shortened in place across measure passes.
     */
    private String originalText, truncatedText = "";
    private boolean isFinalTextSet = false, isEllipsizeNeeded = false;
    public OnMoreClick onMoreClick;
    private SpannableString spannableString;
    private List<UserModel> taggedUserModels;
    private int assignmentTitleLength;

    public interface OnMoreClick {
        void onClick();
    }

    public CustomEllipsizeTextView(Context context) {
        this(context, null);
    }

    public CustomEllipsizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomEllipsizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setText(String originalText, int lenghtTextColor, OnMoreClick onMoreClick) {
        this.context = getContext();
        // Both flags are reset so that a new text is measured and truncated from scratch.
        // lenghtTextColor is kept as the offset where colouring starts.
        this.maxLines = getMaxLines();
        this.ellipsizedText = context.getString(R.string.more);
        this.ellipsizedDot = "  " + context.getString(R.string.dots);
        this.isFinalTextSet = false;
        this.isEllipsizeNeeded = false;
        this.onMoreClick = onMoreClick;
        this.originalText = originalText;
        this.assignmentTitleLength = lenghtTextColor;
        LinkifyHelper.getLinkedString(context, originalText, new LinkifyHelper.OnLinkClickListener() {
            @Override
            public void onLinkClickedAtTheRate(UserModel userModel, String tagName) {

            }

            @Override
            public void onLinkClickedHash(int id, String tagName) {

            }

            @Override
            public void onGettingHashTags(List<String> tags, String encodedDecodedString) {

            }

            @Override
            public void onGettingTaggedUsers(List<UserModel> taggedUserModels, String encodedDecodedString) {
                CustomEllipsizeTextView.this.taggedUserModels = taggedUserModels;
                CustomEllipsizeTextView.this.truncatedText = encodedDecodedString;
                // Calls the plain TextView setText, which leads to the layout and measuring that
                // onMeasure uses to trim the text.
                setText(encodedDecodedString);
            }
        }, LinkifyUserSpan.Theme.THEME_NORMAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            Layout layout = getLayout();
            if (layout != null) {
                int line = layout.getLineCount();
                if (line > maxLines) {
                    isFinalTextSet = false;
                    isEllipsizeNeeded = true;
                    // endPos is the offset just past the last visible character of the last
                    // allowed line. Cutting before it, for example to 119 characters when endPos
                    // is 120, shrinks the text by at least one character each pass. A text already
                    // shorter than endPos only loses its last character.
                    int endPos = layout.getLineVisibleEnd(maxLines - 1);
                    if (truncatedText.length() >= endPos) {
                        truncatedText = truncatedText.toString().substring(0, endPos - 1);
                    } else {
                        truncatedText = truncatedText.toString().substring(0, truncatedText.length() - 1);
                    }
                    // Shorten the text step by step until it fits within maxLines
                    setText(truncatedText + ellipsizedDot + ellipsizedText);
                    // Measuring again re-enters onMeasure with the new text, which is what repeats
                    // the trimming.
                    measure(widthMeasureSpec, heightMeasureSpec);
                } else {
                    // isFinalTextSet makes the linked spannable get built once per fitting text.
                    // Without it, the measure call below would rebuild the spannable on every
                    // pass.
                    if (!isFinalTextSet) {
                        isFinalTextSet = true;
                        String decodedString = isEllipsizeNeeded ? truncatedText.trim() + ellipsizedDot + ellipsizedText : truncatedText;
                        spannableString = LinkifyHelper.addTagging(context, new LinkifyHelper.OnLinkClickListener() {
                                    @Override
                                    public void onLinkClickedAtTheRate(UserModel userModel, String tagName) {
                                        TaggingHelper.handleMentionTag(context, userModel, tagName);
                                    }

                                    @Override
                                    public void onLinkClickedHash(int id, String tagName) {
                                        TaggingHelper.handleHashTag(context, id, tagName);
                                    }

                                    @Override
                                    public void onGettingHashTags(List<String> tags, String encodedDecodedString) {

                                    }

                                    @Override
                                    public void onGettingTaggedUsers(List<UserModel> taggedUserModels, String encodedDecodedString) {

                                    }
                                }, taggedUserModels, decodedString,
                                LinkifyUserSpan.Theme.THEME_NORMAL);
                        // The clickable span covers the suffix from its last occurrence to the end
                        // of the string.
                        int lastIndex = decodedString.lastIndexOf(ellipsizedDot + ellipsizedText);
                        if (lastIndex != -1) {
                            spannableString.setSpan(new ThemeSpanClick(context) {
                                @Override
                                public void onSpanClicked() {
                                }
                            }, lastIndex, decodedString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        setText(spannableString);
                        measure(widthMeasureSpec, heightMeasureSpec);
                    }
                    if (spannableString != null) {
                        // Colouring is skipped when the start offset is 0 or not below the end.
                        // For example, a start of 10 with lengths 50 and 30 colours offsets 10 to
                        // 30.
                        int colorEnd = Math.min(originalText.length(), spannableString.length());
                        if (assignmentTitleLength != 0 && assignmentTitleLength < colorEnd) {
                            // The end offset is limited to the spannable's length, so a shorter
                            // truncated or decoded text is coloured up to its own end.
                            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.user_type)),
                                    assignmentTitleLength, colorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // This span and setText run on every fitting measure pass, not only on the
                        // first one.
                        setText(spannableString);
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception from layout or trimming is printed, and the view keeps whatever text
            // it last received.
            ex.printStackTrace();
        }
    }
}
