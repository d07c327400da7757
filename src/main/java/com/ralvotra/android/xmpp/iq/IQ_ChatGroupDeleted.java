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
 * Asks the chat server to delete a group chat (sent by its owner); every member is told with a
 * "destroy" group message.
 * <pre>
 * &lt;iq type='set' to='GROUP_ID@conference.localhost'&gt;
 *   &lt;destroy xmlns='urn:xmpp:myu:group'/&gt;
 * &lt;/iq&gt;
 * </pre>
 * The server answers with an empty result. The same element also reaches members when the server
 * tells them about the change; {@link Provider} parses it then.
 */
public class IQ_ChatGroupDeleted extends IQ {

    public static final String ELEMENT = "destroy";
    public static final String NAMESPACE = "urn:xmpp:myu:group";

    /**
     * @param groupJid the group, GROUP_ID@conference.localhost
     */
    public IQ_ChatGroupDeleted(EntityBareJid groupJid) {
        super(ELEMENT, NAMESPACE);
        setType(Type.set);
        setTo(groupJid);
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.setEmptyElement();
        return xml;
    }

    /**
     * Reads the element back; the stanza's from, to, id and type are filled in by Smack.
     */
    public static class Provider extends IQProvider<IQ_ChatGroupDeleted> {
        @Override
        public IQ_ChatGroupDeleted parse(XmlPullParser parser, int initialDepth, XmlEnvironment xmlEnvironment) throws XmlPullParserException, IOException {
            ParserUtils.forwardToEndTagOfDepth(parser, initialDepth);
            return new IQ_ChatGroupDeleted(null);
        }
    }
}
