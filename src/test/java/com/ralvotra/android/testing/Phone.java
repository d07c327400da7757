package com.ralvotra.android.testing;

import static org.junit.Assert.assertTrue;

import com.ralvotra.android.rest.RequestModel.LoginRequest;
import com.ralvotra.android.rest.Response.ResponseModel;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.UserDetailModel;
import com.ralvotra.android.xmpp.XMPPHelper;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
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
    public final XMPPTCPConnection xmpp;
    public final List<Message> received = new CopyOnWriteArrayList<>();

    public Phone(String username, String password) throws Exception {
        Response<ResponseModel<UserDetailModel>> login = RestServiceFactory.createService()
                .loginUser(new LoginRequest(username, password, "android", "")).execute();
        assertTrue(login.isSuccessful());
        id = login.body().data.getId();
        xmpp = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(XMPPHelper.DOMAIN)
                .setHostAddress(InetAddress.getByName(XMPPHelper.host))
                .setPort(XMPPHelper.port)
                .setSecurityMode(SecurityMode.disabled)
                .setUsernameAndPassword(String.valueOf(id), login.headers().get("myu-auth-token"))
                .setResource("phone")
                .build());
        DeliveryReceiptManager.getInstanceFor(xmpp).setAutoReceiptMode(DeliveryReceiptManager.AutoReceiptMode.always);
        xmpp.addAsyncStanzaListener(stanza -> received.add((Message) stanza), StanzaTypeFilter.MESSAGE);
        xmpp.connect().login();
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
