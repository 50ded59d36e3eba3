#!/usr/bin/env bash
# 启动本机 PostgreSQL（达梦替身 stubs/dm 连接的数据库），并建好角色与数据库 rendato；重复执行无妨。
set -e
dpkg -s postgresql >/dev/null 2>&1 || { apt-get update && apt-get install -y postgresql; }
version=$(ls /usr/lib/postgresql | sort -n | tail -1)
pg_ctlcluster "$version" main status >/dev/null || pg_ctlcluster "$version" main start
sql() { su postgres -c "psql -tAc \"$1\""; }
[ "$(sql "SELECT 1 FROM pg_roles WHERE rolname='rendato'")" = 1 ] || sql "CREATE ROLE rendato LOGIN PASSWORD 'rendato'"
[ "$(sql "SELECT 1 FROM pg_database WHERE datname='rendato'")" = 1 ] || sql "CREATE DATABASE rendato OWNER rendato"
