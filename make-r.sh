#!/bin/bash
# Run by Maven (generate-sources): unpacks each AAR listed in target/aars.properties, puts its
# classes into target/classes, and makes R and target/res.apk with Debian's aapt.
set -e
mkdir -p target/aar target/classes target/r
res=; pkgs=
for a in $(sed -n 's/^[^=]*=//p' target/aars.properties); do
  d=target/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d target/classes -x 'META-INF/*'; fi
  if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
  if [ -s "$d/R.txt" ]; then pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"; fi
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
  --extra-packages "${pkgs#:}" -J target/r -F target/res.apk
javac -nowarn -d target/classes $(find target/r -name R.java)
