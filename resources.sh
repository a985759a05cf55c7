#!/bin/bash
# Unpacks each AAR's classes.jar into the build folder's classes and links all resources with aapt into R classes and one resource APK for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
T=${1:-$PWD/target}
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res=() pkgs=()
for a in $T/aar/*.aar; do mkdir -p "${a%.aar}" && unzip -qo "$a" -d "${a%.aar}"; done
# aapt 1 reads neither <id name=""/> nor a format on an android: attribute in a styleable
find $T/aar -path '*/res/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
for d in $T/aar/*/; do
  [ -f "$d/classes.jar" ] && (cd $T/classes && unzip -qo "$d/classes.jar" )
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && unzip -qo "$j" ); done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
assets=$([ -d src/main/assets ] && echo src/main/assets || true)
extra=$(IFS=:; echo "${pkgs[*]}")
# aapt 1 knows the API 29 framework only: it gets a copy of the manifest without the newer specialUse service type
mkdir -p $T/aapt-manifest && sed -E 's/ android:foregroundServiceType="[^"]*specialUse[^"]*"//' src/main/AndroidManifest.xml > $T/aapt-manifest/AndroidManifest.xml
aapt package -f -m --auto-add-overlay --no-version-vectors -M $T/aapt-manifest/AndroidManifest.xml -S src/main/res ${assets:+-A $assets} "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ ${extra:+--extra-packages $extra}
# R classes are compiled here, ahead of the Kotlin and Java sources that use them
javac -nowarn -d $T/classes $(find $T/generated-sources/r -name R.java)
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
P
