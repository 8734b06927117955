#!/bin/bash
# Run by exec-maven-plugin at generate-sources, from the project dir, with the build dir as $1, after
# maven-dependency-plugin:list wrote every resolved AAR (absolute path) to target/aars.txt.
#  1. unzips each AAR to target/aars/<name>/ and its classes.jar (+ libs/*.jar) into
#     target/classes, so they are on the compile and test class path
#  2. Debian aapt compiles src/main/res + all AAR res (app first = highest precedence):
#     R.java for the app and for each library package (--extra-packages), and
#     target/app.ap_ (binary manifest + resources.arsc) for Robolectric
#  3. writes com/android/tools/test_config.properties onto the test class path
set -euo pipefail
B=${1:-$PWD/target}
GEN=$B/generated-sources/r
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] ||
  { echo "needs Debian's aapt and framework-res.apk: apt-get install -y aapt android-framework-res" >&2; exit 1; }
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
mkdir -p "$B/aars" "$B/classes" "$GEN" "$B/test-classes/com/android/tools"
RES=(-S src/main/res)
PKGS=()
for a in $(sed -n 's/.*:\(\/.*\.aar\).*/\1/p' "$B/aars.txt"); do
  d=$B/aars/$(basename "$a" .aar)
  if [ ! -d "$d" ]; then
    unzip -qo "$a" -d "$d"
    # AAR res are written for aapt2; make them digestible for aapt (v1):
    #  <id name=x/> -> <item type="id" name=x/>; no format= on android: attrs in styleables
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
        -e 's#<attr name="android:lStar"/>##g' {} +
    fi
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$B/classes"; fi
  done
  if [ -d "$d/res" ]; then RES+=(-S "$d/res"); PKGS+=("$(pkg "$d/AndroidManifest.xml")"); fi
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${RES[@]}" -I "$FRAMEWORK" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}"):com.baidu.ocr.ui:com.umeng.umzid:com.amap.api.navi" -J "$GEN" -F "$B/app.ap_"
# core >= 1.7 reads R.styleable.ColorStateListItem_android_lStar (API 31, unknown to API 29 aapt):
# alias it to the app:lStar index
grep -rl 'ColorStateListItem_lStar' "$GEN" | xargs -r sed -i -E \
  's/(public static (final )?int) ColorStateListItem_lStar *= *([0-9]+);/&\n\1 ColorStateListItem_android_lStar=\3;/'
cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$B/app.ap_
android_custom_package=$(pkg src/main/AndroidManifest.xml)
PROPS
