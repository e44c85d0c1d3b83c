#!/usr/bin/env bash
# Android resources + AAR wiring for a Maven-only build (no Android SDK, no Gradle).
# Run by exec-maven-plugin in generate-sources, right after maven-dependency-plugin
# copy-dependencies (includeTypes=aar) has copied the AAR files into target/aars/{main,test}.
#
#   android-res.sh <basedir> <builddir> <app-package> [extra own packages, colon-separated]
#
# Reads:  <basedir>/src/main/AndroidManifest.xml, <basedir>/src/main/res (optional),
#         <basedir>/src/main/assets (optional)
#         <builddir>/aars/main/*.aar   AARs of the compile class path: classes + res
#         <builddir>/aars/test/*.aar   AARs only on the test class path (androidx.test:monitor...): classes
# Writes: <builddir>/aars/{main,test}/<name>/   each AAR unzipped
#         <builddir>/classes/                   classes.jar + libs/*.jar of the main AARs, unzipped
#         <builddir>/test-classes/              classes.jar + libs/*.jar of the test-only AARs, unzipped
#         <builddir>/generated-sources/r/       R.java for the app package, the extra own packages
#                                               and the package of every main AAR (one shared id space)
#         <builddir>/android/resources.ap_      compiled resources + manifest (aapt -F), for Robolectric
#         <builddir>/test-classes/com/android/tools/test_config.properties   where Robolectric finds them
# Needs:  bash, unzip, aapt + android-framework-res (Debian: apt-get install aapt android-framework-res unzip)
set -euo pipefail

basedir=$(cd "$1" && pwd)
mkdir -p "$2"
build=$(cd "$2" && pwd)
app_package=$3
extra_own=${4:-}

AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$basedir/src/main/AndroidManifest.xml
res=$basedir/src/main/res
assets=$basedir/src/main/assets
gen=$build/generated-sources/r
out=$build/android

die() { echo "android-res.sh: $*" >&2; exit 1; }
command -v "$AAPT" >/dev/null || die "'$AAPT' not found (apt-get install aapt android-framework-res)"
command -v unzip >/dev/null || die "unzip not found (apt-get install unzip)"
[ -f "$FRAMEWORK_RES" ] || die "$FRAMEWORK_RES missing (apt-get install android-framework-res)"
[ -f "$manifest" ] || die "$manifest missing"

# 1. Unzip each AAR; its classes.jar (+ libs/*.jar) goes into the class output folder, so the
#    Kotlin compiler, javac and surefire all see it with no extra class path entry.
unzip_aars() { # <folder with .aar files> <class output folder>
  local aar dir jar
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
}
unzip_aars "$build/aars/main" "$build/classes"
unzip_aars "$build/aars/test" "$build/test-classes"

# 2. aapt: the app's res first (it wins), then each AAR's res as an overlay;
#    R.java for the app package plus every other package (--extra-packages).
res_args=()
[ -d "$res" ] && res_args+=(-S "$res")
packages=()
[ -n "$extra_own" ] && IFS=: read -r -a packages <<<"$extra_own"
for dir in "$build"/aars/main/*/; do
  [ -d "$dir" ] || continue
  if [ -d "${dir}res" ] && [ -n "$(ls -A "${dir}res")" ]; then res_args+=(-S "${dir}res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${dir}AndroidManifest.xml" | head -n1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(printf '%s\n' "${packages[@]}" | { grep -v -x -F -e "$app_package" -e '' || true; } | sort -u | paste -sd: -)
extra_args=()
[ -n "$extra" ] && extra_args=(--extra-packages "$extra")
asset_args=()
[ -d "$assets" ] && asset_args=(-A "$assets")

rm -rf "$gen" "$out"
mkdir -p "$gen" "$out"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$gen" "${extra_args[@]}" \
  -F "$out/resources.ap_"

# The app keeps its own Manifest class (src/main/java/homeapp/hzy/app/Manifest.java).
rm -f "$gen/${app_package//.//}/Manifest.java"

# 3. Robolectric (DefaultManifestFactory) reads this file from the test class path.
cfg=$build/test-classes/com/android/tools
mkdir -p "$cfg"
{
  echo "android_merged_manifest=$manifest"
  echo "android_resource_apk=$out/resources.ap_"
  if [ -d "$assets" ]; then echo "android_merged_assets=$assets"; fi
  echo "android_custom_package=$app_package"
} >"$cfg/test_config.properties"

echo "android-res.sh: $(( ${#res_args[@]} / 2 )) res folders, R.java for $app_package${extra:+:$extra}"
