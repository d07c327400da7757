/*
 * Shows a group chat's details and lets the current user manage its membership. The group to show
 * arrives through the static chatModel, which openActivity sets before launching. onCreate starts
 * a REST call whose response fills groupInfo, subscribers, groupOwner and userMe, and the later
 * edit, add, remove and exit actions all rely on those fields. Membership changes go out as XMPP
 * IQ stanzas addressed to the group's conference JID, and the shown list is then changed locally.
 * Bus events for the same group id refresh the header or append newly selected participants.
 */
package com.ralvotra.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvotra.android.MyuApplication;
import com.ralvotra.android.R;
import com.ralvotra.android.adapter.UsersGroupInfoAdapter;
import com.ralvotra.android.constants.AppConstants;
import com.ralvotra.android.dialog.DialogUtils;
import com.ralvotra.android.eventbus.Events;
import com.ralvotra.android.eventbus.GlobalBus;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.UserModel;
import com.ralvotra.android.rest.model.groupinfo.GroupChatUser;
import com.ralvotra.android.rest.model.groupinfo.GroupInfoResponse;
import com.ralvotra.android.utils.NetworkUtil;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.utils.ToastUtils;
import com.ralvotra.android.xmpp.XMPPHelper;
import com.ralvotra.android.xmpp.iq.IQ_ChatGroupDeleted;
import com.ralvotra.android.xmpp.iq.IQ_UserSubscription;
import com.ralvotra.android.xmpp.iq.IQ_UserUnSubscription;
import com.ralvotra.android.xmpp.iq.IQ_UserUnSubscriptionMe;
import com.ralvotra.android.xmpp.room.models.ChatConversation;
import com.ralvotra.android.xmpp.room.models.ConversationData;
import com.ralvotra.android.xmpp.room.models.GroupChatInfo;
import com.ralvotra.android.xmpp.room.models.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as the adapter's row listener (profile, delete, add participants) and as the click
 * listener for the back and edit views.
 */
public class GroupInfoUpdate extends BaseActivity implements UsersGroupInfoAdapter.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.textViewGroupName)
    public TextView textViewGroupName;

    @BindView(R.id.textViewEdit)
    public TextView textViewEdit;

    @BindView(R.id.textViewExit)
    public TextView textViewExit;

    @BindView(R.id.recyclerViewUsers)
    public RecyclerView recyclerViewUsers;

    @BindView(R.id.imageViewBack)
    public ImageView imageViewBack;

    @BindView(R.id.imageUser)
    public ImageView imageUser;

    private UsersGroupInfoAdapter usersAdapter;

    /**
     * Static so openActivity can hand the conversation over without intent extras; each new screen
     * reads the value set last, and onCreate closes the screen while it is still null.
     */
    private static ConversationData chatModel;
    private Handler handler;

    /**
     * Set from the REST response or from a matching group-update event; while null,
     * addParticipants does nothing and the edit screen receives null.
     */
    private GroupChatInfo groupInfo;

    /**
     * The subscriber whose role is "owner", handed to the adapter once the list is loaded; null if
     * no subscriber has that role.
     */
    private GroupChatUser groupOwner;

    /**
     * The current user's own subscriber entry, matched by id; its role decides what exit does and
     * whether editing is offered.
     */
    private GroupChatUser userMe;

    /**
     * The list from the REST call, later grown by selected participants and shrunk by removals;
     * stays null when the response has no subscribers.
     */
    private List<GroupChatUser> subscribers;

    /**
     * The only route into this screen that supplies a conversation, because the value is passed
     * through the static field, which is assigned before the activity starts.
     */
    public static void openActivity(Context context, ConversationData chatModel) {
        GroupInfoUpdate.chatModel = chatModel;
        context.startActivity(new Intent(context, GroupInfoUpdate.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a conversation nothing can be loaded, so the screen closes before any view setup
        // or bus registration.
        if (chatModel == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_group_info_update);
        // Registered here and released in onDestroy, so the bus handlers below run only while this
        // screen exists.
        GlobalBus.getBus().register(this);
        ButterKnife.bind(this.activity);
        this.handler = new Handler();
        this.recyclerViewUsers.setLayoutManager(new LinearLayoutManager(this.activity));
        // With nested scrolling off, the list scrolls together with its parent instead of on its
        // own.
        this.recyclerViewUsers.setNestedScrollingEnabled(false);
        this.recyclerViewUsers.setHasFixedSize(true);
        this.usersAdapter = new UsersGroupInfoAdapter(this.context, this);
        this.recyclerViewUsers.setAdapter(this.usersAdapter);
        // Exit is shown only for a stored role of "user" or "owner"; any other role hides it.
        if (chatModel.chatConversation.getGroupRole().equals("user") || chatModel.chatConversation.getGroupRole().equals("owner")) {
            this.textViewExit.setVisibility(View.VISIBLE);
        } else this.textViewExit.setVisibility(View.GONE);
        this.imageViewBack.setOnClickListener(this);
        this.textViewEdit.setOnClickListener(this);
        // The request runs asynchronously, so the fields it fills stay null until its callback
        // arrives.
        hitApiToGetGroupInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalBus.getBus().unregister(this);
    }

    /**
     * Runs on the main thread for every group-update event but acts only when the event's group id
     * equals this screen's group id. It then replaces groupInfo and refreshes the name and image;
     * a missing image or empty media path clears the image view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGroupUpdate(final Events.ChatGroupUpdated groupUpdated) {
        if (GroupInfoUpdate.chatModel.groupChatInfo.getId() == groupUpdated.getGroupInfo().getId()) {
            this.groupInfo = groupUpdated.getGroupInfo();
            this.textViewGroupName.setText(groupUpdated.getGroupInfo().getName());
            if (groupUpdated.getGroupInfo().getProfileImage() != null && !groupUpdated.getGroupInfo().getProfileImage().getMediaPath().isEmpty()) {
                Glide.with(context).load(groupUpdated.getGroupInfo().getProfileImage().getMediaPath()).centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.user_default_profile_pic_grp)
                        .into(this.imageUser);
            } else Glide.with(context).clear(this.imageUser);
        }
    }

    /**
     * Handles participants picked on the selection screen for this group. Each user gets a
     * subscription IQ and becomes a GroupChatUser row. Users with no stored conversation also get
     * a one-to-one conversation (type 0) and a user-info record, collected for one batched insert
     * each. Requires groupInfo and subscribers to be loaded already; with no XMPP helper nothing
     * happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectedParticipants(final Events.ParticipantSelected participantSelected) {
        if (GroupInfoUpdate.chatModel.groupChatInfo.getId() == participantSelected.getGroupInfo().getId()) {
            List<GroupChatUser> list = new ArrayList<>();
            XMPPHelper xmppHelper = TempStorage.getXMPPHelper();
            if (xmppHelper != null) {
                try {
                    EntityBareJid mucJid = (EntityBareJid) JidCreate.bareFrom(groupInfo.getId() + "@conference.localhost");

                    List<ChatConversation> listChatConversations = new ArrayList<>();
                    List<UserInfo> listUserInfo = new ArrayList<>();

                    for (UserModel obj : participantSelected.getUserModels()) {
                        IQ_UserSubscription userSubscription = new IQ_UserSubscription(mucJid, obj.getId());
                        xmppHelper.connection.sendStanza(userSubscription);
                        list.add(new GroupChatUser(obj));

                        // store a personal conversation for users not yet known locally
                        ChatConversation obj1 = new ChatConversation();
                        obj1.setConversationId(obj.getId());
                        obj1.setConversationType(0);

                        // A null result means no local conversation exists for this user, so only
                        // such users are queued for insertion.
                        ConversationData selectedConversation = MyuApplication.getChatDataBase().chatConversationDao().haveUser(obj.getId());
                        if (selectedConversation == null) {
                            listChatConversations.add(obj1);
                            UserInfo model = new UserInfo().setUserModel(obj);
                            listUserInfo.add(model);
                        }
                    }

                    // Empty batches are skipped, so a selection of only known users writes nothing
                    // to the database.
                    if (!listUserInfo.isEmpty()) {
                        MyuApplication.getChatDataBase().userInfoDao().insert(listUserInfo);
                    }

                    if (!listChatConversations.isEmpty()) {
                        MyuApplication.getChatDataBase().chatConversationDao().insertIgnore(listChatConversations);
                    }

                } catch (SmackException.NotConnectedException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (XmppStringprepException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even after a caught exception, so users whose stanzas were sent before the
                // failure still appear. addUsers receives the whole subscriber list, not only the
                // new users.
                if (!list.isEmpty()) {
                    this.subscribers.addAll(list);
                    this.usersAdapter.addUsers(this.subscribers);
                    this.usersAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Fetches the group by id. On success with a non-null group it fills the header and groupInfo.
     * When the subscriber list is non-empty, it also stores that list, picks out the owner and the
     * current user, sets edit visibility and feeds the adapter. A failed call or an unsuccessful
     * response shows a toast. An empty subscriber list leaves subscribers, groupOwner and userMe
     * unset.
     */
    private void hitApiToGetGroupInfo() {
        RestServiceFactory.createService().groupInfo(GroupInfoUpdate.chatModel.groupChatInfo.getId()).enqueue(new RestCallBack<ResponseModel<GroupInfoResponse>>() {
            @Override
            public void onFailure(Call<ResponseModel<GroupInfoResponse>> call, String t) {
                ToastUtils.showFailureResponse(GroupInfoUpdate.this.context, t);
            }

            @Override
            public void onResponse(Call<ResponseModel<GroupInfoResponse>> call, Response<ResponseModel<GroupInfoResponse>> rawResponse, ResponseModel<GroupInfoResponse> response) {
                if (RestCallBack.isSuccessFull(response)) {
                    if (response.data != null && response.data.getGroup() != null) {
                        GroupInfoUpdate.this.textViewGroupName.setText(response.data.getGroup().getName());
                        GroupInfoUpdate.this.groupInfo = response.data.getGroup();
                        // Unlike the bus handler, a missing image leaves the view as it was
                        // instead of clearing it.
                        if (response.data.getGroup().getProfileImage() != null && !response.data.getGroup().getProfileImage().getMediaPath().isEmpty()) {
                            Glide.with(GroupInfoUpdate.this.context).load(response.data.getGroup().getProfileImage().getMediaPath()).centerCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.drawable.user_default_profile_pic_grp)
                                    .into(GroupInfoUpdate.this.imageUser);
                        }
                        if (response.data.getSubscriber() != null && !response.data.getSubscriber().isEmpty()) {
                            subscribers = response.data.getSubscriber();

                            // One pass finds both entries; if several subscribers have role
                            // "owner", the last one is kept.
                            for (GroupChatUser obj : response.data.getSubscriber()) {
                                if (obj.getRole().equals("owner")) {
                                    GroupInfoUpdate.this.groupOwner = obj;
                                }
                                // Compared against the signed-in user's id held in TempStorage.
                                if (obj.getId() == TempStorage.getUserDetailModel().getId()) {
                                    GroupInfoUpdate.this.userMe = obj;
                                }
                            }

                            // Edit appears only when the current user is in the list with role
                            // "owner".
                            if (GroupInfoUpdate.this.userMe != null && GroupInfoUpdate.this.userMe.getRole().equals("owner")) {
                                GroupInfoUpdate.this.textViewEdit.setVisibility(View.VISIBLE);
                            } else {
                                GroupInfoUpdate.this.textViewEdit.setVisibility(View.GONE);
                            }
                            GroupInfoUpdate.this.usersAdapter.setMeOwner(GroupInfoUpdate.this.groupOwner);
                            GroupInfoUpdate.this.usersAdapter.addUsers(response.data.getSubscriber());
                            GroupInfoUpdate.this.usersAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    ToastUtils.showFailureResponse(GroupInfoUpdate.this.context, response.errorMessage);
                }
            }
        });
    }

    @Override
    public void onItemClick(View viewRoot, View view, GroupChatUser model) {
        switch (view.getId()) {
            case R.id.layoutContent:
                UserModel userModel = new UserModel(model.getId());
                userModel.setName(model.getName());
                userModel.setProfileImage(model.getProfileImage());
                userModel.setProfileImageThumbnail(model.getProfileImageThumbnail());
                UserProfileActivity.openActivity(this.context,userModel);
                break;
            case R.id.textViewDelete:
                deleteParticipant(model);
                break;
        }

    }

    /**
     * After confirmation, and only when the network flag is set, sends an unsubscription IQ for
     * that member to the group's conference JID. The member is then removed from both the adapter
     * and subscribers. The acknowledgement listener has an empty body, so the local removal
     * follows the send at once rather than the server's reply. An exception thrown before the
     * removal leaves the list as it was and shows its message in a toast.
     */
    private void deleteParticipant(final GroupChatUser model) {
        DialogUtils.showBasic(this.context, String.format(this.context.getString(R.string.remove_group_user), model.getName()),
                this.context.getString(R.string.remove), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (NetworkUtil.isInternetAvailable) {
                            EntityBareJid mucJid = null;
                            try {
                                mucJid = (EntityBareJid) JidCreate.bareFrom(chatModel.groupChatInfo.getId() + "@conference.localhost");
                                IQ_UserUnSubscription userSubscription = new IQ_UserUnSubscription(mucJid, model.getId());
                                TempStorage.getXMPPHelper().connection.addStanzaIdAcknowledgedListener(userSubscription.getStanzaId(), new StanzaListener() {
                                    @Override
                                    public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {
                                    }
                                });
                                TempStorage.getXMPPHelper().connection.sendStanza(userSubscription);
                                GroupInfoUpdate.this.usersAdapter.removeUser(model);
                                GroupInfoUpdate.this.subscribers.remove(model);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showFailureResponse(GroupInfoUpdate.this.context, e.getMessage());
                            }
                        } else {
                            ToastUtils.show(GroupInfoUpdate.this.context, GroupInfoUpdate.this.context.getString(R.string.no_internet));
                        }
                    }
                });
    }

    @Override
    public void addParticipants() {
        if (this.subscribers != null && this.groupInfo != null) {
            if (this.subscribers.size() <= AppConstants.Limits.CHAT_GROUP_SIZE)
                CreateGroupChatSelectUserActivity.openActivity(this.context, this.subscribers, this.groupInfo);
            else
                ToastUtils.show(this.context, String.format(this.context.getString(R.string.group_chat_participant_limit), AppConstants.Limits.CHAT_GROUP_SIZE + ""));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageViewBack:
                finish();
                break;
            case R.id.textViewEdit:
                EditGroupChat.openActivity(this.context, GroupInfoUpdate.chatModel.chatConversation,groupInfo);
                break;
        }
    }

    /**
     * Does nothing until userMe is known. After confirming, an owner sends a group-deleted IQ and
     * a "user" sends an unsubscribe-me IQ carrying their own id. In both cases the home screen
     * opens only if the send did not throw. Other roles get no dialog, and without network only a
     * toast appears.
     */
    public void exit(View view) {
        if (this.userMe == null) return;
        if (this.userMe.getRole().equals("owner")) {
            DialogUtils.showBasic(this.context, this.context.getString(R.string.dialog_group_exit_owner), this.context.getString(R.string.exit_group), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    if (NetworkUtil.isInternetAvailable) {
                        EntityBareJid mucJid = null;
                        try {
                            mucJid = (EntityBareJid) JidCreate.bareFrom(GroupInfoUpdate.chatModel.groupChatInfo.getId() + "@conference.localhost");
                        } catch (XmppStringprepException e) {
                            e.printStackTrace();
                        }
                        IQ_ChatGroupDeleted chatGroupDeleted = new IQ_ChatGroupDeleted(mucJid);
                        XMPPHelper xmppHelper = TempStorage.getXMPPHelper();
                        try {
                            xmppHelper.connection.addStanzaIdAcknowledgedListener(chatGroupDeleted.getStanzaId(), new StanzaListener() {
                                @Override
                                public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {
                                }
                            });
                            xmppHelper.connection.sendStanza(chatGroupDeleted);
                            startActivity(new Intent(GroupInfoUpdate.this.context,HomeScreenActivity.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(GroupInfoUpdate.this.context, GroupInfoUpdate.this.context.getString(R.string.no_internet));
                    }
                }
            });
        } else if (this.userMe.getRole().equals("user")) {
            DialogUtils.showBasic(this.context, this.context.getString(R.string.dialog_group_exit), this.context.getString(R.string.exit_group), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    if (NetworkUtil.isInternetAvailable) {

                        try {
                            EntityBareJid mucJid = (EntityBareJid) JidCreate.bareFrom(GroupInfoUpdate.chatModel.groupChatInfo.getId() + "@conference.localhost");
                            IQ_UserUnSubscriptionMe userUnSubscriptionMe = new IQ_UserUnSubscriptionMe(mucJid, TempStorage.getUserDetailModel().getId());
                            TempStorage.getXMPPHelper().connection.addStanzaIdAcknowledgedListener(userUnSubscriptionMe.getStanzaId(), new StanzaListener() {
                                @Override
                                public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {
                                }
                            });
                            TempStorage.getXMPPHelper().connection.sendStanza(userUnSubscriptionMe);

                            startActivity(new Intent(GroupInfoUpdate.this.context,HomeScreenActivity.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(GroupInfoUpdate.this.context, GroupInfoUpdate.this.context.getString(R.string.no_internet));
                    }
                }
            });
        }
    }
}
