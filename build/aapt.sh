#!/usr/bin/env bash
# Unpacks each aar that maven-dependency-plugin copied to target/aars: its classes go into
# target/classes, its res/ is linked with the app's own by aapt, which writes every R class and
# target/resources.ap_. The test-only aars in target/test-aars give their classes to
# target/test-classes. Then points Robolectric at the manifest and that resource apk.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
out=target
rm -rf "$out/aar" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res_args=() packages=(com.wang.avi)
for aar in "$out"/aars/*.aar; do
  dir="$out/aar/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [[ -f $jar ]] && unzip -qo "$jar" -d "$out/classes" -x 'META-INF/*' 2> /dev/null
  done
  if [[ -d $dir/res && -s $dir/R.txt ]]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
for aar in "$out"/test-aars/*.aar; do
  unzip -p "$aar" classes.jar > "$out/aar/test.jar"
  unzip -qo "$out/aar/test.jar" -d "$out/test-classes" -x 'META-INF/*' 2> /dev/null
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$framework" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
PROPS
