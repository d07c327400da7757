package com.ralvotra.android.xmpp.iq;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.ParserUtils;
import org.jivesoftware.smack.xml.XmlPullParser;
import org.jivesoftware.smack.xml.XmlPullParserException;
import org.jxmpp.jid.EntityBareJid;

import java.io.IOException;

/**
 * Asks the chat server to remove a member from a group chat (sent by the group's owner):
 * <pre>
 * &lt;iq type='set' to='GROUP_ID@conference.localhost'&gt;
 *   &lt;unsubscribe xmlns='urn:xmpp:myu:group' user='USER_ID'/&gt;
 * &lt;/iq&gt;
 * </pre>
 * The server answers with an empty result. The same element also reaches members when the server
 * tells them about the change; {@link Provider} parses it then.
 */
public class IQ_UserUnSubscription extends IQ {

    public static final String ELEMENT = "unsubscribe";
    public static final String NAMESPACE = "urn:xmpp:myu:group";

    private final int userId;

    /**
     * @param groupJid the group, GROUP_ID@conference.localhost
     * @param userId   the user the change is about
     */
    public IQ_UserUnSubscription(EntityBareJid groupJid, int userId) {
        super(ELEMENT, NAMESPACE);
        this.userId = userId;
        setType(Type.set);
        setTo(groupJid);
    }

    public int getUserId() {
        return userId;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.attribute("user", userId);
        xml.setEmptyElement();
        return xml;
    }

    /**
     * Reads the element back; the stanza's from, to, id and type are filled in by Smack.
     */
    public static class Provider extends IQProvider<IQ_UserUnSubscription> {
        @Override
        public IQ_UserUnSubscription parse(XmlPullParser parser, int initialDepth, XmlEnvironment xmlEnvironment) throws XmlPullParserException, IOException {
            Integer user = ParserUtils.getIntegerAttribute(parser, "user");
            ParserUtils.forwardToEndTagOfDepth(parser, initialDepth);
            return new IQ_UserUnSubscription(null, user == null ? 0 : user);
        }
    }
}
