#!/usr/bin/env bash
# Creates the chat account USER with PASSWORD, or sets its password (server running or not).
# Usage: register-user.sh USER PASSWORD
set -euo pipefail
source "$(dirname "$0")/env.sh"
mkdir -p "$XMPP_STATE_DIR/certs"
prosodyctl --config "$PROSODY_CFG" register "$1" "$XMPP_DOMAIN" "$2"
