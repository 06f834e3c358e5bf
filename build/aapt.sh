#!/bin/bash
# Makes the R classes and the resource apk with Debian's aapt: the app's res first, the AARs' res
# as overlays. Writes the Robolectric test config that points at the apk, manifest and assets.
# R and the apk are left as they are when no input changed since they were made (listing in $3/aapt.inputs).
#   $1 = folder of unpacked AARs (one sub-folder each), $2 = R sources out, $3 = target folder
set -e
aars=$1; rdir=$2; target=$3
cd "$(dirname "$0")/.."
framework=/usr/share/android-framework-res/framework-res.apk
# packages whose R the code imports besides the app's own
extra=com.mirivio.android:com.ralvavan.dp.reader.engine:com.ralvavan.utils:com.tune:com.facebook
args=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] || continue
  args+=(-S "$d/res")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && extra="$extra:$pkg"
done
find src/main/AndroidManifest.xml src/main/res src/main/assets "$aars" -path "$aars/*/*" ! -path "$aars/*/res*" \
  ! -path "$aars/*/AndroidManifest.xml" -prune -o -printf '%p %s %T@\n' 2>/dev/null | sort > "$target/aapt.new"
if [ -f "$rdir/com/mirivio/android/walmart/R.java" ] && cmp -s "$target/aapt.new" "$target/aapt.inputs"; then
  rm "$target/aapt.new"
else
rm -rf "$rdir"; mkdir -p "$rdir" "$target/assets"
[ -d src/main/assets ] && cp -r src/main/assets/. "$target/assets/"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I "$framework" $([ -d src/main/assets ] && echo -A src/main/assets) -J "$rdir" -F "$target/resources.ap_" --extra-packages "$extra" 2>&1 \
  | grep -v 'nothing matches overlay file' || true
[ -f "$rdir/com/mirivio/android/walmart/R.java" ] || { echo "aapt made no R" >&2; exit 1; }
mv "$target/aapt.new" "$target/aapt.inputs"
fi
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
android_custom_package=com.mirivio.android.walmart
PROPS
