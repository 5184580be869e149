#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources. Inputs (env): BASEDIR TARGET APP_PACKAGE JDK_HOME
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${APP_PACKAGE:?}" "${JDK_HOME:?}"
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

AARS="$TARGET/aars"           # unpacked app AARs (compile/runtime scope)
TEST_AARS="$TARGET/aars-test" # unpacked test-only AARs
GEN="$TARGET/generated-sources/aapt"
OUT="$TARGET/android"
rm -rf "$GEN" "$OUT" "$AARS" "$TEST_AARS"
mkdir -p "$GEN" "$OUT" "$AARS" "$TEST_AARS" "$TARGET/classes" "$TARGET/test-classes" "$TARGET/native"

# --- 0. unpack .aar files copied by maven-dependency-plugin:copy-dependencies
for f in "$TARGET"/aar-files/main/*.aar; do
  unzip -qo "$f" -d "$AARS/$(basename "$f" .aar)"
done
for f in "$TARGET"/aar-files/all/*.aar; do
  [ -f "$TARGET/aar-files/main/$(basename "$f")" ] && continue
  unzip -qo "$f" -d "$TEST_AARS/$(basename "$f" .aar)"
done

# --- 0b. make aapt2-era AAR values parseable by aapt v1:
#   <id name="x"/>                      -> <item type="id" name="x"/>
#   <attr format="..." name="android:y"/> -> <attr name="android:y"/>  (v1: "has already been defined")
find "$AARS" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g'

# --- 0c. aapt v1 fails on forward references to '@+id/x' declared later/in another file
#   (aapt2 does not): pre-declare every @+id found in app + AAR res in a generated values file
IDS_RES="$OUT/ids-res"; mkdir -p "$IDS_RES/values"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$BASEDIR/src/main/res" "$AARS"/*/res 2>/dev/null \
    | sed 's#@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$IDS_RES/values/ids.xml"

# --- 1. resources: app res first (highest priority), then each AAR's res as auto-added overlay
res_args=(-S "$BASEDIR/src/main/res")
pkgs=()
for d in "$AARS"/*/; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
res_args+=(-S "$IDS_RES")
aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  $( [ -d "$BASEDIR/src/main/assets" ] && echo -A "$BASEDIR/src/main/assets" ) \
  -J "$GEN" \
  -F "$OUT/resources.ap_"

# --- 1b. library R classes. AAR classes.jar files have no R classes; their bytecode does
#   getstatic androidx/appcompat/R$attr.foo. Instead of aapt's --extra-packages (a full ~2 MB R.java
#   copy per package: 96 MB, +11 s javac), make the app's R inner classes non-final and give each
#   library package R inner classes that EXTEND them: JVM field resolution searches superclasses.
APP_R="$GEN/${APP_PACKAGE//.//}/R.java"
sed -i -E 's/public static final class ([A-Za-z_]+) \{/public static class \1 {/' "$APP_R"
inner=$(sed -n -E 's/^ *public static class ([A-Za-z_]+) \{.*/\1/p' "$APP_R")
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$p" = "$APP_PACKAGE" ] && continue
  d="$GEN/${p//.//}"; mkdir -p "$d"
  { echo "package $p;"; echo "public final class R {"; echo "  private R() {}"
    for c in $inner; do echo "  public static final class $c extends $APP_PACKAGE.R.$c {}"; done
    echo "}"; } > "$d/R.java"
done

# --- 2. AAR classes (classes.jar + libs/*.jar) into target/classes so javac and surefire see them
for j in "$AARS"/*/classes.jar "$AARS"/*/libs/*.jar; do
  if [ -f "$j" ]; then unzip -qo "$j" -d "$TARGET/classes"; fi
done
for j in "$TEST_AARS"/*/classes.jar "$TEST_AARS"/*/libs/*.jar; do
  if [ -f "$j" ]; then unzip -qo "$j" -d "$TARGET/test-classes"; fi
done
rm -rf "$TARGET/classes/META-INF" "$TARGET/test-classes/META-INF"

# --- 3. JNI library
gcc -shared -fPIC -O2 -I"$JDK_HOME/include" -I"$JDK_HOME/include/linux" \
  -o "$TARGET/native/libnative-lib.so" "$BASEDIR/stubs/native/native-lib.c"
echo "android-prebuild: R.java for $APP_PACKAGE + $(printf '%s\n' "${pkgs[@]}" | sort -u | wc -l) library R stubs, $(ls "$AARS" | wc -l) AARs, libnative-lib.so"
