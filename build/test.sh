#!/usr/bin/env bash
# Installs the Debian packages the resource step needs (where missing), then builds and tests.
set -e
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
mvn -B test
