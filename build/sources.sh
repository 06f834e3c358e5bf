#!/bin/bash
# Lays out what the build compiles: src/main/java and stubs/java less the paths in build/exclude.txt,
# as hard links under the folder given ($1); $2 names another exclude list. Pieces of a class
# (X.N.java) are never built. With $3 = test: src/test/java, less the tests (*Test) of excluded paths.
# Left as it is when no source file, nor the list, changed since the last layout (listing in $1.inputs).
set -e
out=$1
list=$(realpath "${2:-build/exclude.txt}")
cd "$(dirname "$0")/.."
roots="src/main/java stubs/java"
[ "${3:-}" = test ] && roots=src/test/java
{ echo "${3:-}"; cat "$list"; find $roots -type f \( -name '*.java' -o -name '*.kt' \) -printf '%p %s %T@\n' 2>/dev/null | sort; } > "$out.new"
if [ -d "$out" ] && cmp -s "$out.new" "$out.inputs"; then rm "$out.new"; exit 0; fi
rm -rf "$out"; mkdir -p "$out"
mapfile -t ex < <(sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$list" | grep -v '^$' || true)
keep() {
  local f=$1 e
  case "$f" in *.[0-9].java|*.[0-9][0-9].java) return 1 ;; esac
  for e in "${ex[@]}"; do
    case "$e" in */) [[ $f == "$e"* ]] && return 1 ;; *) [[ $f == "$e" ]] && return 1 ;; esac
  done
  return 0
}
for root in $roots; do
  [ -d "$root" ] || continue
  (cd "$root" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') | while read -r f; do
    if [ "${3:-}" = test ] && [[ $f != *Test.java && $f != *Test.kt ]] || keep "$f"; then mkdir -p "$out/$(dirname "$f")"; ln "$root/$f" "$out/$f" 2>/dev/null || cp "$root/$f" "$out/$f"; fi
  done
done
mv "$out.new" "$out.inputs"
