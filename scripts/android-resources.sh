#!/usr/bin/env bash
# Android part of the Maven build (run in generate-sources): unpacks the AARs that Maven copied,
# puts their classes on the class paths, makes R for the app and each library with Debian's aapt,
# and packs the resources that Robolectric reads through test_config.properties.
set -euo pipefail
t=$(cd "${1:-target}" && pwd)
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar-unpacked" "$t/assets" "$t/generated-sources/r"
mkdir -p "$t/aar-unpacked" "$t/assets" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"
res=() pkgs=()
unpack() { # aar, class output dir
  local d="$t/aar-unpacked/$(basename "$1" .aar)" j
  unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qqo "$j" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ] # 11: no META-INF to leave out
  done
  if [ "$2" = "$t/classes" ]; then
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
    [ -d "$d/assets" ] && cp -r "$d/assets/." "$t/assets/"
    [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
  return 0
}
for aar in "$t"/aar/main/*.aar; do unpack "$aar" "$t/classes"; done
for aar in "$t"/aar/test/*.aar; do
  [ -f "$t/aar/main/$(basename "$aar")" ] || unpack "$aar" "$t/test-classes"
done
cp -r src/main/assets/. "$t/assets/"
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A "$t/assets" -I "$fw" -m -J "$t/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_"
echo "android_resource_apk=$t/resources.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
