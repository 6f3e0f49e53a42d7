#!/bin/bash
# Runs Debian's aapt over the app's resources and each unpacked AAR's res/ (and assets/): writes the R
# classes (com.gardarel.community.R and the AARs' packages) and the resource apk Robolectric loads.
set -e
cd "$(dirname "$0")/.."
out=${1:-target}
args=()
pkgs=()
for d in "$out"/aar/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && args+=(-S "$d/res")
  # an AAR's assets (e.g. the date/time picker's font) go into the apk as a Gradle build merges them
  [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ] && args+=(-A "$d/assets")
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # me.dm7.barcodescanner.zxing.R is committed and stays as it is
  [ -n "$p" ] && [ "$p" != me.dm7.barcodescanner.zxing ] && pkgs+=("$p")
done
rm -rf "$out/generated-sources/r"
mkdir -p "$out/generated-sources/r" src/main/assets
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -A src/main/assets -J "$out/generated-sources/r" -F "$out/community.ap_"
# com.ixdavo.lib_sdk.R is committed too
rm -rf "$out/generated-sources/r/com/ixdavo/lib_sdk" "$out/generated-sources/r/me/dm7/barcodescanner/zxing"
# so is com.gardarel.community.Manifest (the permissions the manifest declares)
rm -f "$out/generated-sources/r/com/gardarel/community/Manifest.java"
