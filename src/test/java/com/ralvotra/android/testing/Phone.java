package com.ralvotra.android.testing;

import static org.junit.Assert.assertTrue;

import com.ralvotra.android.rest.RequestModel.LoginRequest;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.xmpp.XMPPHelper;
import com.google.gson.JsonParser;
import com.ralvotra.android.xmpp.iq.IQ_UserSubscription;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import retrofit2.Response;

/**
 * The other user's phone: signed in through the stand-in's login (whose session token is the chat
 * password, as for the app) and connected to the chat server as a plain XMPP client that sends
 * delivery receipts. Keeps the messages it receives.
 */
public class Phone implements AutoCloseable {

    public final int id;
    private final String token;
    public final XMPPTCPConnection xmpp;
    public final List<Message> received = new CopyOnWriteArrayList<>();

    public Phone(String username, String password) throws Exception {
        Response<ResponseModel<UserDetailModel>> login = RestServiceFactory.createService()
                .loginUser(new LoginRequest(username, password, "android", "")).execute();
        assertTrue(login.isSuccessful());
        id = login.body().data.getId();
        token = login.headers().get("myu-auth-token");
        xmpp = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(XMPPHelper.DOMAIN)
                .setHostAddress(InetAddress.getByName(XMPPHelper.host))
                .setPort(XMPPHelper.port)
                .setSecurityMode(SecurityMode.disabled)
                .setUsernameAndPassword(String.valueOf(id), token)
                .setResource("phone")
                .build());
        DeliveryReceiptManager.getInstanceFor(xmpp).setAutoReceiptMode(DeliveryReceiptManager.AutoReceiptMode.always);
        xmpp.addAsyncStanzaListener(stanza -> received.add((Message) stanza), StanzaTypeFilter.MESSAGE);
        xmpp.connect().login();
    }

    /**
     * Makes a group as this user's app does: the stand-in's createGroupChat, then the chat server's
     * subscribe for the owner and each member. Returns the group's id.
     */
    public int createGroup(String name, int... members) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty(RestServiceFactory.BASE_URL_PROPERTY)
                + "midl/api/v3/chat/group?name=" + URLEncoder.encode(name, "UTF-8")).openConnection();
        http.setRequestMethod("POST");
        http.setRequestProperty("myu-auth-token", token);
        int group;
        try (InputStreamReader reply = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
            group = JsonParser.parseReader(reply).getAsJsonObject().getAsJsonObject("data").get("id").getAsInt();
        }
        xmpp.sendIqRequestAndWaitForResponse(new IQ_UserSubscription(XMPPHelper.groupJid(group), id));
        for (int member : members) xmpp.sendIqRequestAndWaitForResponse(new IQ_UserSubscription(XMPPHelper.groupJid(group), member));
        return group;
    }

    /** Sends a text to a group. */
    public void sendToGroup(int group, String text) throws Exception {
        xmpp.sendStanza(xmpp.getStanzaFactory().buildMessageStanza().to(XMPPHelper.groupJid(group))
                .ofType(Message.Type.groupchat).setBody(text).build());
    }

    /**
     * Sends a file to a user as this user's app does: uploaded to the stand-in's chat media route,
     * then a message with the subject and the uploaded file's ChatMedia as its body.
     */
    public void sendMedia(int to, String subject, String name, byte[] bytes) throws Exception {
        Request upload = new Request.Builder()
                .url(System.getProperty(RestServiceFactory.BASE_URL_PROPERTY) + "mediaservice/api/v3/media/directs3?mediaType=Image&mediaFor=chat")
                .header("myu-auth-token", token)
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("media", name, RequestBody.create(MediaType.parse("application/octet-stream"), bytes)).build())
                .build();
        String chatMedia;
        try (okhttp3.Response reply = new OkHttpClient().newCall(upload).execute()) {
            chatMedia = JsonParser.parseString(reply.body().string()).getAsJsonObject().get("data").toString();
        }
        xmpp.sendStanza(xmpp.getStanzaFactory().buildMessageStanza().to(XMPPHelper.userJid(to))
                .ofType(Message.Type.chat).setSubject(subject).setBody(chatMedia).build());
    }

    /** The first received message with this body; fails after 10 s. */
    public Message awaitBody(String body) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            for (Message m : received) {
                if (body.equals(m.getBody())) return m;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no message '" + body + "' reached user " + id + "; got " + received);
    }

    @Override
    public void close() {
        xmpp.disconnect();
    }
}
