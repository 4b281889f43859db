#!/usr/bin/env bash
# Android resource + AAR step for a Maven build (run by exec-maven-plugin at generate-sources).
#   $1 = project basedir, $2 = build directory (target), $3 = framework-res.apk for aapt -I
# Inputs written earlier by maven-dependency-plugin:build-classpath (order = pom order):
#   target/aar-main.txt : AARs of compile scope      target/aar-all.txt : AARs of every scope
# Outputs:
#   target/aars/<name>/          unpacked AARs
#   target/classes/              classes.jar (+ libs/*.jar) of main AARs   (so javac/kotlinc/surefire see them)
#   target/test-classes/         classes.jar of test-only AARs (e.g. androidx.test:monitor from Robolectric)
#   target/generated-sources/aapt/**/R.java   R of the app package and of each AAR package whose R is used
#   target/resources.ap_         binary resource apk (resources.arsc + compiled xml) for Robolectric
#   target/test-classes/com/android/tools/test_config.properties  tells Robolectric where they are
set -euo pipefail
BASE=$1; OUT=$2; FRAMEWORK=$3
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  # Debian packages: aapt 1:10.0.0 and android-framework-res (Android 10 framework-res.apk)
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null && [ -z "${AAPT_NO_INSTALL:-}" ]; then
    echo "aapt.sh: installing aapt android-framework-res" >&2
    DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res >&2 ||
      { apt-get update -q >&2 && DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res >&2; }
  fi
  command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
  [ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }
fi

MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
AARS=$OUT/aars; GEN=$OUT/generated-sources/aapt
mkdir -p "$AARS" "$GEN" "$OUT/classes" "$OUT/test-classes/com/android/tools"

split() { tr ':' '\n' < "$1" | sed '/^$/d'; }
main_list=$(split "$OUT/aar-main.txt")
all_list=$(split "$OUT/aar-all.txt")

# aapt v1 cannot read a few things aapt2-era AARs contain; rewrite them in the unpacked copy:
#  <id name="x"/>                           -> <item type="id" name="x"/>   (lifecycle 2.6, savedstate 1.2)
#  <attr format="dimension" name="android:translationX"/> inside a declare-styleable
#                                           -> <attr name="android:translationX"/> (constraintlayout 2.1)
#  forward references "@id/x" in layout/xml files (aapt v1 wants "@+id/x" before a use) -> "@+id/x"  (material 1.4)
#  <dimen name="x">30%</dimen>              -> <item name="x" type="dimen" format="fraction">30%</item> (material 1.6)
#  res/*-v30 ... *-v39 dirs are dropped: they use API 30+ framework resources that the API 29
#  framework-res.apk lacks (material 1.6 values-v31: @android:color/system_neutral1_*)
FRAMEWORK_API=${FRAMEWORK_API:-29}
normalize_res() {
  local f d v
  [ -d "$1/res" ] || return 0
  for d in "$1"/res/*-v[0-9]*; do
    [ -d "$d" ] || continue
    v=$(basename "$d" | grep -oE -- '-v[0-9]+' | tr -d -- '-v')
    if [ -n "$v" ] && [ "$v" -gt "$FRAMEWORK_API" ]; then rm -rf "$d"; fi
  done
  for f in "$1"/res/*/*.xml; do
    [ -f "$f" ] || continue
    case "$f" in */values*/*) continue ;; esac
    grep -q '"@id/' "$f" && perl -pi -e 's{"\@id/}{"\@+id/}g' "$f"
  done
  for f in "$1"/res/values*/*.xml; do
    [ -f "$f" ] || continue
    perl -0pi -e 's{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
                  s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
                  s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
                  s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;
                  s{<dimen\s+name="([^"]+)"\s*>\s*([0-9.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
                  s{\s*<attr\s+name="android:lStar"\s*/>}{}g' "$f"
  done
}
unzip_to() {  # $1 = zip, $2 = directory (unzip is faster; the JDK's jar works everywhere)
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
unpack() {   # $1 = aar file -> prints unpacked dir
  local aar=$1 name dir
  name=$(basename "$aar" .aar); dir=$AARS/$name
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip_to "$aar" "$dir"
    normalize_res "$dir"
    touch "$dir/.unpacked"
  fi
  echo "$dir"
}
extract_classes() {   # $1 = unpacked aar dir, $2 = destination class dir
  local dir=$1 dest=$2 j mark
  mark=$dest/.aar/$(basename "$dir"); mkdir -p "$dest/.aar"
  [ -f "$mark" ] && [ ! "$dir/.unpacked" -nt "$mark" ] && return 0
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip_to "$j" "$dest"; rm -f "$dest/META-INF/MANIFEST.MF"
  done
  touch "$mark"
}

res_args=(); aar_pkgs=()
while read -r aar; do
  [ -n "$aar" ] || continue
  dir=$(unpack "$aar")
  extract_classes "$dir" "$OUT/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && aar_pkgs+=("$pkg")
done <<< "$main_list"

while read -r aar; do
  [ -n "$aar" ] || continue
  grep -qxF "$aar" <<< "$main_list" && continue
  dir=$(unpack "$aar")
  extract_classes "$dir" "$OUT/test-classes"
done <<< "$all_list"

# R classes: aapt writes one full R per --extra-packages entry. Generate <pkg>.R only where the
# unpacked AAR bytecode in target/classes names "<pkg>/R$..." (its own R or, for libraries built with
# non-transitive R classes, a dependency's) or the app's sources name "<pkg>.R."
referenced=$(grep -rhoaE --include='*.class' --exclude='R.class' --exclude='R$*.class' \
               '[A-Za-z0-9_/]+/R\$[a-z]+' "$OUT/classes" | sed 's#/R\$.*##; s#/#.#g' | sort -u || true)
pkgs=()
for pkg in $(printf '%s\n' "${aar_pkgs[@]}" | sort -u); do
  if grep -qxF "$pkg" <<< "$referenced" ||
     grep -rqsF --include='*.java' --include='*.kt' "${pkg}.R." "$BASE/src"; then
    pkgs+=("$pkg")
  fi
done
extra=(); [ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | paste -sd: -)")
app_res=(); [ -d "$BASE/src/main/res" ] && app_res=(-S "$BASE/src/main/res")
# assets: the app's own plus the reader page's script libraries from npm (package.json)
ASSETS=$OUT/assets; rm -rf "$ASSETS"; mkdir -p "$ASSETS/js"
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$ASSETS/"
[ -d "$BASE/node_modules/rangy" ] && [ -d "$BASE/node_modules/jquery" ] ||
  (cd "$BASE" && npm ci --no-audit --no-fund >&2)
cp "$BASE/node_modules/jquery/dist/jquery.js" "$ASSETS/js/"
for f in core serializer classapplier highlighter; do cp "$BASE/node_modules/rangy/lib/rangy-$f.js" "$ASSETS/js/"; done
assets=(-A "$ASSETS")

rm -rf "$GEN"; mkdir -p "$GEN"
cmd=(aapt package -f -m --auto-add-overlay
  -M "$MANIFEST" -I "$FRAMEWORK"
  "${app_res[@]}" "${res_args[@]}" "${assets[@]}"
  -J "$GEN" "${extra[@]}"
  -F "$OUT/resources.ap_")
printf '%q ' "${cmd[@]}" > "$OUT/aapt-command.txt"
if ! "${cmd[@]}" > "$OUT/aapt.log" 2>&1; then
  cat "$OUT/aapt.log" >&2
  echo "aapt failed; command in $OUT/aapt-command.txt" >&2
  exit 1
fi

# android:lStar (API 31, dropped above) is read by androidx.core as ColorStateListItem_android_lStar:
# point that index at the styleable's own lStar attribute
for r in $(grep -rl 'ColorStateListItem_lStar' "$GEN"); do
  perl -0pi -e 's{(public static final int ColorStateListItem_lStar\s*=\s*(\d+);)}{$1\n        public static final int ColorStateListItem_android_lStar = $2;}' "$r"
done

# Robolectric 4.18 reads exactly these keys (org.robolectric.internal.DefaultManifestFactory)
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
