#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aar (its classes onto the class path, its res for aapt), then has
# Debian's aapt make R for the app, for the other packages whose R the code imports and for every AAR's package, and
# the resource APK that Robolectric loads (named in com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target FW=/usr/share/android-framework-res/framework-res.apk MAIN=$PWD/app/src/main
mkdir -p "$T/classes/com/android/tools" "$T/generated-sources/r" "$T/aar-x"
res=() pkgs=(com.eldara.base.ui com.eldara.im com.eldara.analytics com.eldara.network_environment com.github.renrelor
  com.lxj.xpopup com.lxj.easyadapter)
for f in "$T"/aar/*.aar; do
  d=$T/aar-x/$(basename "$f" .aar)
  if [ ! -d "$d" ]; then
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
    done
    rm -f "$T/classes/module-info.class" "$T"/classes/META-INF/{MANIFEST.MF,*.SF,*.RSA}
    # framework-res.apk is API 29: res for later APIs can't link against it
    # Debian's aapt reads ids as <item type="id">
    [ -d "$d/res/values" ] && sed -i -E 's/<id name="([^"]*)"[^>]*\/>/<item type="id" name="\1"\/>/g' "$d"/res/values/*.xml
    find "$d/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?' -exec rm -rf {} + 2>/dev/null || true
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
# SmartRefreshLayout and RxBinding still name the support library: point them at androidx, as Jetifier does
if [ ! -f "$T/aar-x/.jetified" ]; then
  java -cp "$(tr ':' '\n' < "$T/classpath.txt" | grep -E '/asm(-commons|-tree)?/' | paste -sd:)" build/Jetify.java \
    "$T/classes" com/scwang/smart com/jakewharton/rxbinding2
  touch "$T/aar-x/.jetified"
fi
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v '^com.eldara.carmaster$' | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M "$MAIN/AndroidManifest.xml" -S "$MAIN/res" "${res[@]}" -A "$MAIN/assets" \
  -I "$FW" -J "$T/generated-sources/r" -F "$T/carmaster.ap_" --extra-packages "$extra"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MAIN/AndroidManifest.xml
android_merged_assets=$MAIN/assets
android_resource_apk=$T/carmaster.ap_
android_custom_package=com.eldara.carmaster
PROPS
# stubs/server's HTTPS key and certificate for the stubs/hosts names; the JVMs of runs and tests trust it (pom, start.sh)
if [ ! -f "$T/stubs-tls.p12" ]; then
  keytool -genkeypair -keystore "$T/stubs-tls.p12" -storetype PKCS12 -storepass stubtls -alias stubs -keyalg RSA \
    -validity 3650 -dname CN=stubs.example -ext "SAN=$(grep -v '^#' stubs/hosts | tr -s ' ' '\n' | grep '[a-z]' | sed 's/^/dns:/' | paste -sd,)"
fi
