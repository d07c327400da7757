# Shared settings of the prosody scripts (sourced).
PROSODY_DIR="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
export XMPP_STATE_DIR="${XMPP_STATE_DIR:-$PROSODY_DIR/data}"
export XMPP_CERTS_DIR="${XMPP_CERTS_DIR:-$XMPP_STATE_DIR/certs}"
export XMPP_C2S_PORT="${XMPP_C2S_PORT:-5222}"
export XMPP_DOMAIN="${XMPP_DOMAIN:-localhost}"
export MYU_BACKEND_URL="${MYU_BACKEND_URL:-http://127.0.0.1:8080/}"
PROSODY_CFG="$PROSODY_DIR/prosody.cfg.lua"
PID_FILE="$XMPP_STATE_DIR/prosody.run.pid"
