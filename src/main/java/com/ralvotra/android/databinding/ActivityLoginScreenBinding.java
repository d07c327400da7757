/*
 * Holds typed, non-null references to the login screen's views as a ViewDataBinding over the
 * activity_login_screen layout: email and password fields with their input layouts, the login
 * button, back icon, hint, forgot-password and no-account texts. Callers get an instance through
 * the static inflate overloads or through bind. The overloads without a component delegate to
 * those that take DataBindingUtil's default component, and those pass the layout id to
 * ViewDataBinding to inflate or look up the view tree. This abstract class only stores the views;
 * a subclass resolves them and hands them to the protected constructor.
 */
package com.ralvotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.ralvotra.android.R;

public abstract class ActivityLoginScreenBinding extends ViewDataBinding {
  @NonNull
  public final Button btnEmailLogin;

  @NonNull
  public final LinearLayout emailLoginForm;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPasswrod;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextInputLayout layoutEmail;

  @NonNull
  public final TextInputLayout layoutPassword;

  @NonNull
  public final ScrollView myScrollview;

  @NonNull
  public final TextView or;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvNoaccountYet;

  /**
   * Each view argument is stored in its final field in order; _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected ActivityLoginScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnEmailLogin, LinearLayout emailLoginForm, EditText etEmail, EditText etPasswrod,
      ImageView ivBack, TextInputLayout layoutEmail, TextInputLayout layoutPassword,
      ScrollView myScrollview, TextView or, TextView tvForgotPassword, TextView tvHint,
      TextView tvNoaccountYet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEmailLogin = btnEmailLogin;
    this.emailLoginForm = emailLoginForm;
    this.etEmail = etEmail;
    this.etPasswrod = etPasswrod;
    this.ivBack = ivBack;
    this.layoutEmail = layoutEmail;
    this.layoutPassword = layoutPassword;
    this.myScrollview = myScrollview;
    this.or = or;
    this.tvForgotPassword = tvForgotPassword;
    this.tvHint = tvHint;
    this.tvNoaccountYet = tvNoaccountYet;
  }

  @NonNull
  public static ActivityLoginScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters, and when attachToRoot is true the inflated view is also
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginScreenBinding>inflateInternal(inflater, R.layout.activity_login_screen, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityLoginScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<ActivityLoginScreenBinding>inflateInternal(inflater, R.layout.activity_login_screen, null, false, component);
  }

  public static ActivityLoginScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an activity_login_screen layout.
    return (ActivityLoginScreenBinding)bind(component, view, R.layout.activity_login_screen);
  }
}
