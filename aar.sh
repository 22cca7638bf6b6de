#!/bin/sh
# Unpacks each AAR in target/aar (classes into target/classes, res/ for aapt) and has aapt
# write app.resources.R, every AAR package's R and the resource apk Robolectric loads.
set -e
cd "$(dirname "$0")/target"
mkdir -p classes generated-sources/r
res="-S ../src/main/res"
pkgs=""
for aar in aar/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "../$(basename "$aar")")
  [ -f "$dir/classes.jar" ] && (cd classes && jar xf "../$dir/classes.jar")
  if [ -d "$dir/res" ]; then
    # this aapt reads <id name=".."/> only in its older form <item type="id" name=".."/>
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's#<id name=#<item type="id" name=#g' {} +
    res="$res -S $dir/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
done
# AARs only the tests use (Robolectric's androidx.test): classes alone, into test-classes
mkdir -p test-classes
for aar in aar-test/*.aar; do
  [ -f "aar/$(basename "$aar")" ] && continue
  tmp="aar-test/classes" && rm -rf "$tmp" && mkdir -p "$tmp" && (cd "$tmp" && unzip -q -o "../$(basename "$aar")" classes.jar)
  (cd test-classes && jar xf "../$tmp/classes.jar")
done
rm -rf classes/META-INF test-classes/META-INF
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" \
  -J generated-sources/r -F resources.ap_
