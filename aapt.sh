#!/bin/bash
# Run by the build: unpacks the AARs' classes; makes R and target/app.apk for Robolectric.
set -e
cd target
for aar in dependency/*.aar; do
  name=aar/$(basename "$aar" .aar)
  rm -rf "$name" && mkdir -p "$name" r && unzip -qo "$aar" -d "$name"
  unzip -qo "$name/classes.jar" -d classes
done
# Debian's framework-res is API 29 and does not know android:lStar.
sed -i '/lStar/d' aar/core-1.*/res/values/values.xml
aapt package -f -m --auto-add-overlay -J r -F app.apk -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res -S aar/glide-*/res \
  -S aar/recyclerview-*/res -S aar/core-1.*/res -S aar/customview-poolingcontainer-*/res \
  --extra-packages androidx.recyclerview:androidx.core:androidx.customview.poolingcontainer:com.bumptech.glide
