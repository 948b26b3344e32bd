#!/usr/bin/env bash
# Start command: the stand-in server and the app under Robolectric
# (driver: src/test/java/com/prinovik/wallpaper/StartApp.java).
set -eo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
mvn -B -q -Dstyle.color=never test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false | grep -E '(Activity in front|Screenshot|server):'
