-- Prosody 0.12 config of the chat server the app talks to (loopback only, STARTTLS with a
-- self-signed certificate for the domain that start-prosody.sh makes).
-- Everything (accounts, offline messages, rosters, block lists, log, pid) lives in the state folder
-- (XMPP_STATE_DIR, default ./data beside this file); plugins come from ./plugins.
-- Environment (read as ENV_*): XMPP_STATE_DIR, XMPP_CERTS_DIR (the state folder's certs),
-- XMPP_C2S_PORT (5222), XMPP_LOG_LEVEL (info),
-- MYU_BACKEND_URL: the REST server stand-in, which keeps the groups and the chat history.

local here = debug.getinfo(1, "S").source:match("^@(.*)/[^/]*$") or "."
local state = ENV_XMPP_STATE_DIR or (here .. "/data")

run_as_root = true                  -- the sandbox runs as root; don't setuid to 'prosody'
pidfile = state .. "/prosody.pid"
data_path = state
certificates = ENV_XMPP_CERTS_DIR or (state .. "/certs")   -- localhost.crt, localhost.key
plugin_paths = { here .. "/plugins" }

interfaces = { "127.0.0.1" }
c2s_ports = { tonumber(ENV_XMPP_C2S_PORT or "5222") }
c2s_direct_tls_ports = { }
component_ports = { }

log = {
	{ levels = { min = ENV_XMPP_LOG_LEVEL or "info" }, to = "file", filename = state .. "/prosody.log" };
}

c2s_require_encryption = false
s2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_hashed"   -- accounts: USER_ID, password = the user's session token
storage = "internal"
allow_registration = false           -- accounts are made by the REST stand-in (register-user.sh)

myu_backend_url = ENV_MYU_BACKEND_URL or "http://127.0.0.1:8080/"

modules_enabled = {
	"roster"; "saslauth"; "tls"; "disco";
	"smacks";     -- XEP-0198: acknowledgements mark messages sent
	"blocklist";  -- XEP-0191: block and unblock in the chat
	"offline";    -- messages to an offline user wait for their next login
	"ping";
	"myu_history"; -- one-to-one messages go to the stand-in's chat history
	"myu_blocks";  -- block list changes go to the stand-in's blocked users
}
modules_disabled = { "s2s"; }

VirtualHost "localhost"

-- Group chats: GROUP_ID@conference.localhost (see plugins/mod_myu_group.lua).
Component "conference.localhost" "myu_group"
