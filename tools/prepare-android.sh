#!/usr/bin/env bash
# Run by maven-antrun-plugin at generate-sources (after maven-dependency-plugin copied the AARs).
#  1. unzips each AAR into target/aars/<scope>/<name>/ and its classes.jar (+ libs/*.jar) into
#     target/aar-classes/<scope>, which compile.sh and surefire add to the class paths: Maven puts no AAR on one.
#  2. aapt (v1, Debian) links src/main/res with the AARs' resources against Debian's framework-res.apk:
#     the app's R.java and the resource apk target/app.ap_ that Robolectric reads.
#  3. every other R package (the AARs', those the code imports and those whose files use R unqualified)
#     gets a small R whose nested classes extend the app's, so all of them read the one resource table.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
FRAMEWORK_API=29
# maps-compose's POM imports a BOM that is not served, so no project can resolve it: fetched as one
# file by a Maven run outside the project.
MC=$T/aars/main/com.google.maps.android.maps-compose-4.3.3.aar
if [ ! -f "$MC" ]; then
  mkdir -p $T/aars/main
  (cd $T && mvn -q -B dependency:copy -Dartifact=com.google.maps.android:maps-compose:4.3.3:aar -DoutputDirectory=aars/main)
  mv $T/aars/main/maps-compose-4.3.3.aar "$MC"
fi
for scope in main test; do
  out=$T/aar-classes/$scope
  mkdir -p "$out" "$T/aars/$scope"
  for aar in "$T/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}
    [ -f "$d/.done" ] && [ -d "$out/META-INF" ] && continue   # incremental: already extracted
    rm -rf "$d" && mkdir -p "$d"
    unzip -qq -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qq -o "$j" -d "$out"; fi
    done
    rm -f "$out/META-INF/MANIFEST.MF" "$out"/META-INF/*.SF "$out"/META-INF/*.RSA "$out"/META-INF/*.DSA
    rm -rf "$d"/res/navigation*            # aapt v1 knows no navigation resources, nor references to them
    grep -rl '@navigation/' "$d/res" 2>/dev/null | xargs -r sed -i -E 's/\s*[a-zA-Z]+:navGraph="@navigation\/[^"]*"//' || true
    touch "$d/.new"
  done
done
# aapt2-only constructs -> aapt1; attrs newer than API 29 dropped (only on newly extracted AARs)
if ls $T/aars/*/*/.new >/dev/null 2>&1; then
  java tools/AarResFix.java $T/aars "lStar,clipToOutline" "$FRAMEWORK_API"
  for f in $T/aars/*/*/.new; do mv "$f" "${f%.new}.done"; done
fi

FINAL=$T/generated-sources/aapt
GEN=$FINAL.new.$$                           # swapped in at the end: a compile running meanwhile keeps reading the old R
rm -rf "$GEN" && mkdir -p "$GEN"
args=(-S src/main/res)
pkgs=()
for d in $T/aars/main/*/ $T/aars/test/*/; do
  [ -d "$d" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "${d%/}/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${args[@]}" -I "$FRAMEWORK" \
  -J "$GEN" -F $T/app.ap_.new "$@"
mv $T/app.ap_.new $T/app.ap_
APP_R=$GEN/${APP_PKG//.//}/R.java
sed -i 's/^    public static final class /    public static class /' "$APP_R"
# androidx.core reads R.styleable.ColorStateListItem_android_lStar, an API 31 attr that API 29 lacks:
# it falls back to the library's own lStar attr.
if ! grep -q 'ColorStateListItem_android_lStar' "$APP_R"; then
  sed -i -E 's/^(        public static final int ColorStateListItem_)lStar = ([0-9]+);/&\n\1android_lStar = \2;/' "$APP_R"
fi
types=$(sed -n 's/^    public static class \([a-z_]*\) {.*/\1/p' "$APP_R")
# R packages of the code: imported ones, and the packages of files that use R.<type> with no R import
mapfile -t code_pkgs < <(
  grep -rhoE '^import ([a-zA-Z0-9_]+\.)+R(\.[a-z]+)?;?\s*$' src/main/java stubs 2>/dev/null \
    | sed -E 's/^import //; s/;?\s*$//; s/\.R(\.[a-z]+)?$//'
  grep -rlE '(^|[^.a-zA-Z0-9_])R\.(string|id|layout|drawable|color|dimen|style|styleable|anim|array|plurals|menu|raw|font|integer|attr|bool|xml|mipmap)\b' src/main/java stubs 2>/dev/null \
    | xargs -r grep -LE '^import .*\.R(\.[a-z]+)?;?\s*$' | xargs -r sed -n -E 's/^package ([a-zA-Z0-9_.]+).*/\1/p')
n=0
for pkg in $(printf '%s\n' "${pkgs[@]}" "${code_pkgs[@]}" | sort -u); do
  [ "$pkg" = "$APP_PKG" ] && continue
  mkdir -p "$GEN/${pkg//.//}"
  { echo "package $pkg;"; echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends $APP_PKG.R.$t {}"; done
    echo "}"; } > "$GEN/${pkg//.//}/R.java"
  n=$((n+1))
done
rm -rf "$FINAL.old.$$"; [ -d "$FINAL" ] && mv "$FINAL" "$FINAL.old.$$"; mv "$GEN" "$FINAL"; rm -rf "$FINAL.old.$$"
echo "aapt: $((${#args[@]}/2)) res dirs -> $T/app.ap_, ${APP_R/$GEN/$FINAL} + $n R packages"
