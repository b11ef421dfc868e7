#!/bin/sh
# Unpacks the AAR dependencies, compiles the app's and their resources with aapt into R.java and
# resources.ap_, and tells Robolectric where they are. Run by Maven from the build directory, with
# the project's directory as its argument.
set -e
base=$1
for f in aar-files/*.aar; do d=aar/$(basename "$f" .aar); mkdir -p "$d"; unzip -qo "$f" -d "$d"; done
res=$(for d in aar/*/res; do printf ' -S %s' "$d"; done)
pkgs=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' aar/*/AndroidManifest.xml | sort -u | paste -sd: -)
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M $base/src/main/AndroidManifest.xml -S $base/src/main/res $res -A $base/src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ --extra-packages "$pkgs"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$base/src/main/AndroidManifest.xml" "$(pwd)/resources.ap_" \
  > test-classes/com/android/tools/test_config.properties
