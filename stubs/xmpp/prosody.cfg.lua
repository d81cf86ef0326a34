-- Stand-in for the app's chat server: Debian's prosody on this machine, for the run and the tests.
-- Started by prosody-start.sh, which sets XMPP_DIR (data, pid, log) and XMPP_PORT.
local dir = ENV_XMPP_DIR or "/tmp/commonapp-xmpp"
local port = tonumber(ENV_XMPP_PORT or "5222")

run_as_root = true
daemonize = false
pidfile = dir .. "/prosody.pid"
data_path = dir
certificates = dir
log = { info = dir .. "/prosody.log" }

modules_enabled = { "roster", "saslauth", "tls", "disco", "presence", "message", "iq", "offline", "ping" }
modules_disabled = { "s2s" }
s2s_ports = {}
c2s_ports = { port }
c2s_interfaces = { "127.0.0.1" }
authentication = "internal_plain"
c2s_require_encryption = true
allow_unencrypted_plain_auth = false

VirtualHost "localhost"

-- the horn (laba) hall is the room laba@conference.localhost
Component "conference.localhost" "muc"
    restrict_room_creation = false
