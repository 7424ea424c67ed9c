#!/bin/bash
# Runs in generate-sources, after dependency:copy-dependencies put every AAR into target/aar:
# unpacks each AAR's classes into target/classes, links the app's, Capacitor's and the AARs' res
# with Debian's aapt into target/resources.ap_ (with the merged assets) and writes the library
# packages' R classes. The committed com.garvidor.crave.R stays the app's R.
set -euo pipefail
T=target; CAP=node_modules/@capacitor/android/capacitor/src/main; R=$T/generated-sources/r
rm -rf $R $T/assets; mkdir -p $T/classes $R $T/assets
RES=(-S src/main/res -S $CAP/res); PKGS=(com.getcapacitor.android)
for aar in $T/aar/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$aar" -d "$d" 'classes.jar' 'libs/*.jar' 'AndroidManifest.xml' 'res/*' 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  if [ -d "$d/res" ]; then
    # aapt2-only syntax to aapt 1's
    sed -i -e 's/<id name=/<item type="id" name=/g' \
           -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' "$d"/res/values*/*.xml 2>/dev/null || true
    sed -i 's/"@id\//"@+id\//g' "$d"/res/layout*/*.xml 2>/dev/null || true
    RES+=(-S "$d/res")
    PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
  fi
done
cp -r $CAP/assets/. src/main/assets/. $T/assets/
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${RES[@]}" -A $T/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J $R -F $T/resources.ap_
rm -f $R/com/garvidor/crave/R.java
