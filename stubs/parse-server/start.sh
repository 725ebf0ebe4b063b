#!/usr/bin/env bash
# Starts PostgreSQL and parse-server on loopback for the app's Parse client; does nothing that is already done.
set -euo pipefail

source "$(dirname "${BASH_SOURCE[0]}")/env.sh"
HEALTH_URL="http://$PARSE_HOST:$PARSE_PORT/parse/health"

healthy() { curl -fsS -o /dev/null --max-time 2 "$HEALTH_URL" 2>/dev/null; }

# PostgreSQL binaries (Debian's postgresql package).
if [ -z "$(pg_bin)" ]; then
  apt-get install -y postgresql || { apt-get update && apt-get install -y postgresql; }
fi
PG_BIN="$(pg_bin)"

mkdir -p "$PARSE_DATA_DIR"
if [ ! -f "$PGDATA/PG_VERSION" ]; then
  mkdir -p "$PGDATA"
  [ "$(id -u)" = 0 ] && chown postgres:postgres "$PGDATA"
  as_pg "$PG_BIN/initdb" -D "$PGDATA" -U postgres --auth=trust -E UTF8 >/dev/null
  printf "listen_addresses = '127.0.0.1'\nunix_socket_directories = ''\n" >> "$PGDATA/postgresql.conf"
fi
if ! as_pg "$PG_BIN/pg_ctl" -D "$PGDATA" status >/dev/null 2>&1; then
  as_pg "$PG_BIN/pg_ctl" -D "$PGDATA" -l "$PGDATA/postgres.log" -o "-p $PG_PORT" -w start >/dev/null
fi
PSQL=("$PG_BIN/psql" -h 127.0.0.1 -p "$PG_PORT" -U postgres -d postgres -tAq)
if [ "$("${PSQL[@]}" -c "SELECT 1 FROM pg_database WHERE datname = '$PG_DB'")" != 1 ]; then
  "$PG_BIN/createdb" -h 127.0.0.1 -p "$PG_PORT" -U postgres "$PG_DB"
fi

if healthy; then
  echo "parse-server already up at $HEALTH_URL"
  exit 0
fi

[ -d "$HERE/node_modules/parse-server" ] || (cd "$HERE" && npm ci --no-audit --no-fund)

nohup node "$HERE/index.js" >>"$LOG_FILE" 2>&1 </dev/null &
echo $! >"$PID_FILE"

for _ in $(seq 1 120); do
  if healthy; then
    echo "parse-server up at $HEALTH_URL (pid $(cat "$PID_FILE"), log $LOG_FILE)"
    exit 0
  fi
  if ! kill -0 "$(cat "$PID_FILE")" 2>/dev/null; then break; fi
  sleep 0.5
done
echo "parse-server did not come up; last lines of $LOG_FILE:" >&2
tail -n 30 "$LOG_FILE" >&2
exit 1
