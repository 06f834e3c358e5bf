#!/bin/bash
# Runs in Maven's generate-sources phase ($1 = target folder, $2 = exclude list):
#  - unpacks each AAR (classes.jar, libs/*.jar, res/, manifest) under target/aars/<name>/ and puts its
#    classes in target/classes (and androidx.test:monitor's in target/test-classes), since Maven puts
#    no AAR on a class path, and in target/aar-classes for kotlinc;
#  - lays out the sources and tests to compile (build/sources.sh);
#  - makes R and the resource apk (build/aapt.sh);
#  - has Kotlin compile nothing when the sources, R and the class path are those of the last build that
#    compiled (target/compile-inputs.done, written after the compile): target/kotlin.properties;
#  - compiles each stand-in native library stubs/native/<name>/*.c|*.cpp into target/native/lib<name>.so
#    (extra linker flags in stubs/native/<name>/link-flags);
#  - makes the TLS key of the stand-in servers (target/stub-tls.p12, for localhost and the dictionary and font hosts);
#  - makes the stand-in dictionaries (target/dictionaries/<name>.zip).
set -e
target=$(cd "$1" && pwd)
cd "$(dirname "$0")/.."
unpack() { # aar-folder, classes-out
  for f in "$1"/*.aar; do
    [ -f "$f" ] || continue
    d="$target/aars/$(basename "$f" .aar)"
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -q -o "$f" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
      touch "$d"
    fi
    mkdir -p "$2"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qq -n "$j" -x 'META-INF/*' -d "$2" 2>/dev/null || [ $? = 11 ]; fi
    done
  done
}
# another set of AARs than last time: unpack all again into an empty class folder
ls "$target/aar-files" "$target/test-aar-files" > "$target/aars.new" 2>/dev/null || true
if ! cmp -s "$target/aars.new" "$target/aars.list"; then
  rm -rf "$target/aars" "$target/classes" "$target/aar-classes" "$target/test-classes"
  mv "$target/aars.new" "$target/aars.list"
fi
unpack "$target/aar-files" "$target/classes"
unpack "$target/aar-files" "$target/aar-classes"
unpack "$target/test-aar-files" "$target/test-classes"
bash build/sources.sh "$target/sources" "${2:-build/exclude.txt}"
bash build/sources.sh "$target/test-sources" "${2:-build/exclude.txt}" test
bash build/aapt.sh "$target/aars" "$target/generated-sources/r" "$target"
cat "$target/sources.inputs" "$target/aapt.inputs" "$target/aars.list" <(ls -l --full-time pom.xml) > "$target/compile-inputs"
if [ -d "$target/classes/com/mirivio" ] && cmp -s "$target/compile-inputs" "$target/compile-inputs.done"; then
  mkdir -p "$target/unchanged"; printf 'kotlin.sources=%s\nkotlin.r=%s\n' "$target/unchanged" "$target/unchanged"
else
  printf 'kotlin.sources=%s\nkotlin.r=%s\n' "$target/sources" "$target/generated-sources/r"
fi > "$target/kotlin.properties"
mkdir -p "$target/native"
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
for d in stubs/native/*/; do
  [ -d "$d" ] || continue
  n=$(basename "$d"); cc=gcc; flags=()
  ls "$d"*.cpp >/dev/null 2>&1 && cc=g++
  [ -f "$d/link-flags" ] && read -ra flags < "$d/link-flags"
  $cc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$target/native/lib$n.so" \
    $(ls "$d"*.c "$d"*.cpp 2>/dev/null) "${flags[@]}"
done
keytool -list -v -keystore "$target/stub-tls.p12" -storepass stubpass 2>/dev/null | grep -q fonts.example || {
  rm -f "$target/stub-tls.p12"; keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
  -dname CN=localhost -ext SAN=dns:localhost,dns:dictionaries.example,dns:fonts.example,ip:127.0.0.1 -storetype PKCS12 \
  -keystore "$target/stub-tls.p12" -storepass stubpass -keypass stubpass >/dev/null 2>&1; }
# the stand-in store's dictionaries (stubs/store/dictionaries/<name>/: words.txt and the definition files <xx>.html) as
# the dictionary server has them: target/dictionaries/<name>.zip with the marisa-trie word index "words" (made with
# stubs/store/dictionaries/marisa-build.cpp) and each definition file gzipped
mkdir -p "$target/dictionaries"
[ "$target/marisa-build" -nt stubs/store/dictionaries/marisa-build.cpp ] || \
  g++ -O2 -o "$target/marisa-build" stubs/store/dictionaries/marisa-build.cpp -lmarisa
for d in stubs/store/dictionaries/*/; do
  n=$(basename "$d"); z="$target/dictionaries/$n.zip"; t="$target/dictionaries/$n"
  [ -f "$z" ] && [ -z "$(find "$d" -newer "$z")" ] && continue
  rm -rf "$t" "$z"; mkdir -p "$t"
  "$target/marisa-build" "$t/words" < "$d/words.txt"
  for f in "$d"*.html; do gzip -nc "$f" > "$t/$(basename "$f")"; done
  jar --create --file "$z" --no-manifest -C "$t" .
done
