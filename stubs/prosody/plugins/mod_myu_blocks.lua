-- Reports each change of a user's block list (XEP-0191) to the REST server stand-in
-- (myu_backend_url), which keeps the blocked users that the app's settings list
-- (GET userservice/api/v3/user/blocked-users). Runs before mod_blocklist (priority -1) makes the
-- change; never stops the request.
local jid = require "util.jid";
local json = require "util.json";
local http = require "net.http";

local backend = module:get_option_string("myu_backend_url", "http://127.0.0.1:8080/");

local function report(event)
	local action = event.stanza.tags[1]; -- <block/> or <unblock/>
	local users = {};
	for item in action:childtags("item") do
		local id = tonumber(jid.node(item.attr.jid or ""));
		if id then users[#users + 1] = id; end
	end
	http.request(backend .. "xmpp/block", {
		method = "POST";
		headers = { ["Content-Type"] = "application/json" };
		body = json.encode({ user = tonumber(event.origin.username); block = action.name == "block"; users = users });
	}, function (_, code)
		if code ~= 200 then module:log("warn", "block list change not kept (HTTP %s)", tostring(code)); end
	end);
end

module:hook("iq-set/self/urn:xmpp:blocking:block", report, 0);
module:hook("iq-set/self/urn:xmpp:blocking:unblock", report, 0);
