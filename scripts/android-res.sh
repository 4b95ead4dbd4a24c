#!/usr/bin/env bash
# Makes the project's AAR dependencies usable by javac and Robolectric, and
# compiles the app's res/ together with the AARs' res/ using Debian's aapt.
#   $1 project basedir  $2 build dir (target)  $3 main classes dir
#   $4 test classes dir $5 framework-res.apk to link against
# Expects maven-dependency-plugin to have copied every AAR to $2/aar/<scope>/.
set -euo pipefail
BASE=$1 BUILD=$2 CLASSES=$3 TEST_CLASSES=$4 FRAMEWORK=$5

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

AARS=$BUILD/aar
UNPACKED=$BUILD/aar-unpacked
GEN=$BUILD/generated-sources/r
APK=$BUILD/android/resources.ap_
CONF_DIR=$BUILD/generated-test-resources/robolectric/com/android/tools
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets

rm -rf "$UNPACKED" "$GEN"
mkdir -p "$UNPACKED" "$GEN" "$CLASSES" "$TEST_CLASSES" "$(dirname "$APK")" "$CONF_DIR"

res_args=() asset_args=()
# com.dralaria's files use R unqualified: it gets the app's ids too
extra_pkgs=(com.dralaria)
shopt -s nullglob
for scope_dir in "$AARS"/*/; do
  scope=$(basename "$scope_dir")
  for aar in "$scope_dir"*.aar; do
    name=$(basename "$aar" .aar)
    dir=$UNPACKED/$scope/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    dest=$CLASSES
    [ "$scope" = test ] && dest=$TEST_CLASSES
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      unzip -qq -o "$jar" -d "$dest" -x 'META-INF/*' 2> >(grep -v 'excluded filename not matched' >&2)
    done
    [ "$scope" = test ] && continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
    fi
    # the AARs' assets go into the APK too (libphonenumber's metadata, read by ccp)
    [ -d "$dir/assets" ] && asset_args+=(-A "$dir/assets")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    # a library's R class is generated here (as AGP would), unless the project
    # ships its own R.java for that package
    if [ -n "$pkg" ] && [ -s "$dir/R.txt" ] && [ ! -f "$BASE/src/main/java/${pkg//.//}/R.java" ]; then
      extra_pkgs+=("$pkg")
    fi
  done
done

aapt_args=(package -f -m --auto-add-overlay
  -M "$MANIFEST" -S "$APP_RES" "${res_args[@]}"
  -I "$FRAMEWORK" -J "$GEN" -F "$APK")
aapt_args+=(--extra-packages "$(IFS=:; echo "${extra_pkgs[*]}")")
[ -d "$ASSETS" ] && aapt_args+=(-A "$ASSETS")
aapt_args+=("${asset_args[@]}")
aapt "${aapt_args[@]}"

app_pkg=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
# the three keys Robolectric 4.18.1's DefaultManifestFactory reads
{
  echo "android_merged_manifest=$MANIFEST"
  echo "android_resource_apk=$APK"
  echo "android_custom_package=$app_pkg"
} > "$CONF_DIR/test_config.properties"
echo "android-res: $(( ${#res_args[@]} / 2 )) library res dirs, R for ${#extra_pkgs[@]} library packages, $APK"
