package com.ralvotra.android.testing;

import com.ralvotra.android.utils.TempStorage;
import com.ralvotra.android.xmpp.XMPPHelper;
import com.ralvotra.backend.ChatServer;
import org.jivesoftware.smack.ReconnectionManager;

/**
 * The REST server stand-in with the chat server (prosody) beside it, on free local ports; the app's
 * chat connects there. The app's chat connection is closed afterwards.
 */
public class ChatServerRule extends BackendRule {

    public ChatServer chat;

    @Override
    protected void before() throws Throwable {
        super.before();
        chat = ChatServer.start(backend);
        XMPPHelper.port = chat.port;
        // the app's connection comes back 1 s after the server does (Smack's default waits 2 to 14 s)
        ReconnectionManager.setDefaultReconnectionPolicy(ReconnectionManager.ReconnectionPolicy.FIXED_DELAY);
        ReconnectionManager.setDefaultFixedDelay(1);
    }

    @Override
    protected void after() {
        TempStorage.getXMPPHelper().disconnect(null);
        chat.stop();
        super.after();
    }
}
