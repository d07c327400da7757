#!/usr/bin/env bash
# The start command: starts the REST server stand-in, launches the app from SplashScreenActivity under
# Robolectric, follows it to its first interactive screen and prints that screen (src/test/java/.../start/StartApp.java).
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt2 >/dev/null; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt >/dev/null
fi
mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Denforcer.skip=true "$@" \
  | sed -n '/^backend stand-in:/,/^\[INFO\] Tests run/p' | grep -v '^\[INFO\]'
