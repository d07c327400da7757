/*
 * Connects the views of the write-post screen to the fields of a WritePostActivity, and later
 * clears them. The two-argument constructor looks up each view by resource id under a given root
 * view and stores it in the matching activity field. The one-argument form uses the activity
 * window's decor view as that root. unbind reverses this by nulling the same fields, and it works
 * only once per binding because it clears its own reference to the activity first. Bound fields
 * should be read only after construction and before unbind.
 */
package com.ralvotra.android.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;
import com.ralvotra.android.utils.EditTextBackButton;

public class WritePostActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is non-null from construction until unbind, which
   * sets it to null and then treats that null as its already-unbound marker.
   */
  private WritePostActivity target;

  public WritePostActivity_ViewBinding(WritePostActivity target) {
    // The decor view is the root of the whole window, so every id in the inflated content can be
    // found from it. The layout must already be set on the activity, otherwise the first required
    // lookup fails and throws.
    this(target, target.getWindow().getDecorView());
  }

  public WritePostActivity_ViewBinding(WritePostActivity target, View source) {
    this.target = target;

    // Every lookup here is required: Butter Knife's Utils throws IllegalStateException, quoting
    // the description string, when the id is absent under source. A layout missing any of these
    // ids therefore fails at binding instead of leaving a null field. findRequiredView returns a
    // plain View, which is used for fields that need no narrower type.
    target.closeWritingPost = Utils.findRequiredView(source, R.id.imgCancelPost, "field 'closeWritingPost'");
    // The AsType variant also casts to the given class. A view of another type makes it throw,
    // naming the same field.
    target.textViewUsage = Utils.findRequiredViewAsType(source, R.id.textViewUsage, "field 'textViewUsage'", TextView.class);
    target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.textViewHeader, "field 'textViewHeader'", TextView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layoutBottom, "field 'layoutBottom'", LinearLayout.class);
    // root is bound to the layout's own top-level id, not to the source view passed in. With the
    // decor-view constructor those are two different views.
    target.root = Utils.findRequiredView(source, R.id.activity_write_post, "field 'root'");
    target.textViewPlayerTime = Utils.findRequiredViewAsType(source, R.id.textViewPlayerTime, "field 'textViewPlayerTime'", TextView.class);
    target.layoutAudioPlayer = Utils.findRequiredViewAsType(source, R.id.layoutAudioPlayer, "field 'layoutAudioPlayer'", LinearLayout.class);
    target.imageViewPlay = Utils.findRequiredViewAsType(source, R.id.imageViewPlay, "field 'imageViewPlay'", ImageView.class);
    target.imageViewAudio = Utils.findRequiredViewAsType(source, R.id.imageViewAudio, "field 'imageViewAudio'", ImageView.class);
    // EditTextBackButton is requested as the type, so the element with this id must be that class
    // or a subclass, or the cast fails.
    target.editTextDescription = Utils.findRequiredViewAsType(source, R.id.editPostDescription, "field 'editTextDescription'", EditTextBackButton.class);
    target.recyclerViewImages = Utils.findRequiredViewAsType(source, R.id.recyclerViewImages, "field 'recyclerViewImages'", RecyclerView.class);
    target.layoutVisualizer = Utils.findRequiredViewAsType(source, R.id.layoutVisualizer, "field 'layoutVisualizer'", LinearLayout.class);
    target.scrollViewContainer = Utils.findRequiredViewAsType(source, R.id.scrollViewContainer, "field 'scrollViewContainer'", ScrollView.class);
    target.textViewPost = Utils.findRequiredViewAsType(source, R.id.textViewPost, "field 'textViewPost'", TextView.class);
    target.imageViewImage = Utils.findRequiredViewAsType(source, R.id.imageViewImage, "field 'imageViewImage'", ImageView.class);
    target.imageviewFB = Utils.findRequiredViewAsType(source, R.id.imageviewFB, "field 'imageviewFB'", ImageView.class);
    target.imageviewTW = Utils.findRequiredViewAsType(source, R.id.imageviewTW, "field 'imageviewTW'", ImageView.class);
    target.linear_assigment = Utils.findRequiredViewAsType(source, R.id.linear_assigment, "field 'linear_assigment'", LinearLayout.class);
    target.linearAllowChecked = Utils.findRequiredViewAsType(source, R.id.linearAllowChecked, "field 'linearAllowChecked'", LinearLayout.class);
    target.imageViewAssigment = Utils.findRequiredViewAsType(source, R.id.imageViewAssigment, "field 'imageViewAssigment'", ImageView.class);
    target.imageViewEvents = Utils.findRequiredViewAsType(source, R.id.imageViewEvents, "field 'imageViewEvents'", ImageView.class);
    target.checkBoxAllowEditing = Utils.findRequiredViewAsType(source, R.id.checkBoxAllowEditing, "field 'checkBoxAllowEditing'", CheckBox.class);
    target.checkBoxGradeResponse = Utils.findRequiredViewAsType(source, R.id.checkBoxGradeResponse, "field 'checkBoxGradeResponse'", CheckBox.class);
    target.editTextDate = Utils.findRequiredViewAsType(source, R.id.edittextDate, "field 'editTextDate'", EditText.class);
    target.edittextTime = Utils.findRequiredViewAsType(source, R.id.edittextTime, "field 'edittextTime'", EditText.class);
    target.imageViewAssigmentDoc = Utils.findRequiredViewAsType(source, R.id.imageViewAssigmentDoc, "field 'imageViewAssigmentDoc'", ImageView.class);
    target.edittextAssigmentInstrucation = Utils.findRequiredViewAsType(source, R.id.edittextAssigmentInstrucation, "field 'edittextAssigmentInstrucation'", EditTextBackButton.class);
    target.editTextTitle = Utils.findRequiredViewAsType(source, R.id.edittextTitle, "field 'editTextTitle'", EditText.class);
    target.imageViewDoc = Utils.findRequiredViewAsType(source, R.id.imageViewDoc, "field 'imageViewDoc'", ImageView.class);
    target.editTextGrade = Utils.findRequiredViewAsType(source, R.id.editTextGrade, "field 'editTextGrade'", EditText.class);
    target.textViewAllowEditing = Utils.findRequiredViewAsType(source, R.id.textViewAllowEditing, "field 'textViewAllowEditing'", TextView.class);
    target.textViewgradeResponse = Utils.findRequiredViewAsType(source, R.id.textViewgradeResponse, "field 'textViewgradeResponse'", TextView.class);
    target.textViewDisableDocAttachment = Utils.findRequiredViewAsType(source, R.id.textViewDisableDocAttachment, "field 'textViewDisableDocAttachment'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local before it is cleared, so the nulling below can still reach
    // the activity.
    WritePostActivity target = this.target;
    // A second call finds the field already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the set of fields the constructor filled, so the activity keeps no view
    // references after unbind. A field added to one list must also be added to the other.
    target.closeWritingPost = null;
    target.textViewUsage = null;
    target.textViewHeader = null;
    target.layoutBottom = null;
    target.root = null;
    target.textViewPlayerTime = null;
    target.layoutAudioPlayer = null;
    target.imageViewPlay = null;
    target.imageViewAudio = null;
    target.editTextDescription = null;
    target.recyclerViewImages = null;
    target.layoutVisualizer = null;
    target.scrollViewContainer = null;
    target.textViewPost = null;
    target.imageViewImage = null;
    target.imageviewFB = null;
    target.imageviewTW = null;
    target.linear_assigment = null;
    target.linearAllowChecked = null;
    target.imageViewAssigment = null;
    target.imageViewEvents = null;
    target.checkBoxAllowEditing = null;
    target.checkBoxGradeResponse = null;
    target.editTextDate = null;
    target.edittextTime = null;
    target.imageViewAssigmentDoc = null;
    target.edittextAssigmentInstrucation = null;
    target.editTextTitle = null;
    target.imageViewDoc = null;
    target.editTextGrade = null;
    target.textViewAllowEditing = null;
    target.textViewgradeResponse = null;
    target.textViewDisableDocAttachment = null;
  }
}
