#!/usr/bin/env bash
# Run by maven-antrun-plugin: compiles Kotlin (kotlinc from the embeddable compiler, with the Compose,
# Parcelize and kotlinx-serialization plugins), then Java (javac), of one source set.
#   tools/compile.sh main   src/main/java + stubs/ + generated R, less the files in build-exclusions.txt
#   tools/compile.sh test   src/test/java
# EXCLUSIONS=<file> names another exclusion list (an empty file compiles everything, to see all errors);
# OUT=<dir> compiles main into another folder (several trials side by side).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mode=${1:-main}
if [ "$mode" = main ]; then
  out=${OUT:-$T/classes}; roots=(src/main/java stubs $T/generated-sources/aapt); cp="$out:$T/aar-classes/main:$(cat $T/classpath-main.txt)"
else
  out=$T/test-classes; roots=(src/test/java src/test/kotlin); cp="$out:$T/classes:$T/aar-classes/main:$T/aar-classes/test:$(cat $T/classpath-test.txt)"
fi
mkdir -p "$out"
list=$out.sources.txt
excl=${EXCLUSIONS:-build-exclusions.txt}
existing=(); for r in "${roots[@]}"; do [ -d "$r" ] && existing+=("$r"); done
find "${existing[@]}" \( -name '*.kt' -o -name '*.java' \) -type f 2>/dev/null | sort > "$list.all"
if [ "$mode" = main ] && [ -f "$excl" ]; then
  grep -vE '^\s*(#|$)' "$excl" | sed 's/\s*$//' | sort -u > "$list.excl"
  comm -23 "$list.all" "$list.excl" > "$list"
else
  cp "$list.all" "$list"
fi
kt=$(grep -c '\.kt$' "$list" || true); jv=$(grep -c '\.java$' "$list" || true)
echo "compile $mode: $kt Kotlin + $jv Java files"
if [ "$kt" -gt 0 ]; then
  plugins=$(ls $T/kotlinc/plugins/*.jar | tr '\n' ',' | sed 's/,$//')
  { echo "-d $out"; echo "-cp $cp"; echo "-jvm-target 17"; echo "-no-stdlib"; echo "-no-reflect"; echo "-nowarn"
    echo "-Xplugin=$plugins"; echo "-Xjvm-default=all-compatibility"; echo "-Xskip-metadata-version-check"; cat "$list"; } > $out.kotlinc.args
  java -Xmx${KOTLINC_XMX:-8g} -Xss8m -cp "$T/kotlinc/lib/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler @$out.kotlinc.args
fi
if [ "$jv" -gt 0 ]; then
  { echo "-d $out"; echo "-cp $cp"; echo "--release 17"; echo "-encoding UTF-8"; echo "-proc:none"; echo "-nowarn"
    echo "-Xmaxerrs 100000"; echo "-Xlint:none"; grep '\.java$' "$list"; } > $out.javac.args
  javac -J-Xmx4g @$out.javac.args
fi
