#!/usr/bin/env bash
# Rebuilds src/main/assets/database.zip (one entry, database.db) from data/database.sql.
set -euo pipefail
cd "$(dirname "$0")"
tmp=$(mktemp -d)
sqlite3 "$tmp/database.db" < database.sql
(cd "$tmp" && zip -q -X database.zip database.db)
mv "$tmp/database.zip" ../src/main/assets/database.zip
rm -rf "$tmp"
