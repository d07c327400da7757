-- Reports every one-to-one text message to the REST server stand-in (myu_backend_url), which keeps
-- the chat history that the app loads on a new device (GET userservice/api/v3/chat/history).
-- Runs after mod_blocklist (a blocked message is bounced before it gets here); never stops a message.
local jid = require "util.jid";
local json = require "util.json";
local http = require "net.http";

local backend = module:get_option_string("myu_backend_url", "http://127.0.0.1:8080/");

local function report(event)
	local stanza = event.stanza;
	local body = stanza:get_child_text("body");
	if stanza.attr.type ~= "chat" or not body then return; end
	local from_host = select(2, jid.split(stanza.attr.from));
	if from_host ~= module.host then return; end -- group copies come from the conference component
	http.request(backend .. "xmpp/message", {
		method = "POST";
		headers = { ["Content-Type"] = "application/json" };
		body = json.encode({
			from = tonumber(jid.node(stanza.attr.from));
			to = tonumber(jid.node(stanza.attr.to));
			id = stanza.attr.id;
			subject = stanza:get_child_text("subject");
			body = body;
		});
	}, function (_, code)
		if code ~= 200 then module:log("warn", "history not kept (HTTP %s)", tostring(code)); end
	end);
end

module:hook("message/bare", report, 1);
module:hook("message/full", report, 1);
