#!/usr/bin/env bash
# Starts the apps feed stand-in on localhost:8000, runs the app's launcher (LaunchActivity in
# Robolectric), which prints the launch screen's texts and writes target/launch-screen.png, then
# stops the feed.
set -eu
cd "$(dirname "$0")"
python3 -m http.server 8000 --bind 127.0.0.1 --directory stubs/feed > /dev/null 2>&1 &
feed=$!
trap 'kill $feed 2>/dev/null || true' EXIT
sleep 1
mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
