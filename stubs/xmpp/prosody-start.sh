#!/bin/bash
# Stand-in for the app's chat server: starts Debian's prosody (apt-get install -y prosody; this
# script installs nothing) on 127.0.0.1 with stubs/xmpp/prosody.cfg.lua, and registers the users
# of the run: each "userid password" line of stubs/xmpp/users.txt. Clients must use TLS: the server
# has the certificate for localhost stubs/xmpp/localhost.crt (key localhost.key), which the tests
# and the start trust through the trust store localhost.p12 (password changeit; pom.xml).
#   XMPP_DIR   data, pid and log folder (default /tmp/commonapp-xmpp)
#   XMPP_PORT  client port (default 5222)
# Prints the pid of the server; stop it with: kill "$(cat "$XMPP_DIR/prosody.pid")".
set -e
here=$(cd "$(dirname "$0")" && pwd)
export XMPP_DIR="${XMPP_DIR:-/tmp/commonapp-xmpp}"
export XMPP_PORT="${XMPP_PORT:-5222}"
mkdir -p "$XMPP_DIR"
cfg="$here/prosody.cfg.lua"
cp "$here/localhost.crt" "$here/localhost.key" "$XMPP_DIR/"
grep -v '^#' "$here/users.txt" | while read -r user password; do
    [ -n "$user" ] && prosodyctl --config "$cfg" register "$user" localhost "$password" >/dev/null
done
prosody -F --config "$cfg" >"$XMPP_DIR/prosody.out" 2>&1 &
echo $! >"$XMPP_DIR/prosody.pid"
i=0
while ! (exec 3<>"/dev/tcp/127.0.0.1/$XMPP_PORT") 2>/dev/null; do
    i=$((i + 1)); [ $i -gt 100 ] && { cat "$XMPP_DIR/prosody.out"; exit 1; }
    sleep 0.1
done
cat "$XMPP_DIR/prosody.pid"
