#!/bin/sh
# Called by Maven (generate-sources) after maven-dependency-plugin copied the AARs into
# target/aar (compile/runtime scope) and target/aar-test (test scope only).
# 1. each AAR's classes.jar + libs/*.jar -> target/classes (resp. target/test-classes)
# 2. aapt: R.java for the app and every library package + resource apk target/app.ap_
# 3. gcc: stubs/native/*.c (the jniLib stand-in) -> target/native/libjniLib.so
# 4. com/android/tools/test_config.properties, read by Robolectric from the test class path
set -eu
JDK=$1; PKG=$2; T=${3:-target}
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/native
RES="-S src/main/res"; PKGS=""
for aar in $T/aar/*.aar $T/aar-test/*.aar; do
  [ -f "$aar" ] || continue
  d=${aar%.aar}; out=$T/classes
  case $aar in $T/aar-test/*) out=$T/test-classes;; esac
  rm -rf "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -x 'META-INF/*' -d $out || [ $? -eq 11 ]  # 11: nothing but META-INF (support-v4 28)
  done
  [ $out = $T/classes ] || continue
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  [ -s "$d/R.txt" ] || continue   # library code references its own R only if it has resources
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  case ":$PKGS:" in *":$p:"*) ;; *) PKGS="$PKGS:$p";; esac
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml $RES -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${PKGS#:}" \
  -J $T/generated-sources/r -F $T/app.ap_
gcc -shared -fPIC -I"$JDK/include" -I"$JDK/include/linux" -o $T/native/libjniLib.so stubs/native/*.c
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $T && pwd)/app.ap_
android_custom_package=$PKG
PROPS
