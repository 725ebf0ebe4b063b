# Settings shared by start.sh and stop.sh; each may be overridden from the environment.
HERE="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
export PARSE_HOST="${PARSE_HOST:-127.0.0.1}"
export PARSE_PORT="${PARSE_PORT:-1337}"
export PARSE_DATA_DIR="${PARSE_DATA_DIR:-$HERE/.data}"
export PG_PORT="${PG_PORT:-55432}"
export PG_DB="${PG_DB:-parse}"
PGDATA="$PARSE_DATA_DIR/pg"
PID_FILE="$PARSE_DATA_DIR/parse-server.pid"
LOG_FILE="$PARSE_DATA_DIR/parse-server.log"

# initdb and postgres refuse to run as root.
as_pg() {
  if [ "$(id -u)" = 0 ]; then (cd / && runuser -u postgres -- "$@"); else "$@"; fi
}
# As root, the cluster lives in postgres's home when the postgres user cannot reach this folder.
if [ "$(id -u)" = 0 ] && id postgres >/dev/null 2>&1 && ! runuser -u postgres -- test -x "$HERE"; then
  PGDATA="$(getent passwd postgres | cut -d: -f6)/parse-server-$(printf %s "$HERE" | md5sum | cut -c1-8)"
fi
pg_bin() { ls -d /usr/lib/postgresql/*/bin 2>/dev/null | sort -V | tail -1; }
