/*
 * Gives the header view holder of a user profile its views by looking up each resource id in the
 * inflated layout and assigning it to the matching holder field, cast to the declared class.
 * unbind reverses this by setting the same fields to null and dropping its own reference to the
 * holder. The constructor and unbind must list the same fields, because a field present in only
 * one of them is either never set or never cleared. Every lookup is required, so a layout that
 * lacks an id or holds a different view class fails as soon as the binding is built.
 */
package com.ralvotra.android.adapter.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvotra.android.R;
import com.ralvotra.android.utils.RoundCornerProgressBar;

public class UserInfoProfileHeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; a null value marks a binding that has already been
   * cleared.
   */
  private UserInfoProfileHeaderViewHolder target;

  public UserInfoProfileHeaderViewHolder_ViewBinding(UserInfoProfileHeaderViewHolder target,
      View source) {
    // The target is stored first so that unbind can reach it; if a lookup below throws, the fields
    // already assigned stay set on the holder.
    this.target = target;

    // The third argument is the description ButterKnife puts in the exception message when this
    // view is missing or of another class.
    target.imageViewUserPic = Utils.findRequiredViewAsType(source, R.id.imageViewUserPic, "field 'imageViewUserPic'", ImageView.class);
    // Cast to the app's RoundCornerProgressBar, so the layout must hold that class or a subclass
    // at this id, or the cast fails.
    target.dataprogressbar = Utils.findRequiredViewAsType(source, R.id.dataprogressbar, "field 'dataprogressbar'", RoundCornerProgressBar.class);
    target.imageViewUserBg = Utils.findRequiredViewAsType(source, R.id.imageViewUserBg, "field 'imageViewUserBg'", ImageView.class);
    target.textViewProfileName = Utils.findRequiredViewAsType(source, R.id.textViewProfileName, "field 'textViewProfileName'", TextView.class);
    target.textViewUserName = Utils.findRequiredViewAsType(source, R.id.textViewUserName, "field 'textViewUserName'", TextView.class);
    target.textViewUserType = Utils.findRequiredViewAsType(source, R.id.textViewUserType, "field 'textViewUserType'", TextView.class);
    target.textViewPostCount = Utils.findRequiredViewAsType(source, R.id.textViewPostCount, "field 'textViewPostCount'", TextView.class);
    target.textViewFollowingCount = Utils.findRequiredViewAsType(source, R.id.textViewFollowingCount, "field 'textViewFollowingCount'", TextView.class);
    target.textViewFollowersCount = Utils.findRequiredViewAsType(source, R.id.textViewFollowersCount, "field 'textViewFollowersCount'", TextView.class);
    target.textViewProfilepercentage = Utils.findRequiredViewAsType(source, R.id.textViewProfilepercentage, "field 'textViewProfilepercentage'", TextView.class);
    target.textViewJoinedBoardsCount = Utils.findRequiredViewAsType(source, R.id.textViewJoinedBoardsCount, "field 'textViewJoinedBoardsCount'", TextView.class);
    target.textViewBio = Utils.findRequiredViewAsType(source, R.id.textViewBio, "field 'textViewBio'", TextView.class);
    target.textViewUniversity = Utils.findRequiredViewAsType(source, R.id.textViewUniversity, "field 'textViewUniversity'", TextView.class);
    target.textViewDepartment = Utils.findRequiredViewAsType(source, R.id.textViewDepartment, "field 'textViewDepartment'", TextView.class);
    // The layout containers from here on are cast to LinearLayout, so changing one of them to
    // another layout class in the XML needs the same change in the holder field.
    target.layoutJoinedBoards = Utils.findRequiredViewAsType(source, R.id.layoutJoinedBoards, "field 'layoutJoinedBoards'", LinearLayout.class);
    target.layoutPosts = Utils.findRequiredViewAsType(source, R.id.layoutPosts, "field 'layoutPosts'", LinearLayout.class);
    target.layoutFollowing = Utils.findRequiredViewAsType(source, R.id.layoutFollowing, "field 'layoutFollowing'", LinearLayout.class);
    // Unlike its neighbours, this container is cast to FrameLayout.
    target.followframelayout = Utils.findRequiredViewAsType(source, R.id.followframelayout, "field 'followframelayout'", FrameLayout.class);
    target.layoutFollowers = Utils.findRequiredViewAsType(source, R.id.layoutFollowers, "field 'layoutFollowers'", LinearLayout.class);
    target.layoutParentFollowing = Utils.findRequiredViewAsType(source, R.id.layoutParentFollowing, "field 'layoutParentFollowing'", LinearLayout.class);
    target.layoutParentJoinedBoards = Utils.findRequiredViewAsType(source, R.id.layoutParentJoinedBoards, "field 'layoutParentJoinedBoards'", LinearLayout.class);
    target.layoutOtherUserOptions = Utils.findRequiredViewAsType(source, R.id.layoutOtherUserOptions, "field 'layoutOtherUserOptions'", LinearLayout.class);
    target.textViewMessageUser = Utils.findRequiredViewAsType(source, R.id.textViewMessageUser, "field 'textViewMessageUser'", TextView.class);
    target.textViewFollowUser = Utils.findRequiredViewAsType(source, R.id.textViewFollowUser, "field 'textViewFollowUser'", TextView.class);
    // The id progressBarAction feeds the field progressBarFollow, so a search by either name alone
    // finds only one side.
    target.progressBarFollow = Utils.findRequiredViewAsType(source, R.id.progressBarAction, "field 'progressBarFollow'", ProgressBar.class);
    target.textViewPost = Utils.findRequiredViewAsType(source, R.id.textViewPost, "field 'textViewPost'", TextView.class);
    target.textViewFollowers = Utils.findRequiredViewAsType(source, R.id.textViewFollowers, "field 'textViewFollowers'", TextView.class);
    target.textViewFollowing = Utils.findRequiredViewAsType(source, R.id.textViewFollowing, "field 'textViewFollowing'", TextView.class);
    target.textViewJoind = Utils.findRequiredViewAsType(source, R.id.textViewJoind, "field 'textViewJoind'", TextView.class);
    target.textViewParentJoinedBoardsCount = Utils.findRequiredViewAsType(source, R.id.textViewParentJoinedBoardsCount, "field 'textViewParentJoinedBoardsCount'", TextView.class);
    target.textViewParentFollowingCount = Utils.findRequiredViewAsType(source, R.id.textViewParentFollowingCount, "field 'textViewParentFollowingCount'", TextView.class);
    target.textViewParentJoind = Utils.findRequiredViewAsType(source, R.id.textViewParentJoind, "field 'textViewParentJoind'", TextView.class);
    target.textViewParentFollowing = Utils.findRequiredViewAsType(source, R.id.textViewParentFollowing, "field 'textViewParentFollowing'", TextView.class);
    // These three fields keep the underscore names of their resource ids.
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
    target.ll_other = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'll_other'", LinearLayout.class);
    target.top_ll = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'top_ll'", LinearLayout.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layoutHeader, "field 'layoutHeader'", LinearLayout.class);
    // These two containers are cast to RelativeLayout, not LinearLayout.
    target.relative_completeprofile = Utils.findRequiredViewAsType(source, R.id.relative_completeprofile, "field 'relative_completeprofile'", RelativeLayout.class);
    target.relative_private_profile = Utils.findRequiredViewAsType(source, R.id.relative_private_profile, "field 'relative_private_profile'", RelativeLayout.class);
    // The ids linear_view and linear_view1 feed camel-case fields, while linear_view_private keeps
    // its underscore name.
    target.linearView = Utils.findRequiredViewAsType(source, R.id.linear_view, "field 'linearView'", LinearLayout.class);
    target.linearView1 = Utils.findRequiredViewAsType(source, R.id.linear_view1, "field 'linearView1'", LinearLayout.class);
    target.linear_view_private = Utils.findRequiredViewAsType(source, R.id.linear_view_private, "field 'linear_view_private'", LinearLayout.class);
    target.tectViewCompleteprofile = Utils.findRequiredViewAsType(source, R.id.tectViewCompleteprofile, "field 'tectViewCompleteprofile'", TextView.class);
    target.imageViewCloseCompleteProfile = Utils.findRequiredViewAsType(source, R.id.imageViewCloseCompleteProfile, "field 'imageViewCloseCompleteProfile'", ImageView.class);
    // A RecyclerView nested inside the header; this binding only finds it, and it gets no adapter
    // or layout manager here.
    target.recyclerViewParentData = Utils.findRequiredViewAsType(source, R.id.recyclerViewParentData, "field 'recyclerViewParentData'", RecyclerView.class);
    target.textViewChildren = Utils.findRequiredViewAsType(source, R.id.textViewChildren, "field 'textViewChildren'", TextView.class);
    // The id relative_Premium, with a capital P, feeds the field relativePremium.
    target.relativePremium = Utils.findRequiredViewAsType(source, R.id.relative_Premium, "field 'relativePremium'", RelativeLayout.class);
    target.imageViewPromotionUser = Utils.findRequiredViewAsType(source, R.id.imageViewPromotionUser, "field 'imageViewPromotionUser'", ImageView.class);
    target.textViewPromotionText = Utils.findRequiredViewAsType(source, R.id.textViewPromotionText, "field 'textViewPromotionText'", TextView.class);
    target.textViewJoinOrEnter = Utils.findRequiredViewAsType(source, R.id.textViewJoinOrEnter, "field 'textViewJoinOrEnter'", TextView.class);
    // Found without a class check, so any View type at this id satisfies the lookup.
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    UserInfoProfileHeaderViewHolder target = this.target;
    // Guards against a second unbind, which would otherwise pass silently over an already-cleared
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference to the holder before the fields are cleared, so it keeps no
    // hold on the holder afterwards.
    this.target = null;

    // Clears fields in the same order they were assigned, so any later use of these fields through
    // the holder meets null instead of a stale view.
    target.imageViewUserPic = null;
    target.dataprogressbar = null;
    target.imageViewUserBg = null;
    target.textViewProfileName = null;
    target.textViewUserName = null;
    target.textViewUserType = null;
    target.textViewPostCount = null;
    target.textViewFollowingCount = null;
    target.textViewFollowersCount = null;
    target.textViewProfilepercentage = null;
    target.textViewJoinedBoardsCount = null;
    target.textViewBio = null;
    target.textViewUniversity = null;
    target.textViewDepartment = null;
    target.layoutJoinedBoards = null;
    target.layoutPosts = null;
    target.layoutFollowing = null;
    target.followframelayout = null;
    target.layoutFollowers = null;
    target.layoutParentFollowing = null;
    target.layoutParentJoinedBoards = null;
    target.layoutOtherUserOptions = null;
    target.textViewMessageUser = null;
    target.textViewFollowUser = null;
    target.progressBarFollow = null;
    target.textViewPost = null;
    target.textViewFollowers = null;
    target.textViewFollowing = null;
    target.textViewJoind = null;
    target.textViewParentJoinedBoardsCount = null;
    target.textViewParentFollowingCount = null;
    target.textViewParentJoind = null;
    target.textViewParentFollowing = null;
    target.ll_parent = null;
    target.ll_other = null;
    target.top_ll = null;
    target.layoutHeader = null;
    target.relative_completeprofile = null;
    target.relative_private_profile = null;
    target.linearView = null;
    target.linearView1 = null;
    target.linear_view_private = null;
    target.tectViewCompleteprofile = null;
    target.imageViewCloseCompleteProfile = null;
    target.recyclerViewParentData = null;
    target.textViewChildren = null;
    target.relativePremium = null;
    target.imageViewPromotionUser = null;
    target.textViewPromotionText = null;
    target.textViewJoinOrEnter = null;
    // Once this runs, every field this binding set is null, and the holder must be bound again
    // before its views are touched.
    target.viewLine = null;
  }
}
