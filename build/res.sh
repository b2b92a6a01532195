#!/bin/sh
# Unpacks the AAR libraries that Maven copied to target/aars (their classes go to target/aar-classes,
# which the pom adds as a resource folder so that they land in target/classes), rewrites their res/
# for aapt1 (fixres.py), and runs Debian's aapt once over the app's and the libraries' resources:
# R classes for every package go to target/generated-sources/aapt, the binary resources to
# target/resources.ap_, and Robolectric finds that APK through test_config.properties.
# Run from the project root. APP_PACKAGE, MANIFEST and RES may be set by the caller.
set -e
APP_PACKAGE=${APP_PACKAGE:-com.example.app}
MANIFEST=${MANIFEST:-AndroidManifest.xml}
RES=${RES:-res}
here=$(cd "$(dirname "$0")" && pwd)
out=$PWD/target
rm -rf "$out/aar" "$out/aar-classes" "$out/aar-res" "$out/generated-sources/aapt"
mkdir -p "$out/aar" "$out/aar-classes" "$out/aar-res" "$out/generated-sources/aapt" "$out/generated-test-resources/com/android/tools"
pkgs=""; sargs=""
for f in "$out"/aars/*.aar; do
  n=$(basename "$f" .aar); d=$out/aar/$n
  mkdir -p "$d"; (cd "$d" && unzip -q -o "$f" classes.jar 'res/*' AndroidManifest.xml 2>/dev/null || true)
  # -DD: give the files today's date; 1970 dates make Maven's resource copy skip them
  [ -f "$d/classes.jar" ] && (cd "$out/aar-classes" && unzip -q -o -DD "$d/classes.jar" -x 'META-INF/*')
  # Kotlin finds a library's top-level functions through its META-INF/*.kotlin_module
  [ -f "$d/classes.jar" ] && (cd "$out/aar-classes" && unzip -q -o -DD "$d/classes.jar" 'META-INF/*.kotlin_module' 2>/dev/null || true)
  [ -d "$d/res" ] && python3 "$here/fixres.py" "$d/res" "$out/aar-res/$n" && sargs="$sargs -S $out/aar-res/$n"
  p=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | cut -d'"' -f2); pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay -M "$MANIFEST" -S "$RES" $sargs --extra-packages "com.github.ralmelia.crawler${pkgs}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/aapt" -F "$out/resources.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
  "$out/resources.ap_" "$PWD/$MANIFEST" "$APP_PACKAGE" > "$out/generated-test-resources/com/android/tools/test_config.properties"
