#!/usr/bin/env bash
# Run by Maven in generate-sources, given the build folder (target/ by default): unzips every AAR that
# copy-dependencies left in its aars/, puts each classes.jar on the class path (androidx.test's in test-libs,
# which surefire adds), and links src/main/res with every AAR's res/ through Debian's aapt, writing R for the
# app and each AAR package, the resources package and com/android/tools/test_config.properties that
# Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD
target=${1:-$top/target}
mkdir -p "$target/classes" "$target/test-libs" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar"
res_args=() packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    classes=$target/classes
    case "$name" in androidx.test.*) classes=$target/test-libs;; esac
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
  fi
  case "$name" in androidx.test.*) continue;; esac
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_custom_package=com.cyrobex.heightworkpermit
PROPS
