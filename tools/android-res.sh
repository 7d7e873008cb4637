#!/usr/bin/env bash
# Android glue for the Maven build (exec-maven-plugin, generate-sources):
#  1. unpacks the AARs copied to target/aar (main) and target/aar-test (test); their classes.jar
#     and libs/*.jar go into target/classes or target/test-classes
#  2. runs Debian's aapt over the manifest, src/main/res and every main AAR's res/: R.java for the
#     app and each AAR package (target/generated-sources/aapt) and target/aapt/resources.ap_
#  3. writes com/android/tools/test_config.properties, which Robolectric reads
# usage: android-res.sh <basedir> <build-dir> [framework-res.apk]
set -euo pipefail
BASEDIR=$(cd "${1:?basedir}" && pwd)
mkdir -p "${2:?build directory}"
TARGET=$(cd "$2" && pwd)
FRAMEWORK=${3:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || { echo "android-res.sh: run: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }

pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
app_pkg=$(pkg_of "$MANIFEST")
rm -rf "$TARGET/aar-unpacked"
res_args=()
pkgs=()
for kind in main test; do
    src=$TARGET/aar; classes=$TARGET/classes
    [ $kind = test ] && { src=$TARGET/aar-test; classes=$TARGET/test-classes; }
    for aar in "$src"/*.aar; do
        [ -e "$aar" ] || continue
        d=$TARGET/aar-unpacked/$kind/$(basename "$aar" .aar)
        mkdir -p "$d" && unzip -qo "$aar" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -e "$j" ] && unzip -qo "$j" -d "$classes"
        done
        if [ $kind = main ]; then
            [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
            p=$(pkg_of "$d/AndroidManifest.xml")
            [ -n "$p" ] && [ "$p" != "$app_pkg" ] && pkgs+=("$p")
        fi
    done
done

GEN=$TARGET/generated-sources/aapt
OUT=$TARGET/aapt
rm -rf "$GEN" "$OUT"
mkdir -p "$GEN" "$OUT"
# -S order is priority: the app's res first, then the AARs'.
aapt package -f -m --auto-add-overlay -M "$MANIFEST" -S "$BASEDIR/src/main/res" ${res_args[@]+"${res_args[@]}"} \
    -I "$FRAMEWORK" -J "$GEN" --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" \
    -F "$OUT/resources.ap_"
cp "$MANIFEST" "$OUT/AndroidManifest.xml"

CFG=$TARGET/generated-test-resources/aapt/com/android/tools
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<CFGEOF
android_merged_manifest=$OUT/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$app_pkg
CFGEOF
