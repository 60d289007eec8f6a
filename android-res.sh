#!/usr/bin/env bash
# Android build steps Maven has no plugin for. Run by exec-maven-plugin in generate-sources,
# from the project base directory, after maven-dependency-plugin (initialize) has copied
#   - every AAR dependency to target/aars/<groupId>.<artifactId>.aar
#   - kotlin-android-extensions + jarjar + asm to target/tools/
# Usage: android-res.sh <app package> [extra R packages, colon separated]
set -euo pipefail
APP_PKG="$1"
EXTRA_PKGS="${2:-}"
BASE="$(pwd)"
T="$BASE/target"
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk   # API 29, Debian android-framework-res

# 0. Unpack the AARs (plexus-archiver, hence maven-dependency-plugin's unpack, knows no "aar").
rm -rf "$T/aar"; mkdir -p "$T/aar"
for f in "$T"/aars/*.aar; do
  unzip -qo "$f" -d "$T/aar/$(basename "$f" .aar)"
done

# 1. AAR classes onto the compile and test class paths: unzip each classes.jar (+ libs/*.jar)
#    into target/classes, which kotlinc, javac and surefire all see.
mkdir -p "$T/classes"
for aar in "$T"/aar/*/; do
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -d "$T/classes" || [ $? -eq 1 ]   # 1: a warning, such as an empty classes.jar
  done
done
rm -rf "$T/classes/module-info.class" "$T/classes/META-INF/versions" "$T/classes/META-INF/MANIFEST.MF"

# 2. Resources with aapt2: compile each res dir, link libraries as overlays and the app last
#    (so the app overrides libraries), against the API 29 framework-res.apk.
#    Emits R.java for the app package, the extra packages and every AAR that has an R.txt,
#    and the binary resource APK Robolectric loads.
FLAT="$T/aapt2"
R_OUT="$T/generated-sources/r"
rm -rf "$FLAT" "$R_OUT"
mkdir -p "$FLAT" "$R_OUT"
overlays=()
pkgs="$EXTRA_PKGS"
for aar in "$T"/aar/*/; do
  name="$(basename "$aar")"
  if [ -d "${aar}res" ] && [ -n "$(ls -A "${aar}res")" ]; then
    aapt2 compile --dir "${aar}res" -o "$FLAT/$name.zip"
    overlays+=(-R "$FLAT/$name.zip")
  fi
  if [ -s "${aar}R.txt" ]; then
    pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${aar}AndroidManifest.xml" | head -n1)"
    pkgs="$pkgs:$pkg"
  fi
done
aapt2 compile --dir "$BASE/src/main/res" -o "$FLAT/app.zip"
aapt2 link -o "$T/resources.ap_" -I "$FRAMEWORK_RES" \
  --manifest "$BASE/src/main/AndroidManifest.xml" \
  --java "$R_OUT" --extra-packages "${pkgs#:}" \
  --auto-add-overlay "${overlays[@]}" -R "$FLAT/app.zip"

# 3. kotlin-android-extensions is published for kotlin-compiler-embeddable (com.intellij relocated
#    to org.jetbrains.kotlin.com.intellij); kotlin-maven-plugin runs the plain kotlin-compiler,
#    so undo the relocation once.
KAE="$T/tools/kotlin-android-extensions-unshaded.jar"
if [ ! -f "$KAE" ]; then
  echo 'rule org.jetbrains.kotlin.com.intellij.** com.intellij.@1' > "$T/tools/unshade.rules"
  java -cp "$T/tools/jarjar.jar:$T/tools/asm.jar:$T/tools/asm-commons.jar" \
    org.pantsbuild.jarjar.Main process "$T/tools/unshade.rules" \
    "$T/tools/kotlin-android-extensions.jar" "$KAE"
fi

# 4. Robolectric's build-system API: manifest + binary resource APK.
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
