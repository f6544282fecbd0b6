# Run by the Maven build: unpacks the AARs it copied to target/aar, compiles their, Capacitor's
# and the app's resources with aapt (R classes into target/gen) and points Robolectric at them.
set -e
mkdir -p target && cd target
cap=../node_modules/@capacitor/android/capacitor/src/main
res="-S ../src/main/res -S $cap/res" pkgs=
for a in aar/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d classes
  pkgs=$pkgs:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
  [ -d $d/res ] || continue
  res="$res -S $d/res"
done
grep -rl '<id name=' aar/*/res | xargs -r sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|'
mkdir -p gen classes/com/android/tools
aapt package -f --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk $res -A $cap/assets -F app.apk -m -J gen \
  --custom-package com.getcapacitor.android --extra-packages ${pkgs#:}
cat > classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_resource_apk=$PWD/app.apk
android_merged_assets=$PWD/../$cap/assets
android_custom_package=com.mitazo.app
END
