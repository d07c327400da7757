package com.ralvotra.android.testing;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;

/**
 * The chat tests' start: the REST stand-in and the chat server running, Asha and Ravi registered,
 * and Ravi's phone (a plain XMPP client) signed in.
 */
public abstract class TwoChatUsers {

    @Rule
    public final ChatServerRule server = new ChatServerRule();

    protected Phone ravi;
    protected int asha;

    @Before
    public void users() throws Exception {
        asha = Chats.register(server, "Asha", "asha");
        Chats.register(server, "Ravi", "ravi");
        ravi = new Phone("ravi", "secret1");
    }

    @After
    public void close() {
        ravi.close();
    }
}
