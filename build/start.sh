#!/usr/bin/env bash
# The start command: starts the REST server stand-in and the chat server (prosody), launches the app from SplashScreenActivity under
# Robolectric, follows it to its first interactive screen and prints that screen (src/test/java/.../start/StartApp.java).
set -euo pipefail
cd "$(dirname "$0")/.."
missing=()
command -v aapt2 >/dev/null || missing+=(aapt)
command -v prosody >/dev/null || missing+=(prosody)
if [ ${#missing[@]} -gt 0 ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${missing[@]}" >/dev/null
fi
mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Denforcer.skip=true "$@" \
  | sed -n '/^backend stand-in:/,/^\[INFO\] Tests run/p' | grep -v '^\[INFO\]'
