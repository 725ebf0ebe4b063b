#!/usr/bin/env bash
# Stops the parse-server and PostgreSQL that start.sh started.
set -uo pipefail
source "$(dirname "${BASH_SOURCE[0]}")/env.sh"

if [ -f "$PID_FILE" ]; then
  pid="$(cat "$PID_FILE")"
  if kill "$pid" 2>/dev/null; then
    for _ in $(seq 1 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.2; done
    kill -9 "$pid" 2>/dev/null
  fi
  rm -f "$PID_FILE"
  echo "parse-server stopped"
fi
PG_BIN="$(pg_bin)"
if [ -n "$PG_BIN" ] && [ -f "$PGDATA/postmaster.pid" ]; then
  as_pg "$PG_BIN/pg_ctl" -D "$PGDATA" -m fast -w stop >/dev/null && echo "postgres stopped"
fi
exit 0
