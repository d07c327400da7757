package com.ralvotra.android.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvotra.android.R;

import java.util.List;

/**
 * Builds and shows the app's Material dialogs: messages, confirmations with one or two actions,
 * lists and single-field edit dialogs. A callback passed for a button runs when that button is
 * tapped; buttons without a callback close the dialog. The dialogs that return their
 * MaterialDialog let the caller read or preset the edit fields (R.id.editText).
 */
public class DialogUtils {

    // Messages

    /**
     * A message with an OK button.
     */
    public static MaterialDialog showBasicMessage(Context context, String content) {
        return new MaterialDialog.Builder(context)
                .content(content)
                .positiveText(R.string.ok_button)
                .show();
    }

    /**
     * A titled message with an OK button.
     */
    public static MaterialDialog showBasicMessage(Context context, String title, String content) {
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(R.string.ok_button)
                .show();
    }

    /**
     * A message whose OK button runs the callback.
     */
    public static MaterialDialog showBasicMessage(Context context, String content, MaterialDialog.SingleButtonCallback onOk) {
        return new MaterialDialog.Builder(context)
                .content(content)
                .positiveText(R.string.ok_button)
                .onPositive(onOk)
                .show();
    }

    /**
     * The message dialog of showBasicMessage, built but not shown.
     */
    public static MaterialDialog getBasicMessage(Context context, String content) {
        return new MaterialDialog.Builder(context)
                .content(content)
                .positiveText(R.string.ok_button)
                .build();
    }

    /**
     * A warning that the user can only acknowledge.
     */
    public static MaterialDialog showBasicWarning(Context context, String content) {
        return new MaterialDialog.Builder(context)
                .title(R.string.error_title)
                .content(content)
                .positiveText(R.string.ok_button)
                .show();
    }

    /**
     * A titled message with one action button.
     */
    public static MaterialDialog showBasic(Context context, String title, String content, String positive,
                                           MaterialDialog.SingleButtonCallback onPositive) {
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(positive)
                .onPositive(onPositive)
                .show();
    }

    /**
     * A message that stays until its one button is tapped: back and outside taps do not close it,
     * nor does the button itself (the callback decides).
     */
    public static MaterialDialog showBasicwithButton(Activity activity, String content, String positive,
                                                     MaterialDialog.SingleButtonCallback onPositive) {
        return new MaterialDialog.Builder(activity)
                .content(content)
                .positiveText(positive)
                .onPositive(onPositive)
                .cancelable(false)
                .autoDismiss(false)
                .show();
    }

    // Confirmations

    /**
     * A question with an action button and Cancel.
     */
    public static MaterialDialog showBasic(Context context, String content, String positive,
                                           MaterialDialog.SingleButtonCallback onPositive) {
        return new MaterialDialog.Builder(context)
                .content(content)
                .positiveText(positive)
                .negativeText(R.string.cancel)
                .onPositive(onPositive)
                .show();
    }

    /**
     * A titled question with an action button and Cancel.
     */
    public static MaterialDialog showBasicWithTitle(Context context, String title, String content, String positive,
                                                    MaterialDialog.SingleButtonCallback onPositive) {
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(positive)
                .negativeText(R.string.cancel)
                .onPositive(onPositive)
                .show();
    }

    /**
     * A titled question with an action button and a closing button; an empty negative text leaves
     * the action button alone.
     */
    public static MaterialDialog showBasicwithTwoButton(Context context, String title, String content, String positive,
                                                        String negative, MaterialDialog.SingleButtonCallback onPositive) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(positive)
                .onPositive(onPositive);
        if (!TextUtils.isEmpty(negative)) {
            builder.negativeText(negative);
        }
        return builder.show();
    }

    /**
     * The question of showBasic with its own second button, built but not shown.
     */
    public static MaterialDialog getBasic(Context context, String content, String positive,
                                          MaterialDialog.SingleButtonCallback onPositive, String negative,
                                          MaterialDialog.SingleButtonCallback onNegative) {
        return new MaterialDialog.Builder(context)
                .content(content)
                .positiveText(positive)
                .onPositive(onPositive)
                .negativeText(negative)
                .onNegative(onNegative)
                .build();
    }

    /**
     * Two answers to a question. The first text and callback make the left button, the second
     * the right one. A cancelable dialog also closes on back or an outside tap, running neither
     * callback.
     */
    public static MaterialDialog show2OptionsDialog(Context context, String content, String firstText, String secondText,
                                                    boolean cancelable, MaterialDialog.SingleButtonCallback onFirst,
                                                    MaterialDialog.SingleButtonCallback onSecond) {
        return new MaterialDialog.Builder(context)
                .content(content)
                .negativeText(firstText)
                .onNegative(onFirst)
                .positiveText(secondText)
                .onPositive(onSecond)
                .cancelable(cancelable)
                .show();
    }

    /**
     * A titled question with an action button and a second button.
     */
    public static MaterialDialog show2OptionsDialog(Context context, String title, String content, String positive,
                                                    String negative, MaterialDialog.SingleButtonCallback onPositive,
                                                    MaterialDialog.SingleButtonCallback onNegative) {
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(positive)
                .onPositive(onPositive)
                .negativeText(negative)
                .onNegative(onNegative)
                .show();
    }

    /**
     * Two choices and no title. Back and outside taps do not close it, so one choice is made.
     */
    public static MaterialDialog showOptionsDialogWithoutTitle(Context context, String content, String positive,
                                                               String negative, MaterialDialog.SingleButtonCallback onPositive,
                                                               MaterialDialog.SingleButtonCallback onNegative) {
        return new MaterialDialog.Builder(context)
                .content(content)
                .positiveText(positive)
                .onPositive(onPositive)
                .negativeText(negative)
                .onNegative(onNegative)
                .cancelable(false)
                .show();
    }

    /**
     * Two choices and a Cancel button that only closes the dialog.
     */
    public static MaterialDialog show2OptionsCancelDialog(Context context, String content, String positive,
                                                          String negative, MaterialDialog.SingleButtonCallback onPositive,
                                                          MaterialDialog.SingleButtonCallback onNegative) {
        return new MaterialDialog.Builder(context)
                .content(content)
                .positiveText(positive)
                .onPositive(onPositive)
                .negativeText(negative)
                .onNegative(onNegative)
                .neutralText(R.string.cancel)
                .show();
    }

    /**
     * A titled confirmation for a destructive step, drawn in the error colour.
     */
    public static MaterialDialog showDisableOptionsDialog(Context context, String title, String content, String positive,
                                                          String negative, MaterialDialog.SingleButtonCallback onPositive,
                                                          MaterialDialog.SingleButtonCallback onNegative) {
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(positive)
                .positiveColorRes(R.color.absent_text_color)
                .onPositive(onPositive)
                .negativeText(negative)
                .onNegative(onNegative)
                .show();
    }

    // Lists

    /**
     * A titled list with centred items; the callback receives the tapped position and text.
     */
    public static MaterialDialog showBasicList(Context context, String title, List<String> items,
                                               MaterialDialog.ListCallback callback) {
        return new MaterialDialog.Builder(context)
                .title(title)
                .items(items)
                .itemsGravity(GravityEnum.CENTER)
                .itemsCallback(callback)
                .show();
    }

    /**
     * showBasicList with the items aligned to the start.
     */
    public static MaterialDialog showBasicListLeft(Context context, String title, List<String> items,
                                                   MaterialDialog.ListCallback callback) {
        return new MaterialDialog.Builder(context)
                .title(title)
                .items(items)
                .itemsGravity(GravityEnum.START)
                .itemsCallback(callback)
                .show();
    }

    // Edit dialogs. Their buttons close them after the callback ran, except in
    // showEditInfoDialog2Options, whose callbacks decide.

    /**
     * A titled one-line text field (R.id.editText) with a submit button and Cancel.
     */
    public static MaterialDialog showEditInfoDialog(Context context, String title, String positive,
                                                    MaterialDialog.SingleButtonCallback onPositive) {
        return editBuilder(context, title, R.layout.dialog_edit_info)
                .positiveText(positive)
                .onPositive(onPositive)
                .negativeText(R.string.cancel)
                .show();
    }

    /**
     * showEditInfoDialog whose Cancel button runs its own callback. Neither button closes the
     * dialog by itself, so the positive callback can keep it open for a correction.
     */
    public static MaterialDialog showEditInfoDialog2Options(Context context, String title, String positive,
                                                            MaterialDialog.SingleButtonCallback onPositive,
                                                            MaterialDialog.SingleButtonCallback onNegative) {
        return editBuilder(context, title, R.layout.dialog_edit_info)
                .autoDismiss(false)
                .positiveText(positive)
                .onPositive(onPositive)
                .negativeText(R.string.cancel)
                .onNegative(onNegative)
                .show();
    }

    /**
     * Name and student id of a name-list entry (R.id.editText, R.id.editTextstudentid).
     */
    public static MaterialDialog showEditInfoDialogNamelist(Context context, String title, String positive,
                                                            MaterialDialog.SingleButtonCallback onPositive) {
        return editBuilder(context, title, R.layout.dialog_edit_namelist)
                .positiveText(positive)
                .onPositive(onPositive)
                .negativeText(R.string.cancel)
                .show();
    }

    /**
     * A decimal number field for grading points.
     */
    public static MaterialDialog showEditInfoGradeDialog(Context context, String title, String positive,
                                                         MaterialDialog.SingleButtonCallback onPositive) {
        MaterialDialog dialog = editBuilder(context, title, R.layout.dialog_edit_info)
                .positiveText(positive)
                .onPositive(onPositive)
                .negativeText(R.string.cancel)
                .show();
        setDecimalInput(dialog);
        return dialog;
    }

    /**
     * A decimal number field with a message (R.id.textViewMessage, set by the caller), two
     * actions and Cancel.
     */
    public static MaterialDialog showEditOption2CancelDialog(Context context, String title, String positive,
                                                             MaterialDialog.SingleButtonCallback onPositive, String negative,
                                                             MaterialDialog.SingleButtonCallback onNegative) {
        MaterialDialog dialog = editBuilder(context, title, R.layout.dialog_edit_info)
                .positiveText(positive)
                .onPositive(onPositive)
                .negativeText(negative)
                .onNegative(onNegative)
                .neutralText(R.string.cancel)
                .show();
        TextView textViewMessage = (TextView) dialog.findViewById(R.id.textViewMessage);
        if (textViewMessage != null) {
            textViewMessage.setVisibility(View.VISIBLE);
        }
        setDecimalInput(dialog);
        return dialog;
    }

    private static MaterialDialog.Builder editBuilder(Context context, String title, int layout) {
        return new MaterialDialog.Builder(context)
                .title(title)
                .customView(layout, true);
    }

    private static void setDecimalInput(MaterialDialog dialog) {
        EditText editText = (EditText) dialog.findViewById(R.id.editText);
        if (editText != null) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
    }
}
