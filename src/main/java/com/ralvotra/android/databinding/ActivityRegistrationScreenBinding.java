/*
 * Holds typed, non-null references to the registration screen's views as a ViewDataBinding over
 * the activity_registration_screen layout: name, last name, username, official email and password
 * fields with their input layouts and hint texts, three username text views, a suggestion layout,
 * the register button, and login and terms texts. Instances come from the static inflate overloads
 * or from bind. The overloads without a component delegate to those taking DataBindingUtil's
 * default component, which pass the layout id to ViewDataBinding. The class only stores the views;
 * a subclass supplies them through the protected constructor.
 */
package com.ralvotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.ralvotra.android.R;

public abstract class ActivityRegistrationScreenBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRegister;

  @NonNull
  public final EditText etOfficialmail;

  @NonNull
  public final EditText etRegisterLastname;

  @NonNull
  public final EditText etRegisterName;

  @NonNull
  public final EditText etRegisterPassword;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final LinearLayout layoutSuggestion;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final FrameLayout llFrameTop;

  @NonNull
  public final TextInputLayout registerLastname;

  @NonNull
  public final TextInputLayout registerName;

  @NonNull
  public final TextInputLayout registerOfficialemail;

  @NonNull
  public final TextInputLayout registerPassword;

  @NonNull
  public final TextInputLayout registerUsername;

  @NonNull
  public final TextView textViewuserNameOne;

  @NonNull
  public final TextView textViewuserNameThree;

  @NonNull
  public final TextView textViewuserNameTwo;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvHintLastname;

  @NonNull
  public final TextView tvHintName;

  @NonNull
  public final TextView tvHintPassword;

  @NonNull
  public final TextView tvHintUsername;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvTermContidion;

  /**
   * The 24 views arrive positionally, in alphabetical order of field name, so
   * textViewuserNameThree comes before textViewuserNameTwo. Many neighbours share a type (5
   * EditTexts, 5 TextInputLayouts, 10 TextViews), so swapping two of them still compiles but binds
   * the wrong view.
   */
  protected ActivityRegistrationScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnRegister, EditText etOfficialmail, EditText etRegisterLastname,
      EditText etRegisterName, EditText etRegisterPassword, EditText etUsername,
      LinearLayout layoutSuggestion, LinearLayout linearLayout2, FrameLayout llFrameTop,
      TextInputLayout registerLastname, TextInputLayout registerName,
      TextInputLayout registerOfficialemail, TextInputLayout registerPassword,
      TextInputLayout registerUsername, TextView textViewuserNameOne, TextView textViewuserNameThree,
      TextView textViewuserNameTwo, TextView tvHint, TextView tvHintLastname, TextView tvHintName,
      TextView tvHintPassword, TextView tvHintUsername, TextView tvLogin,
      TextView tvTermContidion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRegister = btnRegister;
    this.etOfficialmail = etOfficialmail;
    this.etRegisterLastname = etRegisterLastname;
    this.etRegisterName = etRegisterName;
    this.etRegisterPassword = etRegisterPassword;
    this.etUsername = etUsername;
    this.layoutSuggestion = layoutSuggestion;
    this.linearLayout2 = linearLayout2;
    this.llFrameTop = llFrameTop;
    this.registerLastname = registerLastname;
    this.registerName = registerName;
    this.registerOfficialemail = registerOfficialemail;
    this.registerPassword = registerPassword;
    this.registerUsername = registerUsername;
    this.textViewuserNameOne = textViewuserNameOne;
    this.textViewuserNameThree = textViewuserNameThree;
    this.textViewuserNameTwo = textViewuserNameTwo;
    this.tvHint = tvHint;
    this.tvHintLastname = tvHintLastname;
    this.tvHintName = tvHintName;
    this.tvHintPassword = tvHintPassword;
    this.tvHintUsername = tvHintUsername;
    this.tvLogin = tvLogin;
    this.tvTermContidion = tvTermContidion;
  }

  @NonNull
  public static ActivityRegistrationScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRegistrationScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters, and when attachToRoot is true the inflated view is also
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegistrationScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_registration_screen through ViewDataBinding with the given component.
    return ViewDataBinding.<ActivityRegistrationScreenBinding>inflateInternal(inflater, R.layout.activity_registration_screen, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityRegistrationScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<ActivityRegistrationScreenBinding>inflateInternal(inflater, R.layout.activity_registration_screen, null, false, component);
  }

  public static ActivityRegistrationScreenBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegistrationScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of an activity_registration_screen layout.
    return (ActivityRegistrationScreenBinding)bind(component, view, R.layout.activity_registration_screen);
  }
}
