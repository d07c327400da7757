-- The product's group chats, as its chat server offers them (written from the app's callers).
-- Loaded as the component conference.localhost; a group is GROUP_ID@conference.localhost.
-- The groups (owner, members) and the chat history are kept by the REST server stand-in
-- (myu_backend_url), which this module asks before it answers; it keeps no state of its own.
--
-- IQ set to the group, namespace urn:xmpp:myu:group, each answered with an empty result:
--   <subscribe user='U'/>    the owner adds U (the owner's own subscribe, first, starts the group)
--   <unsubscribe user='U'/>  the owner removes U
--   <leave user='U'/>        U leaves (only U itself)
--   <destroy/>               the owner deletes the group
-- Errors: item-not-found (unknown group or user), forbidden (not allowed), bad-request.
-- Each change is told to the members (and to the user it is about) by a group message with the
-- subject subscribe / unsubscribe / destroy and the user id as body.
--
-- A message to the group (any type, from a member) is fanned out to every member's bare JID as a
-- type 'chat' message from GROUP@conference.localhost/SENDER_ID, keeping its id, body, subject and
-- children (such as chat-markers <displayed/>), so offline members get it at their next login.
local st = require "util.stanza";
local jid = require "util.jid";
local json = require "util.json";
local http = require "net.http";
local async = require "util.async";

local xmlns = "urn:xmpp:myu:group";
local backend = module:get_option_string("myu_backend_url", "http://127.0.0.1:8080/");
local user_host = module:get_option_string("myu_user_host", "localhost");

-- POSTs to the stand-in and waits for its reply (the stanza's runner is paused meanwhile).
-- Returns the reply's data, or nil and the HTTP status and error message.
local function ask(path, payload)
	local response, err = async.wait_for(http.request(backend .. path, {
		method = "POST";
		headers = { ["Content-Type"] = "application/json" };
		body = json.encode(payload);
	}));
	if not response then
		return nil, 503, tostring(err);
	end
	local reply = json.decode(response.body or "") or {};
	if response.code >= 300 then
		return nil, response.code, reply.errorMessage or ("HTTP " .. response.code);
	end
	return reply.data or {};
end

local function condition(code)
	if code == 404 then return "cancel", "item-not-found"; end
	if code == 403 then return "auth", "forbidden"; end
	if code == 400 then return "modify", "bad-request"; end
	return "wait", "internal-server-error";
end

-- Sends a copy of the stanza to each recipient (user ids) as from group/sender.
local function fan_out(stanza, group, sender, recipients)
	for _, id in ipairs(recipients or {}) do
		local copy = st.clone(stanza);
		copy.attr.from = group .. "/" .. sender;
		copy.attr.to = tostring(id) .. "@" .. user_host;
		copy.attr.type = "chat";
		module:send(copy);
	end
end

local actions = { subscribe = true; unsubscribe = true; leave = true; destroy = true };

module:hook("iq/bare", function (event)
	local origin, stanza = event.origin, event.stanza;
	if stanza.attr.type == "result" or stanza.attr.type == "error" then return true; end -- nothing asked
	local q = stanza.tags[1];
	if not q or q.attr.xmlns ~= xmlns or not actions[q.name] then
		origin.send(st.error_reply(stanza, "cancel", "service-unavailable"));
		return true;
	end
	if stanza.attr.type ~= "set" then
		origin.send(st.error_reply(stanza, "modify", "bad-request", "use type set"));
		return true;
	end
	local group = jid.bare(stanza.attr.to);
	local group_id = jid.node(group);
	local actor = jid.node(stanza.attr.from);
	local data, code, message = ask("xmpp/group/" .. group_id .. "/" .. q.name,
		{ actor = tonumber(actor); user = tonumber(q.attr.user) });
	if not data then
		module:log("info", "%s by %s on %s refused: %s", q.name, actor, group, message);
		local etype, cond = condition(code);
		origin.send(st.error_reply(stanza, etype, cond, message));
		return true;
	end
	origin.send(st.reply(stanza));
	if data.notice then
		local notice = st.message({ id = data.notice.id }):tag("subject"):text(data.notice.subject):up()
			:tag("body"):text(data.notice.body):up();
		fan_out(notice, group, actor, data.recipients);
	end
	return true;
end);

module:hook("message/bare", function (event)
	local origin, stanza = event.origin, event.stanza;
	if stanza.attr.type == "error" then return true; end
	local group = jid.bare(stanza.attr.to);
	local sender = jid.node(stanza.attr.from);
	local marker = stanza:get_child("displayed", "urn:xmpp:chat-markers:0");
	local data, code, message = ask("xmpp/message", {
		from = tonumber(sender);
		group = tonumber(jid.node(group));
		id = stanza.attr.id;
		subject = stanza:get_child_text("subject");
		body = stanza:get_child_text("body");
		marker = marker and marker.attr.id or nil;
	});
	if not data then
		local etype, cond = condition(code);
		origin.send(st.error_reply(stanza, etype, cond, message));
		return true;
	end
	fan_out(stanza, group, sender, data.recipients);
	return true;
end);

-- Presence to a group needs no answer.
module:hook("presence/bare", function () return true; end);
