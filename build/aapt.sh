#!/usr/bin/env bash
# Runs in Maven's generate-sources phase, after copy-dependencies has put the AARs in target/aar.
# Jetifies album and Glide 3 (built on the support library) to androidx with build/Jetificar.java,
# which runs on the jetifier in target/jetifier. Unzips Glide's and each AAR's classes (classes.jar
# and libs/*.jar) into target/classes, the test AARs' into target/test-classes, rewrites the
# aapt2-only forms of the library resources for Debian's aapt 10, and links the app's and the
# libraries' resources into one table: the R classes of the app and of every library whose classes
# read their own R, and target/resources.ap_, which Robolectric loads.
set -eu
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/generated-sources/r" "$T/classes" "$T/test-classes"
java -cp "$T/jetifier/*" build/Jetificar.java "$T"/aar/com.yanzhenjie.album-*.aar "$T"/aar/com.github.bumptech.glide.glide-*.jar
unzip -q -o "$T"/aar/com.github.bumptech.glide.glide-*.jar -d "$T/classes"
recursos=()
paquetes=()
for aar in "$T"/aar/*.aar; do
    nombre=$(basename "$aar" .aar)
    dir="$T/aar-x/$nombre"
    unzip -q -o "$aar" -d "$dir"
    case "$nombre" in
        androidx.test*) clases="$T/test-classes" ;;
        *) clases="$T/classes" ;;
    esac
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$clases"; fi
    done
    # The test AARs give classes only.
    case "$nombre" in
        androidx.test*) continue ;;
    esac
    if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
            -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
            -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' {} +
        find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        recursos+=(-S "$dir/res")
    fi
    paquete=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -f "$dir/classes.jar" ] && unzip -p "$dir/classes.jar" | grep -aq "${paquete//.//}/R\\$"; then
        paquetes+=("$paquete")
    fi
done

extra=$(IFS=:; echo "${paquetes[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S src/main/res "${recursos[@]}" \
    -J "$T/generated-sources/r" --extra-packages "$extra" \
    -F "$T/resources.ap_"
