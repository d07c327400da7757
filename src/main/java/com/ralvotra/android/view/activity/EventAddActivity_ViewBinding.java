/*
 * Binds the views of a layout into fields of EventAddActivity and clears them again. The
 * constructor looks up each view by id inside the source view and stores it in the matching field
 * of the activity. unbind() sets every one of those fields back to null. The calls must come in
 * order: construct once, then unbind once, because a second unbind throws.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;

public class EventAddActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(). A null value marks the bindings as already cleared.
   */
  private EventAddActivity target;

  /**
   * Uses the window's decor view as the search root. This means the activity's content view must
   * already be set, or the required lookups below throw.
   */
  public EventAddActivity_ViewBinding(EventAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException if its id is missing from source. A partially built
   * layout therefore fails here rather than leaving null fields.
   */
  public EventAddActivity_ViewBinding(EventAddActivity target, View source) {
    this.target = target;

    // The quoted text names the target field and appears only in the error message. The class
    // argument makes the call cast the view and fail if the view is of another type.
    target.imageViewCancel = Utils.findRequiredViewAsType(source, R.id.imageViewCancel, "field 'imageViewCancel'", ImageView.class);
    target.textViewNext = Utils.findRequiredViewAsType(source, R.id.textViewNext, "field 'textViewNext'", TextView.class);
    target.textViewMeetTitleDesc = Utils.findRequiredViewAsType(source, R.id.textViewMeetTitleDesc, "field 'textViewMeetTitleDesc'", TextView.class);
    target.editTextTitle = Utils.findRequiredViewAsType(source, R.id.editTextTitle, "field 'editTextTitle'", TextView.class);
    target.editTextDescription = Utils.findRequiredViewAsType(source, R.id.editTextDescription, "field 'editTextDescription'", TextView.class);
    target.textViewTitleLength = Utils.findRequiredViewAsType(source, R.id.textViewTitleLength, "field 'textViewTitleLength'", TextView.class);
    target.switchAllDay = Utils.findRequiredViewAsType(source, R.id.switchAllDay, "field 'switchAllDay'", SwitchCompat.class);
    target.switchConference = Utils.findRequiredViewAsType(source, R.id.switchConference, "field 'switchConference'", SwitchCompat.class);
    target.switchCalender = Utils.findRequiredViewAsType(source, R.id.switchCalender, "field 'switchCalender'", SwitchCompat.class);
    target.switchCalenderGoogle = Utils.findRequiredViewAsType(source, R.id.switchCalenderGoogle, "field 'switchCalenderGoogle'", SwitchCompat.class);
    target.switchCalenderPhone = Utils.findRequiredViewAsType(source, R.id.switchCalenderPhone, "field 'switchCalenderPhone'", SwitchCompat.class);
    // These three lookups return a plain View with no cast, so their fields get no type check
    // here.
    target.layoutConference = Utils.findRequiredView(source, R.id.layoutConference, "field 'layoutConference'");
    target.layoutTimeStart = Utils.findRequiredView(source, R.id.layoutTimeStart, "field 'layoutTimeStart'");
    target.layoutTimeEnd = Utils.findRequiredView(source, R.id.layoutTimeEnd, "field 'layoutTimeEnd'");
    target.progressBarContent = Utils.findRequiredViewAsType(source, R.id.progressBarContent, "field 'progressBarContent'", ProgressBar.class);
    target.scrollViewContainer = Utils.findRequiredViewAsType(source, R.id.scrollViewContainer, "field 'scrollViewContainer'", ScrollView.class);
    target.textViewStartDate = Utils.findRequiredViewAsType(source, R.id.textViewStartDate, "field 'textViewStartDate'", TextView.class);
    target.textViewStartTime = Utils.findRequiredViewAsType(source, R.id.textViewStartTime, "field 'textViewStartTime'", TextView.class);
    target.textViewEndDate = Utils.findRequiredViewAsType(source, R.id.textViewEndDate, "field 'textViewEndDate'", TextView.class);
    target.textViewEndTime = Utils.findRequiredViewAsType(source, R.id.textViewEndTime, "field 'textViewEndTime'", TextView.class);
    target.textViewMeetTitle = Utils.findRequiredViewAsType(source, R.id.textViewMeetTitle, "field 'textViewMeetTitle'", TextView.class);
    target.textViewCalenderTitle = Utils.findRequiredViewAsType(source, R.id.textViewCalenderTitle, "field 'textViewCalenderTitle'", TextView.class);
    target.textViewGoogleCalendertext = Utils.findRequiredViewAsType(source, R.id.textViewGoogleCalendertext, "field 'textViewGoogleCalendertext'", TextView.class);
    target.textViewPhoneCalendertext = Utils.findRequiredViewAsType(source, R.id.textViewPhoneCalendertext, "field 'textViewPhoneCalendertext'", TextView.class);
    target.textViewAllDay = Utils.findRequiredViewAsType(source, R.id.textViewAllDay, "field 'textViewAllDay'", TextView.class);
    // The field is named root but comes from the id activity_event_post. The description string
    // names the field so that any failure points at it.
    target.root = Utils.findRequiredView(source, R.id.activity_event_post, "field 'root'");
    target.layoutExpand = Utils.findRequiredViewAsType(source, R.id.layoutExpand, "field 'layoutExpand'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local first, so the fields can still be cleared after this.target has
    // been nulled.
    EventAddActivity target = this.target;
    // Guards against a second call. After the first unbind the target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views once the bindings are
    // released.
    target.imageViewCancel = null;
    target.textViewNext = null;
    target.textViewMeetTitleDesc = null;
    target.editTextTitle = null;
    target.editTextDescription = null;
    target.textViewTitleLength = null;
    target.switchAllDay = null;
    target.switchConference = null;
    target.switchCalender = null;
    target.switchCalenderGoogle = null;
    target.switchCalenderPhone = null;
    target.layoutConference = null;
    target.layoutTimeStart = null;
    target.layoutTimeEnd = null;
    target.progressBarContent = null;
    target.scrollViewContainer = null;
    target.textViewStartDate = null;
    target.textViewStartTime = null;
    target.textViewEndDate = null;
    target.textViewEndTime = null;
    target.textViewMeetTitle = null;
    target.textViewCalenderTitle = null;
    target.textViewGoogleCalendertext = null;
    target.textViewPhoneCalendertext = null;
    target.textViewAllDay = null;
    target.root = null;
    target.layoutExpand = null;
  }
}
