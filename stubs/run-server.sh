#!/usr/bin/env bash
# Starts the stand-in backend (stubs/src/test/java/.../stubs/server/StubServer.java) on 127.0.0.1.
# Usage: stubs/run-server.sh [port]   (default 8080; 0 = any free port)
# Compiles the server alone (JDK + Gson from the local Maven repository), so it runs whatever the
# state of the app's build. It prints the csap.* / CSAP_* settings that point the app at it.
set -euo pipefail
cd "$(dirname "$0")"
GSON=${GSON_JAR:-$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar}
OUT=${TMPDIR:-/tmp}/csap-stub-server
rm -rf "$OUT" && mkdir -p "$OUT"
javac -nowarn -d "$OUT" -cp "$GSON" src/test/java/com/ixnebex/csap/stubs/server/StubServer.java
cp -r src/test/resources/. "$OUT"/
exec java -cp "$OUT:$GSON" com.ixnebex.csap.stubs.server.StubServer "${1:-8080}"
