package com.ralvotra.android.xmpp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.ralvotra.android.MyuApplication;
import com.ralvotra.android.chat.ChatSeverModel;
import com.ralvotra.android.eventbus.Events;
import com.ralvotra.android.eventbus.GlobalBus;
import com.ralvotra.android.helper.EventBroadcastHelper;
import com.ralvotra.android.rest.RequestModel.ChatGPTModel;
import com.ralvotra.android.rest.RequestModel.InitUserDataRequest;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestCallBack;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.InitUserResponseModel;
import com.ralvotra.android.rest.model.PreventText;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.utils.AppSharedPreferences;
import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.xmpp.iq.IQ_ChatGroupDeleted;
import com.ralvotra.android.xmpp.iq.IQ_UserSubscription;
import com.ralvotra.android.xmpp.iq.IQ_UserUnSubscription;
import com.ralvotra.android.xmpp.iq.IQ_UserUnSubscriptionMe;
import com.ralvotra.android.xmpp.room.models.ChatConversation;
import com.ralvotra.android.xmpp.room.models.ChatMessage;
import com.ralvotra.android.xmpp.room.models.MessageData;
import com.shawnlin.preferencesmanager.PreferencesManager;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.iqrequest.AbstractIqRequestHandler;
import org.jivesoftware.smack.iqrequest.IQRequestHandler;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.MessageBuilder;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.StanzaBuilder;
import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.sm.predicates.ForEveryStanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smack.util.ParserUtils;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.jivesoftware.smack.xml.XmlPullParser;
import org.jivesoftware.smack.xml.XmlPullParserException;
import org.jivesoftware.smackx.blocking.BlockingCommandManager;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.jivesoftware.smackx.receipts.ReceiptReceivedListener;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The app's one connection to the chat server (Smack over plain TCP, no TLS). The user logs in
 * as USER_ID@localhost with the session's auth token as password; groups are
 * GROUP_ID@conference.localhost and their messages come from GROUP_ID@conference.localhost/SENDER_ID.
 * <p>
 * It sends and receives one-to-one and group messages and stores them through {@link DataBase}.
 * A message is stored first (status pending), sent when connected, marked sent when the server
 * acknowledges it (XEP-0198), delivered on the recipient's receipt (XEP-0184) and read on the
 * recipient's read marker. Messages written while offline go out after the next login. The
 * connection reconnects by itself after a network error and is closed on logout.
 */
public class XMPPHelper {

    private static final String TAG = "XMPPHelper";
    /**
     * The stored banned-word list's version (the list is "prevent_text", read by TempStorage).
     */
    private static final String PREVENT_TEXT_VERSION = "textPreventionVersion";

    public static final String DOMAIN = "localhost";
    public static final String GROUP_DOMAIN = "conference.localhost";

    /**
     * Address and port of the chat server.
     */
    public static String host = "127.0.0.1";
    public static int port = 5222;

    /**
     * True while the chat history is loaded for the first time on this device. Chat pushes and
     * the unread badge wait meanwhile, and the chat list shows the progress.
     */
    public static boolean isCheckingFirstTime;

    private static XMPPHelper xmppHelper;

    /**
     * The conversation shown on screen, if any, and its type; its messages are not counted as
     * unread.
     */
    private static int openConversationId = -1;
    private static int openConversationType = -1;

    static {
        ProviderManager.addIQProvider(IQ_UserSubscription.ELEMENT, IQ_UserSubscription.NAMESPACE, new IQ_UserSubscription.Provider());
        ProviderManager.addIQProvider(IQ_UserUnSubscription.ELEMENT, IQ_UserUnSubscription.NAMESPACE, new IQ_UserUnSubscription.Provider());
        ProviderManager.addIQProvider(IQ_UserUnSubscriptionMe.ELEMENT, IQ_UserUnSubscriptionMe.NAMESPACE, new IQ_UserUnSubscriptionMe.Provider());
        ProviderManager.addIQProvider(IQ_ChatGroupDeleted.ELEMENT, IQ_ChatGroupDeleted.NAMESPACE, new IQ_ChatGroupDeleted.Provider());
        ProviderManager.addExtensionProvider(ReadMarker.ELEMENT, ReadMarker.NAMESPACE, new ReadMarker.Provider());
    }

    /**
     * The connection of the signed-in user; null before the first connect and after logout.
     */
    public XMPPTCPConnection connection;

    /**
     * True while a connect (and login) is under way.
     */
    public boolean isConnecting;

    private final Context context;
    private final DataBase dataBase;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnChatListener> chatListeners = new CopyOnWriteArrayList<>();

    /**
     * User id the connection was built for; another user gets a new connection.
     */
    private String connectedUser;
    private boolean isAppForeground = true;
    private boolean isGettingMessages;
    /**
     * True while the assistant is asked; its conversation is not opened a second time meanwhile.
     */
    private volatile boolean isAskingAssistant;

    private XMPPHelper(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
        this.dataBase = DataBase.getInstance(this.context);
    }

    public static synchronized XMPPHelper getInstance(Context context) {
        if (xmppHelper == null) {
            xmppHelper = new XMPPHelper(context);
        }
        return xmppHelper;
    }

    /**
     * Called by the chat screen when it shows (or, with -1, stops showing) a conversation.
     */
    public static void setOpenConversation(int conversationId, int conversationType) {
        openConversationId = conversationId;
        openConversationType = conversationType;
    }

    public static boolean isConversationOpen(int conversationId, int conversationType) {
        return openConversationId == conversationId && openConversationType == conversationType;
    }

    public static EntityBareJid userJid(int userId) throws XmppStringprepException {
        return JidCreate.entityBareFrom(userId + "@" + DOMAIN);
    }

    public static EntityBareJid groupJid(int groupId) throws XmppStringprepException {
        return JidCreate.entityBareFrom(groupId + "@" + GROUP_DOMAIN);
    }

    // ------------------------------------------------------------------------------------------
    // Connection

    /**
     * Connects and logs in in the background, unless no user is signed in or a connect is running.
     */
    public void connect() {
        if (TempStorage.getUserId() == 0 || isConnecting) {
            return;
        }
        isConnecting = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    doConnect();
                } catch (Exception e) {
                    Log.w(TAG, "connect failed: " + e);
                } finally {
                    isConnecting = false;
                    notifyConnectionChanged();
                }
            }
        });
    }

    private void doConnect() throws Exception {
        String user = String.valueOf(TempStorage.getUserId());
        if (connection != null && !user.equals(connectedUser)) {
            // another user signed in: the old connection is dropped
            connection.disconnect();
            connection = null;
        }
        if (connection == null) {
            connection = createConnection(user, getPassword());
            connectedUser = user;
        }
        if (!connection.isConnected()) {
            connection.connect();
        }
        if (!connection.isAuthenticated()) {
            connection.login();
        }
    }

    /**
     * The session's auth token, which the chat server accepts as the user's password.
     */
    private String getPassword() {
        String token = TempStorage.getAuthToken();
        if (token == null || token.isEmpty()) {
            token = AppSharedPreferences.getInstance().getAccessToken();
        }
        return token == null ? "" : token;
    }

    private XMPPTCPConnection createConnection(String user, String password) throws Exception {
        String resource = TempStorage.resource;
        if (resource == null || resource.isEmpty())
            resource = "android";
        XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(DOMAIN)
                .setHostAddress(InetAddress.getByName(host))
                .setPort(port)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                .setUsernameAndPassword(user, password)
                .setResource(resource)
                .setConnectTimeout(10000)
                // presence follows the app: goOnline() in the foreground, unavailable in the background
                .setSendPresence(false)
                .build();
        final XMPPTCPConnection newConnection = new XMPPTCPConnection(config);
        newConnection.setUseStreamManagement(true);
        newConnection.setUseStreamManagementResumption(true);
        newConnection.setReplyTimeout(10000);
        // ask the server to acknowledge every stanza at once, so the acknowledged listeners of
        // sent messages and group requests fire without waiting for more traffic
        newConnection.addRequestAckPredicate(ForEveryStanza.INSTANCE);

        Roster.getInstanceFor(newConnection).setSubscriptionMode(Roster.SubscriptionMode.accept_all);
        ReconnectionManager.getInstanceFor(newConnection).enableAutomaticReconnection();

        DeliveryReceiptManager receiptManager = DeliveryReceiptManager.getInstanceFor(newConnection);
        receiptManager.setAutoReceiptMode(DeliveryReceiptManager.AutoReceiptMode.always);
        receiptManager.addReceiptReceivedListener(new ReceiptReceivedListener() {
            @Override
            public void onReceiptReceived(Jid fromJid, Jid toJid, String receiptId, Stanza receipt) {
                if (dataBase.updateMessageStatus(receiptId, ChatMessage.STATUS_DELIVERED))
                    notifyStatusChanged(receiptId);
            }
        });

        newConnection.addAsyncStanzaListener(new StanzaListener() {
            @Override
            public void processStanza(Stanza packet) {
                try {
                    processMessage((Message) packet);
                } catch (Exception e) {
                    Log.w(TAG, "incoming message not stored: " + e);
                }
            }
        }, StanzaTypeFilter.MESSAGE);

        registerGroupRequestHandler(newConnection, IQ_UserSubscription.ELEMENT);
        registerGroupRequestHandler(newConnection, IQ_UserUnSubscription.ELEMENT);
        registerGroupRequestHandler(newConnection, IQ_UserUnSubscriptionMe.ELEMENT);
        registerGroupRequestHandler(newConnection, IQ_ChatGroupDeleted.ELEMENT);

        newConnection.addConnectionListener(new ConnectionListener() {
            @Override
            public void authenticated(XMPPConnection xmppConnection, boolean resumed) {
                Log.d(TAG, "logged in as " + xmppConnection.getUser() + (resumed ? " (resumed)" : ""));
                if (isAppForeground)
                    goOnline();
                sendPendingMessages();
                notifyConnectionChanged();
                getMessages();
            }

            @Override
            public void connectionClosed() {
                notifyConnectionChanged();
            }

            @Override
            public void connectionClosedOnError(Exception e) {
                Log.w(TAG, "connection lost: " + e);
                notifyConnectionChanged();
            }
        });
        return newConnection;
    }

    /**
     * Group changes the server announces to a member as an IQ set (see the IQ classes): the
     * change is applied to the local conversation and answered with an empty result, so the
     * server's request never goes unanswered.
     */
    private void registerGroupRequestHandler(XMPPTCPConnection xmppConnection, String element) {
        xmppConnection.registerIQRequestHandler(new AbstractIqRequestHandler(element, IQ_UserSubscription.NAMESPACE, IQ.Type.set, IQRequestHandler.Mode.async) {
            @Override
            public IQ handleIQRequest(IQ request) {
                try {
                    applyGroupChange(request);
                } catch (Exception e) {
                    Log.w(TAG, "group change not applied: " + e);
                }
                return IQ.createResultIQ(request);
            }
        });
    }

    private void applyGroupChange(IQ request) {
        int groupId = parseId(request.getFrom() == null ? null : request.getFrom().getLocalpartOrNull());
        if (groupId == 0)
            return;
        int myId = TempStorage.getUserId();
        if (request instanceof IQ_UserSubscription) {
            if (((IQ_UserSubscription) request).getUserId() == myId) {
                dataBase.addGroupConversation(groupId);
                requestBasicInfo(new ArrayList<Integer>(), Collections.singletonList(groupId), false);
            }
        } else if (request instanceof IQ_UserUnSubscription) {
            if (((IQ_UserUnSubscription) request).getUserId() == myId)
                dataBase.setGroupRole(groupId, "none");
        } else if (request instanceof IQ_UserUnSubscriptionMe) {
            if (((IQ_UserUnSubscriptionMe) request).getUserId() == myId)
                dataBase.setGroupRole(groupId, "none");
        } else if (request instanceof IQ_ChatGroupDeleted) {
            dataBase.setGroupRole(groupId, "none");
        }
        EventBroadcastHelper.sendRefreshChatList();
        notifyConversationChanged(groupId, 1);
    }

    /**
     * Logged in to the chat server.
     */
    public boolean isConnected() {
        XMPPTCPConnection current = connection;
        return current != null && current.isConnected() && current.isAuthenticated();
    }

    /**
     * Closes the connection (telling the server the user went offline) in the background, then
     * calls the listener on the main thread: disconnected() when done, error() when closing failed.
     * A closed connection is not reconnected until connect() is called again.
     */
    public void disconnect(final OnDisconnectListeners onDisconnectListeners) {
        final XMPPTCPConnection current = connection;
        connection = null;
        connectedUser = null;
        isCheckingFirstTime = false;
        AppSharedPreferences.getInstance().setLoadingForFirstTime(false);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = true;
                try {
                    // a connect queued or running before this logout may have made a new connection
                    XMPPTCPConnection late = connection;
                    connection = null;
                    connectedUser = null;
                    for (XMPPTCPConnection closing : new XMPPTCPConnection[]{current, late}) {
                        if (closing != null) {
                            ReconnectionManager.getInstanceFor(closing).disableAutomaticReconnection();
                            closing.disconnect();
                        }
                    }
                } catch (Exception e) {
                    ok = false;
                    Log.w(TAG, "disconnect failed: " + e);
                }
                notifyConnectionChanged();
                if (onDisconnectListeners != null) {
                    final boolean success = ok;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (success)
                                onDisconnectListeners.disconnected();
                            else
                                onDisconnectListeners.error();
                        }
                    });
                }
            }
        });
    }

    /**
     * Tells the server (and the user's contacts) that the user is online.
     */
    public void goOnline() {
        XMPPTCPConnection current = connection;
        if (current == null)
            return;
        sendPresence(current.getStanzaFactory().buildPresenceStanza().ofType(Presence.Type.available).build());
    }

    public void sendPresence(final Presence presence) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isConnected())
                        connection.sendStanza(presence);
                } catch (Exception e) {
                    Log.w(TAG, "presence not sent: " + e);
                }
            }
        });
    }

    public void onAppForeground() {
        isAppForeground = true;
        if (!isConnected())
            connect();
    }

    public void onAppBackground() {
        isAppForeground = false;
    }

    // ------------------------------------------------------------------------------------------
    // Sending

    /**
     * Stores a new message of the user and sends it when connected (otherwise after the next
     * login). Returns the stored message, with status pending.
     *
     * @param conversationId   the other user's id, or the group id
     * @param conversationType 0 one-to-one, 1 group
     * @param subject          what the body holds, e.g. "chat_text"
     */
    public ChatMessage sendMessage(int conversationId, int conversationType, String subject, String body) {
        final ChatMessage message = newMessage(conversationId, conversationType, subject, body);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    dataBase.insertMessage(message, false);
                    EventBroadcastHelper.sendRefreshChatList();
                    deliver(message);
                } catch (Exception e) {
                    Log.w(TAG, "message not stored: " + e);
                }
            }
        });
        return message;
    }

    /**
     * A new message of the user, not stored yet, with status pending.
     */
    public static ChatMessage newMessage(int conversationId, int conversationType, String subject, String body) {
        ChatMessage message = new ChatMessage();
        int myId = TempStorage.getUserId();
        message.setMessageId(UUID.randomUUID().toString());
        message.setConversationId(conversationId);
        message.setType(DataBase.messageTypeOf(conversationType));
        message.setFromToUserId(conversationType == 1 ? myId : conversationId);
        message.setUserId(myId);
        message.setMessageType("sent");
        message.setSubject(subject);
        message.setBody(body);
        message.setTimestamp(System.currentTimeMillis());
        message.setStatus(ChatMessage.STATUS_PENDING);
        return message;
    }

    /**
     * Hands a stored message to the connection. Without a connection it stays pending.
     */
    private void deliver(final ChatMessage message) {
        XMPPTCPConnection current = connection;
        if (current == null || !current.isAuthenticated())
            return;
        try {
            boolean group = message.getChatRoomType() == 1;
            Jid to = group ? groupJid(message.getConversationId()) : userJid(message.getConversationId());
            MessageBuilder builder = StanzaBuilder.buildMessage(message.getMessageId())
                    .to(to)
                    .ofType(group ? Message.Type.groupchat : Message.Type.chat)
                    .setSubject(message.getSubject())
                    .setBody(message.getBody());
            if (!group)
                builder.addExtension(new DeliveryReceiptRequest());
            Message stanza = builder.build();
            if (current.isSmEnabled()) {
                current.addStanzaIdAcknowledgedListener(message.getMessageId(), new StanzaListener() {
                    @Override
                    public void processStanza(Stanza packet) {
                        if (dataBase.updateMessageStatus(message.getMessageId(), ChatMessage.STATUS_SENT)) {
                            GlobalBus.getBus().post(new Events.ChatMessageSuccess());
                            notifyStatusChanged(message.getMessageId());
                        }
                    }
                });
            }
            current.sendStanza(stanza);
            if (current.isSmEnabled()) {
                dataBase.updateMessageStatus(message.getMessageId(), ChatMessage.STATUS_SENDING);
            } else {
                // no acknowledgements on this stream: handed over is as far as it can be tracked
                dataBase.updateMessageStatus(message.getMessageId(), ChatMessage.STATUS_SENT);
            }
            notifyStatusChanged(message.getMessageId());
            GlobalBus.getBus().post(new Events.MessageSent());
        } catch (Exception e) {
            Log.w(TAG, "message " + message.getMessageId() + " stays pending: " + e);
        }
    }

    private void sendPendingMessages() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (ChatMessage message : dataBase.getPendingMessages()) {
                        deliver(message);
                    }
                } catch (Exception e) {
                    Log.w(TAG, "pending messages not sent: " + e);
                }
            }
        });
    }

    /**
     * Tells the other side (the user, or every member of the group) that the user has read the
     * conversation up to this received message. Nothing is sent when the user hides read receipts.
     */
    public void sendReadReceipt(final int conversationId, final int conversationType, final String messageId) {
        UserDetailModel me = TempStorage.getUserDetailModel();
        if (messageId == null || (me != null && me.isHideReadReceipt()))
            return;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isConnected())
                        return;
                    boolean group = conversationType == 1;
                    Message marker = connection.getStanzaFactory().buildMessageStanza()
                            .to(group ? groupJid(conversationId) : userJid(conversationId))
                            .ofType(group ? Message.Type.groupchat : Message.Type.chat)
                            .addExtension(new ReadMarker(messageId))
                            .build();
                    connection.sendStanza(marker);
                } catch (Exception e) {
                    Log.w(TAG, "read receipt not sent: " + e);
                }
            }
        });
    }

    // ------------------------------------------------------------------------------------------
    // Receiving

    private void processMessage(Message message) {
        Jid from = message.getFrom();
        if (from == null || message.getType() == Message.Type.error)
            return;
        int myId = TempStorage.getUserId();
        boolean group = GROUP_DOMAIN.equals(from.getDomain().toString());
        int conversationId = parseId(from.getLocalpartOrNull() == null ? null : from.getLocalpartOrNull().toString());
        if (conversationId == 0)
            return;
        int senderId = group ? parseId(from.getResourceOrEmpty().toString()) : conversationId;

        ReadMarker marker = message.getExtension(ReadMarker.ELEMENT, ReadMarker.NAMESPACE);
        if (marker != null) {
            if (group) {
                if (senderId != myId && dataBase.addReceipt(marker.getId(), senderId, System.currentTimeMillis()) != null)
                    notifyStatusChanged(marker.getId());
            } else if (dataBase.markReadUpTo(marker.getId()) != null) {
                notifyConversationChanged(conversationId, 0);
                EventBroadcastHelper.sendRefreshChatList();
            }
            return;
        }
        if (message.getBody() == null && message.getSubject() == null)
            return;

        ChatMessage chatMessage = new ChatMessage();
        String stanzaId = message.getStanzaId();
        chatMessage.setMessageId(stanzaId == null ? UUID.randomUUID().toString() : stanzaId);
        chatMessage.setConversationId(conversationId);
        chatMessage.setType(group ? ChatMessage.TYPE_GROUP_CHAT : ChatMessage.TYPE_CHAT);
        chatMessage.setFromToUserId(senderId);
        chatMessage.setUserId(myId);
        chatMessage.setSubject(message.getSubject() == null ? "chat_text" : message.getSubject());
        chatMessage.setBody(message.getBody());
        DelayInformation delay = DelayInformation.from(message);
        chatMessage.setTimestamp(delay != null ? delay.getStamp().getTime() : System.currentTimeMillis());
        boolean sent = senderId == myId;
        chatMessage.setMessageType(sent ? "sent" : "received");
        chatMessage.setStatus(sent ? ChatMessage.STATUS_SENT : 0);

        boolean countUnread = !sent && !(isAppForeground && isConversationOpen(conversationId, group ? 1 : 0));
        if (!dataBase.insertMessage(chatMessage, countUnread)) {
            // the server's copy of a message this user sent from here
            if (sent && dataBase.updateMessageStatus(chatMessage.getMessageId(), ChatMessage.STATUS_SENT))
                notifyStatusChanged(chatMessage.getMessageId());
            return;
        }

        if (group)
            applyGroupEvent(chatMessage, myId);
        requestMissingInfo(chatMessage);

        notifyMessageReceived(chatMessage, senderId);
    }

    /**
     * Tells the chat screen and the rest of the app of a new stored message.
     */
    private void notifyMessageReceived(ChatMessage chatMessage, int senderId) {
        final MessageData messageData = new MessageData(chatMessage);
        messageData.userInfo = dataBase.getUserInfo(senderId);
        if (chatMessage.getChatRoomType() == 1)
            messageData.groupChatInfo = dataBase.getGroupChatInfo(chatMessage.getConversationId());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnChatListener listener : chatListeners)
                    listener.onMessageReceived(messageData);
            }
        });
        EventBroadcastHelper.sendNewIncomingChatMessage(chatMessage);
    }

    /**
     * Group messages with the subjects subscribe, unsubscribe and destroy change the user's role
     * when they are about the user (body = the member's user id).
     */
    private void applyGroupEvent(ChatMessage chatMessage, int myId) {
        String subject = chatMessage.getSubject();
        int groupId = chatMessage.getConversationId();
        if (subject.equals("destroy")) {
            dataBase.setGroupRole(groupId, "none");
        } else if (subject.equals("subscribe") || subject.equals("unsubscribe")) {
            if (parseId(chatMessage.getBody()) == myId) {
                if (subject.equals("subscribe"))
                    dataBase.addGroupConversation(groupId);
                else
                    dataBase.setGroupRole(groupId, "none");
            }
        }
    }

    /**
     * Asks the server for the user and group of a stored message when they are not known here
     * yet, so the chat list can show names and pictures.
     */
    void requestMissingInfo(ChatMessage chatMessage) {
        List<Integer> userIds = new ArrayList<>();
        List<Integer> groupIds = new ArrayList<>();
        int userId = chatMessage.getFromToUserId();
        if (userId != 0 && userId != TempStorage.getUserId() && dataBase.getUserInfo(userId) == null)
            userIds.add(userId);
        if (chatMessage.getSubject().equals("subscribe") || chatMessage.getSubject().equals("unsubscribe")) {
            int subscriberId = parseId(chatMessage.getBody());
            if (subscriberId != 0 && subscriberId != TempStorage.getUserId() && !userIds.contains(subscriberId)
                    && dataBase.getUserInfo(subscriberId) == null)
                userIds.add(subscriberId);
        }
        if (chatMessage.getChatRoomType() == 1 && dataBase.getGroupChatInfo(chatMessage.getConversationId()) == null)
            groupIds.add(chatMessage.getConversationId());
        if (!userIds.isEmpty() || !groupIds.isEmpty())
            requestBasicInfo(userIds, groupIds, false);
    }

    private static int parseId(CharSequence text) {
        if (text == null)
            return 0;
        try {
            return Integer.parseInt(text.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ------------------------------------------------------------------------------------------
    // Server data

    /**
     * Loads the messages the server kept since the newest one stored here (all of them on a new
     * device, reporting the progress to the chat list), then the init data, and connects when not
     * connected.
     */
    public void getMessages() {
        // the server keeps the history for a session: none without one
        if (TempStorage.getUserId() == 0 || android.text.TextUtils.isEmpty(TempStorage.getAuthToken()))
            return;
        if (!isConnected() && !isConnecting)
            connect();
        if (isGettingMessages)
            return;
        isGettingMessages = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final long since;
                try {
                    since = dataBase.getLastMessageTimestamp();
                } catch (Exception e) {
                    isGettingMessages = false;
                    return;
                }
                isCheckingFirstTime = since == 0;
                AppSharedPreferences.getInstance().setLoadingForFirstTime(isCheckingFirstTime);
                if (isCheckingFirstTime) {
                    GlobalBus.getBus().post(new Events.MessageBackup(Events.MessageBackup.Callback.STARTED));
                    GlobalBus.getBus().post(new Events.XMPP(Events.XMPP.Callback.CHECKING_MESSAGES_STARED));
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestHistory(since);
                    }
                });
            }
        });
    }

    private void requestHistory(long since) {
        try {
            RestServiceFactory.createService().chatHistory(since).enqueue(new RestCallBack<ResponseModel<List<ChatSeverModel>>>() {
                @Override
                public void onResponse(Call<ResponseModel<List<ChatSeverModel>>> call, Response<ResponseModel<List<ChatSeverModel>>> response, ResponseModel<List<ChatSeverModel>> responseModel) {
                    if (isSuccessFull(responseModel) && responseModel.data != null)
                        storeHistory(responseModel.data);
                    else
                        finishGettingMessages(false);
                }

                @Override
                public void onFailure(Call<ResponseModel<List<ChatSeverModel>>> call, String errorMessage) {
                    finishGettingMessages(false);
                }
            });
        } catch (Exception e) {
            Log.w(TAG, "chat history not requested: " + e);
            finishGettingMessages(false);
        }
    }

    private void storeHistory(final List<ChatSeverModel> messages) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean stored = false;
                int total = messages.size();
                for (int i = 0; i < total; i++) {
                    ChatSeverModel model = messages.get(i);
                    try {
                        if (model.getMessageId() != null && dataBase.insertServerMessage(model))
                            stored = true;
                    } catch (Exception e) {
                        Log.w(TAG, "history message not stored: " + e);
                    }
                    if (isCheckingFirstTime)
                        GlobalBus.getBus().post(new Events.XMPP(Events.XMPP.Callback.CHECKING_MESSAGES_PROGRESS, model.getTimestamp(), (i + 1) * 100 / total));
                }
                hitApiInit();
                finishGettingMessages(stored);
            }
        });
    }

    private void finishGettingMessages(boolean changed) {
        boolean wasFirstTime = isCheckingFirstTime;
        isCheckingFirstTime = false;
        AppSharedPreferences.getInstance().setLoadingForFirstTime(false);
        isGettingMessages = false;
        if (wasFirstTime) {
            GlobalBus.getBus().post(new Events.XMPP(Events.XMPP.Callback.CHECKING_MESSAGES_COMPLETED));
            GlobalBus.getBus().post(new Events.MessageBackup(Events.MessageBackup.Callback.COMPLETED));
        }
        if (changed || wasFirstTime)
            EventBroadcastHelper.sendRefreshChatList();
    }

    /**
     * Asks the server for the user's init data and stores what it returns for the chat: the user
     * and package, the current names, pictures and settings of every user and group with a
     * conversation here (for example after the user changed who may message them), the assistant's
     * id (its conversation is opened when none is stored) and the banned-word list's version.
     */
    public void hitApiInit() {
        final List<Integer> userIds = new ArrayList<>();
        final List<Integer> groupIds = new ArrayList<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (ChatConversation conversation : MyuApplication.getChatDataBase().chatConversationDao().getAllChatConversations()) {
                        List<Integer> ids = conversation.getConversationType() == 1 ? groupIds : userIds;
                        if (!ids.contains(conversation.getConversationId()))
                            ids.add(conversation.getConversationId());
                    }
                } catch (Exception e) {
                    Log.w(TAG, "conversations not read: " + e);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestBasicInfo(userIds, groupIds, true);
                    }
                });
            }
        });
    }

    private void requestBasicInfo(final List<Integer> userIds, final List<Integer> groupIds, final boolean packageInfo) {
        final int myId = TempStorage.getUserId();
        if (myId == 0)
            return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    RestServiceFactory.createService().initUserInfo(true, packageInfo, new InitUserDataRequest(myId, userIds, groupIds))
                            .enqueue(new RestCallBack<ResponseModel<InitUserResponseModel>>() {
                                @Override
                                public void onResponse(Call<ResponseModel<InitUserResponseModel>> call, Response<ResponseModel<InitUserResponseModel>> response, final ResponseModel<InitUserResponseModel> responseModel) {
                                    if (!isSuccessFull(responseModel) || responseModel.data == null)
                                        return;
                                    final InitUserResponseModel data = responseModel.data;
                                    if (data.getAiUserId() != 0)
                                        AppSharedPreferences.getInstance().setAiChatId(String.valueOf(data.getAiUserId()));
                                    loadPreventText(data.getTextPreventionVersion());
                                    if (packageInfo && data.getUserInfo() != null && data.getUserInfo().getId() == myId) {
                                        UserDetailModel userDetailModel = data.getUserInfo();
                                        if (data.getPackageInfo() != null)
                                            userDetailModel.setPackageInfo(data.getPackageInfo());
                                        TempStorage.setUserDetailModel(userDetailModel);
                                    }
                                    executor.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                dataBase.saveBasicInfo(data.getBasicInfo(), data.getGroupInfo());
                                                EventBroadcastHelper.sendRefreshChatList();
                                                if (packageInfo && data.getAiUserId() != 0 && !isAskingAssistant
                                                        && dataBase.getMessages((int) data.getAiUserId(), 0, 1, 0).isEmpty())
                                                    askAssistant(null);
                                            } catch (Exception e) {
                                                Log.w(TAG, "init data not stored: " + e);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(Call<ResponseModel<InitUserResponseModel>> call, String errorMessage) {
                                    Log.w(TAG, "init data not loaded: " + errorMessage);
                                }
                            });
                } catch (Exception e) {
                    Log.w(TAG, "init data not requested: " + e);
                }
            }
        });
    }

    /**
     * Fetches the banned-word list that TextPreventionHelper reads (through TempStorage) when the
     * init data names another version of it than the one stored.
     */
    private void loadPreventText(final String version) {
        if (version == null || version.equals(PreferencesManager.getString(PREVENT_TEXT_VERSION)))
            return;
        RestServiceFactory.createService().preventText().enqueue(new RestCallBack<ResponseModel<List<PreventText>>>() {
            @Override
            public void onResponse(Call<ResponseModel<List<PreventText>>> call, Response<ResponseModel<List<PreventText>>> response, ResponseModel<List<PreventText>> responseModel) {
                if (!isSuccessFull(responseModel) || responseModel.data == null)
                    return;
                PreferencesManager.putString("prevent_text", new Gson().toJson(responseModel.data));
                PreferencesManager.putString(PREVENT_TEXT_VERSION, version);
                TempStorage.clearPreventTextList();
            }

            @Override
            public void onFailure(Call<ResponseModel<List<PreventText>>> call, String errorMessage) {
                Log.w(TAG, "banned words not loaded: " + errorMessage);
            }
        });
    }

    // ------------------------------------------------------------------------------------------
    // The assistant

    /**
     * The assistant's chat (its user id comes with the init data) does not go over the chat
     * server: a question is stored as the user's message and sent to ai-connect, and its answer
     * is stored and shown as the assistant's message. Without a question (null) the assistant
     * opens its conversation with a greeting. Returns the stored question (null without one).
     */
    public ChatMessage askAssistant(final String question) {
        final int assistantId = parseId(AppSharedPreferences.getInstance().getAiChatId());
        final ChatMessage asked = question == null ? null : newMessage(assistantId, 0, "chat_text", question);
        if (asked != null)
            asked.setStatus(ChatMessage.STATUS_SENDING);
        isAskingAssistant = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (asked != null) {
                        dataBase.insertMessage(asked, false);
                        EventBroadcastHelper.sendRefreshChatList();
                    }
                } catch (Exception e) {
                    Log.w(TAG, "question not stored: " + e);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestAnswer(assistantId, asked, question);
                    }
                });
            }
        });
        return asked;
    }

    private void requestAnswer(final int assistantId, final ChatMessage asked, String question) {
        UserDetailModel me = TempStorage.getUserDetailModel();
        boolean prime = me != null && me.isPremiumUser();
        RestServiceFactory.createService().chatGPTMessage(question == null ? new ChatGPTModel(prime) : new ChatGPTModel(prime, question))
                .enqueue(new RestCallBack<ResponseModel<String>>() {
                    @Override
                    public void onResponse(Call<ResponseModel<String>> call, Response<ResponseModel<String>> response, final ResponseModel<String> responseModel) {
                        isAskingAssistant = false;
                        if (!isSuccessFull(responseModel) || responseModel.data == null)
                            return;
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (asked != null && dataBase.updateMessageStatus(asked.getMessageId(), ChatMessage.STATUS_SENT))
                                    notifyStatusChanged(asked.getMessageId());
                                ChatMessage answer = newMessage(assistantId, 0, "chat_text", responseModel.data);
                                answer.setMessageType("received");
                                answer.setStatus(0);
                                boolean countUnread = asked != null && !(isAppForeground && isConversationOpen(assistantId, 0));
                                if (dataBase.insertMessage(answer, countUnread)) {
                                    requestMissingInfo(answer);
                                    notifyMessageReceived(answer, assistantId);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<ResponseModel<String>> call, String errorMessage) {
                        isAskingAssistant = false;
                        Log.w(TAG, "the assistant did not answer: " + errorMessage);
                    }
                });
    }

    // ------------------------------------------------------------------------------------------
    // Blocking (XEP-0191)

    /**
     * Blocks a user on the chat server; they can no longer message this user. Throws when the
     * server could not be asked, and then changes nothing.
     */
    public void blockUser(int userId) {
        setBlocked(userId, true);
    }

    /**
     * Lifts a block set with {@link #blockUser}. Throws when the server could not be asked.
     */
    public void unblockUser(int userId) {
        setBlocked(userId, false);
    }

    private void setBlocked(int userId, boolean blocked) {
        XMPPTCPConnection current = connection;
        if (current == null || !current.isAuthenticated())
            throw new IllegalStateException("not connected to the chat server");
        try {
            List<Jid> jids = Collections.<Jid>singletonList(userJid(userId));
            if (blocked)
                BlockingCommandManager.getInstanceFor(current).blockContacts(jids);
            else
                BlockingCommandManager.getInstanceFor(current).unblockContacts(jids);
        } catch (Exception e) {
            throw new IllegalStateException((blocked ? "block" : "unblock") + " failed: " + e, e);
        }
        try {
            dataBase.setUserBlocked(userId, blocked);
        } catch (Exception e) {
            Log.w(TAG, "block state not stored: " + e);
        }
        EventBroadcastHelper.sendUserBlockUnblocked(userId, blocked);
    }

    /**
     * Answers on the main thread whether the user blocked the given user: from the server's block
     * list when connected, otherwise from the stored user.
     */
    public void isUserBlocked(final int userId, final OnComplete<Boolean> onComplete) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean blocked = false;
                try {
                    if (isConnected()) {
                        blocked = BlockingCommandManager.getInstanceFor(connection).getBlockList().contains(userJid(userId));
                    } else if (dataBase.getUserInfo(userId) != null) {
                        blocked = dataBase.getUserInfo(userId).isBlocked();
                    }
                } catch (Exception e) {
                    Log.w(TAG, "block list not read: " + e);
                }
                final boolean result = blocked;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onComplete.onCompleted(result);
                    }
                });
            }
        });
    }

    // ------------------------------------------------------------------------------------------
    // Listeners

    public void addChatListener(OnChatListener listener) {
        if (!chatListeners.contains(listener))
            chatListeners.add(listener);
    }

    public void removeChatListener(OnChatListener listener) {
        chatListeners.remove(listener);
    }

    private void notifyStatusChanged(final String messageId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnChatListener listener : chatListeners)
                    listener.onMessageStatusChanged(messageId);
            }
        });
    }

    private void notifyConversationChanged(final int conversationId, final int conversationType) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnChatListener listener : chatListeners)
                    listener.onConversationChanged(conversationId, conversationType);
            }
        });
    }

    private void notifyConnectionChanged() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean connected = isConnected();
                for (OnChatListener listener : chatListeners)
                    listener.onConnectionChanged(connected, isConnecting);
            }
        });
    }

    /**
     * Result of an asynchronous question, delivered on the main thread.
     */
    public interface OnComplete<T> {
        void onCompleted(T t);
    }

    /**
     * Result of {@link #disconnect}, delivered on the main thread.
     */
    public interface OnDisconnectListeners {
        void disconnected();

        void error();
    }

    /**
     * What the chat screen hears about, on the main thread.
     */
    public interface OnChatListener {
        void onMessageReceived(MessageData messageData);

        /**
         * A message's status or receipts changed in the database.
         */
        void onMessageStatusChanged(String messageId);

        /**
         * Several messages of a conversation, or its role, changed in the database.
         */
        void onConversationChanged(int conversationId, int conversationType);

        void onConnectionChanged(boolean connected, boolean connecting);
    }

    /**
     * Read marker (XEP-0333 "displayed"): the sender of this message has read the conversation up
     * to the message with the given id.
     */
    public static class ReadMarker implements ExtensionElement {

        public static final String ELEMENT = "displayed";
        public static final String NAMESPACE = "urn:xmpp:chat-markers:0";

        private final String id;

        public ReadMarker(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        @Override
        public String getElementName() {
            return ELEMENT;
        }

        @Override
        public String getNamespace() {
            return NAMESPACE;
        }

        @Override
        public XmlStringBuilder toXML(XmlEnvironment xmlEnvironment) {
            XmlStringBuilder xml = new XmlStringBuilder(this, xmlEnvironment);
            xml.attribute("id", id);
            xml.closeEmptyElement();
            return xml;
        }

        public static class Provider extends ExtensionElementProvider<ReadMarker> {
            @Override
            public ReadMarker parse(XmlPullParser parser, int initialDepth, XmlEnvironment xmlEnvironment) throws XmlPullParserException, IOException {
                String id = parser.getAttributeValue("", "id");
                ParserUtils.forwardToEndTagOfDepth(parser, initialDepth);
                return new ReadMarker(id);
            }
        }
    }
}
