#!/usr/bin/env bash
# Run by Maven: links the resources, and puts R, the AARs' classes and Robolectric's config in target/classes.
set -e
t=$PWD/target c=$t/classes p=
mkdir -p "$c/com/android/tools" "$t/res"
aapt2 compile --dir src/main/res -o "$t/res/main.zip"
for a in "$t"/aar/*.aar; do
  d=${a%.aar}; unzip -qo "$a" -d "$d"; unzip -qo "$d/classes.jar" -d "$c"
  p+=:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
  [ ! -d "$d/res" ] || aapt2 compile --dir "$d/res" -o "$t/res/${d##*/}.zip"
done
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay --extra-packages "${p#:}" --java "$t/gen" -o "$t/res.apk" "$t"/res/*.zip
javac -d "$c" $(find "$t/gen" -name R.java)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$t/res.apk" src/main/AndroidManifest.xml \
  >"$c/com/android/tools/test_config.properties"
