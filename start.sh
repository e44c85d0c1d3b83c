#!/bin/sh
# Starts the app under Robolectric (src/test/java/homeapp/hzy/app/AppStart.kt) and prints each screen it reaches.
# ./start.sh [-Dphone=... -Dpassword=...] [-Dapi.base.url=http://127.0.0.1:9094/fxj/]
cd "$(dirname "$0")" && exec mvn -B -q test-compile surefire:test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
    -Dsurefire.useFile=false -DtrimStackTrace=false "$@"
