#!/bin/bash
# Starts the app under Robolectric against the server stand-in (AppStart), then prints what the
# home screen shows; the picture of it is written to target/home.png.
set -euo pipefail
cd "$(dirname "$0")"
./test.sh -q -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
cat target/home.txt
echo "Picture of the home screen: $(pwd)/target/home.png"
