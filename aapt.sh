#!/usr/bin/env bash
# Called by the pom before compiling: unpacks the AARs onto the class path, makes R and the
# resource apk with Debian's aapt, and makes the image host stand-in's certificate and the hosts
# file that points its name at this machine.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
unpack() { mkdir -p "$2" && (cd "$2" && jar xf "$1"); }
res=(-S src/main/res)
packages=()
for aar in "$t"/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/unpacked/$name
  unpack "$aar" "$dir"
  out=$t/test-classes
  [ -f "$t/aar/main/$name.aar" ] && out=$t/classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unpack "$jar" "$out"
  done
  if [ "$out" = "$t/classes" ] && [ -d "$dir/res" ]; then
    find "$dir/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=britenex.htmlforbegineers
END
[ -f "$t/drive.p12" ] || keytool -genkeypair -keystore "$t/drive.p12" -storetype PKCS12 \
  -storepass changeit -alias drive -keyalg RSA -validity 3650 -dname CN=drive.google.com \
  -ext SAN=dns:drive.google.com
echo "127.0.0.1 drive.google.com" > "$t/hosts"
