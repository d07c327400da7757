/*
 * Connects a NewsViewHolder to the views of its item layout and disconnects it later. The
 * constructor resolves every field by resource id under the source view. The fields are grouped as
 * poster header, counters, actions, audio, document, meeting link, promotion, assignment and event
 * end time, so the one layout must contain all of these ids. unbind() nulls the same fields and
 * works only once per binding object.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class NewsViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are written here; unbind() sets it to null to mark the binding as
     * released.
     */
    private NewsViewHolder target;

    /**
     * Each findRequiredViewAsType call looks up the id under source, casts the view to the given
     * class, and throws if the view is absent or of another type; the quoted string names the
     * field in that error.
     */
    public NewsViewHolder_ViewBinding(NewsViewHolder target, View source) {
        this.target = target;

        // Poster header: the name, post time, the two board-name labels and the description text.
        target.textViewUserName = Utils.findRequiredViewAsType(source, R.id.textViewUserName, "field 'textViewUserName'", TextView.class);
        target.textViewPostTime = Utils.findRequiredViewAsType(source, R.id.textViewPostTime, "field 'textViewPostTime'", TextView.class);
        target.textViewUserBoardName = Utils.findRequiredViewAsType(source, R.id.textViewUserBoardName, "field 'textViewUserBoardName'", TextView.class);
        target.textViewUserBoardNameIn = Utils.findRequiredViewAsType(source, R.id.textViewUserBoardNameIn, "field 'textViewUserBoardNameIn'", TextView.class);
        target.textViewDesc = Utils.findRequiredViewAsType(source, R.id.textViewDesc, "field 'textViewDesc'", TextView.class);

        // The like, comment and view counters.
        target.textViewLikeCount = Utils.findRequiredViewAsType(source, R.id.textViewLikeCount, "field 'textViewLikeCount'", TextView.class);
        target.textViewCommentCount = Utils.findRequiredViewAsType(source, R.id.textViewCommentCount, "field 'textViewCommentCount'", TextView.class);
        target.textViewViewCount = Utils.findRequiredViewAsType(source, R.id.textViewViewCount, "field 'textViewViewCount'", TextView.class);

        // Tap targets for comment, like and the options menu, plus the poster's avatar.
        target.imageViewComment = Utils.findRequiredViewAsType(source, R.id.imageViewComment, "field 'imageViewComment'", ImageView.class);
        target.imageViewLike = Utils.findRequiredViewAsType(source, R.id.imageViewLike, "field 'imageViewLike'", ImageView.class);
        target.imageViewOptions = Utils.findRequiredViewAsType(source, R.id.imageViewOptions, "field 'imageViewOptions'", ImageView.class);
        target.imageViewUserImage = Utils.findRequiredViewAsType(source, R.id.imageViewUserImage, "field 'imageViewUserImage'", ImageView.class);

        target.layoutAudio = Utils.findRequiredViewAsType(source, R.id.layoutAudio, "field 'layoutAudio'", LinearLayout.class);
        target.layoutDocument = Utils.findRequiredViewAsType(source, R.id.layoutDocument, "field 'layoutDocument'", LinearLayout.class);
        // The like icon's container is cast to FrameLayout and has its own progress bar, so the
        // layout must declare likeLayout as a FrameLayout or the cast fails.
        target.likeLayout = Utils.findRequiredViewAsType(source, R.id.likeLayout, "field 'likeLayout'", FrameLayout.class);
        target.progressBarLike = Utils.findRequiredViewAsType(source, R.id.progressBarLike, "field 'progressBarLike'", ProgressBar.class);

        // Document type icon, response counter, link member label and meeting text;
        // textViewEvenetDatetext is bound from an id with the identical spelling.
        target.imageViewDocType = Utils.findRequiredViewAsType(source, R.id.imageViewDocType, "field 'imageViewDocType'", ImageView.class);
        target.textViewNotificationResponseCounter = Utils.findRequiredViewAsType(source, R.id.textViewNotificationResponseCounter, "field 'textViewNotificationResponseCounter'", TextView.class);
        target.textViewLinkMember = Utils.findRequiredViewAsType(source, R.id.textViewLinkMember, "field 'textViewLinkMember'", TextView.class);
        target.textViewEvenetDatetext = Utils.findRequiredViewAsType(source, R.id.textViewEvenetDatetext, "field 'textViewEvenetDatetext'", TextView.class);
        target.textViewMeetTitleDesc = Utils.findRequiredViewAsType(source, R.id.textViewMeetTitleDesc, "field 'textViewMeetTitleDesc'", TextView.class);
        // The meeting block binds the same way, but linearGoogleMeet comes from
        // R.id.linear_googlemeet, whose spelling differs from the field name.
        target.linerMeet = Utils.findRequiredViewAsType(source, R.id.linerMeet, "field 'linerMeet'", LinearLayout.class);
        target.linearGoogleMeet = Utils.findRequiredViewAsType(source, R.id.linear_googlemeet, "field 'linearGoogleMeet'", RelativeLayout.class);
        target.imageViewPlay = Utils.findRequiredViewAsType(source, R.id.imageViewPlay, "field 'imageViewPlay'", ImageView.class);
        target.imageviewEventMeetUrlCopy = Utils.findRequiredViewAsType(source, R.id.imageviewEventMeetUrlCopy, "field 'imageviewEventMeetUrlCopy'", ImageView.class);

        // Audio playback controls: the seek bar with its progress and duration labels, next to the
        // media container.
        target.seekBarAudio = Utils.findRequiredViewAsType(source, R.id.seekBarAudio, "field 'seekBarAudio'", SeekBar.class);
        target.layoutMedia = Utils.findRequiredViewAsType(source, R.id.layoutMedia, "field 'layoutMedia'", LinearLayout.class);
        target.textViewAudioProgress = Utils.findRequiredViewAsType(source, R.id.textViewAudioProgress, "field 'textViewAudioProgress'", TextView.class);
        target.textViewAudioDuration = Utils.findRequiredViewAsType(source, R.id.textViewAudioDuration, "field 'textViewAudioDuration'", TextView.class);
        target.textViewDocName = Utils.findRequiredViewAsType(source, R.id.textViewDocName, "field 'textViewDocName'", TextView.class);
        // The prime-user badge uses R.id.iv_primeuser, the same id that the comment holder binds,
        // so both layouts share that view id.
        target.ivmageview_primeuser = Utils.findRequiredViewAsType(source, R.id.iv_primeuser, "field 'ivmageview_primeuser'", ImageView.class);
        target.textViewDocTypeSize = Utils.findRequiredViewAsType(source, R.id.textViewDocTypeSize, "field 'textViewDocTypeSize'", TextView.class);
        // findRequiredView skips the cast and returns a plain View, which is all that
        // layoutDocOptions, layoutCounter and layoutPromoted need here.
        target.layoutDocOptions = Utils.findRequiredView(source, R.id.layoutDocOptions, "field 'layoutDocOptions'");

        target.layoutCounter = Utils.findRequiredView(source, R.id.layoutCounter, "field 'layoutCounter'");
        target.layoutPromoted = Utils.findRequiredView(source, R.id.layoutPromoted, "field 'layoutPromoted'");

        // The arrow icon and label of the promoted banner.
        target.imageViewArrow = Utils.findRequiredViewAsType(source, R.id.imageViewArrow, "field 'imageViewArrow'", ImageView.class);
        target.textViewPromoted = Utils.findRequiredViewAsType(source, R.id.textViewPromoted, "field 'textViewPromoted'", TextView.class);

        //Assignmnet
        target.textureViewPinnedPost = Utils.findRequiredViewAsType(source, R.id.textureViewPinnedPost, "field 'textureViewPinnedPost'", TextView.class);
        // The assignment views follow: time, the responses link, the due date and the grade
        // widgets.
        target.textViewAssignmentTime = Utils.findRequiredViewAsType(source, R.id.textViewAssignmentTime, "field 'textViewAssignmentTime'", TextView.class);
        target.textViewViewResponses = Utils.findRequiredViewAsType(source, R.id.textViewViewResponses, "field 'textViewViewResponses'", TextView.class);
        target.textviewDueDate = Utils.findRequiredViewAsType(source, R.id.textviewDueDate, "field 'textviewDueDate'", TextView.class);
        // editTextGrade is cast to TextView, so any TextView subclass in the layout, such as an
        // EditText, satisfies the lookup.
        target.editTextGrade = Utils.findRequiredViewAsType(source, R.id.editTextGrade, "field 'editTextGrade'", TextView.class);
        target.textViewTotalGrade = Utils.findRequiredViewAsType(source, R.id.textViewTotalGrade, "field 'textViewTotalGrade'", TextView.class);
        // The field spelled linearAssigment is filled from R.id.linearAssignment; a rename on
        // either side must keep this pairing.
        target.linearAssigment = Utils.findRequiredViewAsType(source, R.id.linearAssignment, "field 'linearAssigment'", LinearLayout.class);
        target.relativeAssigmentGrade = Utils.findRequiredViewAsType(source, R.id.relativeAssigmentGrade, "field 'relativeAssigmentGrade'", RelativeLayout.class);
        target.linearBottomLayout = Utils.findRequiredViewAsType(source, R.id.linearBottomLayout, "field 'linearBottomLayout'", LinearLayout.class);
        // Two separate assignment action icons, one for options and one for delete.
        target.imageViewAssignmentOptions = Utils.findRequiredViewAsType(source, R.id.imageViewAssignmentOptions, "field 'imageViewAssignmentOptions'", ImageView.class);
        target.imageViewAssigmentOptionsDelete = Utils.findRequiredViewAsType(source, R.id.imageViewAssigmentOptionsDelete, "field 'imageViewAssigmentOptionsDelete'", ImageView.class);

        // The end date and end time labels for events, and their container.
        target.textViewEndDate = Utils.findRequiredViewAsType(source, R.id.textViewEndDate, "field 'textViewEndDate'", TextView.class);
        target.textViewEndTime = Utils.findRequiredViewAsType(source, R.id.textViewEndTime, "field 'textViewEndTime'", TextView.class);
        target.linearEndEvent = Utils.findRequiredViewAsType(source, R.id.linearEndEvent, "field 'linearEndEvent'", LinearLayout.class);
    }

    /**
     * Mirrors the constructor field by field; a field added there without a matching null here
     * keeps its view referenced after unbind.
     */
    @Override
    public void unbind() {
        NewsViewHolder target = this.target;
        // Checking and clearing target before the field writes makes a repeated call throw this
        // exception rather than fail on a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewUserName = null;
        target.textViewPostTime = null;
        target.textViewUserBoardName = null;
        target.textViewUserBoardNameIn = null;
        target.textViewDesc = null;

        target.textViewLikeCount = null;
        target.textViewCommentCount = null;
        target.textViewViewCount = null;

        target.imageViewComment = null;
        target.imageViewLike = null;
        target.imageViewOptions = null;
        target.imageViewUserImage = null;

        target.layoutAudio = null;
        target.layoutDocument = null;
        target.likeLayout = null;
        target.progressBarLike = null;
        target.imageViewDocType = null;
        target.textViewNotificationResponseCounter = null;
        target.textViewLinkMember = null;
        target.textViewEvenetDatetext = null;
        target.textViewMeetTitleDesc = null;
        target.linerMeet = null;
        target.linearGoogleMeet = null;
        target.imageViewPlay = null;
        target.imageviewEventMeetUrlCopy = null;
        target.seekBarAudio = null;
        target.layoutMedia = null;
        target.textViewAudioProgress = null;
        target.textViewAudioDuration = null;
        target.textViewDocName = null;
        target.ivmageview_primeuser = null;
        target.textViewDocTypeSize = null;
        target.layoutDocOptions = null;

        target.layoutCounter = null;
        target.layoutPromoted = null;

        target.imageViewArrow = null;
        target.textViewPromoted = null;

        //Assignmnet
        target.textureViewPinnedPost = null;
        // The assignment and event-end fields are cleared last, in the same order they were bound.
        target.textViewAssignmentTime = null;
        target.textViewViewResponses = null;
        target.textviewDueDate = null;
        target.editTextGrade = null;
        target.textViewTotalGrade = null;
        target.linearAssigment = null;
        target.relativeAssigmentGrade = null;
        target.linearBottomLayout = null;
        target.imageViewAssignmentOptions = null;
        target.imageViewAssigmentOptionsDelete = null;
        target.textViewEndDate = null;
        target.textViewEndTime = null;
        target.linearEndEvent = null;
    }
}
