#!/usr/bin/env bash
# The Android steps of the Maven build (called by pom.xml in generate-sources with the build folder):
# unpack each AAR that Maven copied, put its classes on the class path folder, make R and the
# resource apk with Debian's aapt, write Robolectric's test_config.properties and compile the
# backend replacement in stubs/server.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=${1:-$root/target}
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$out/aars" "$out/aar-classes" "$out/generated-sources/r" "$out/test-config/com/android/tools"
res_dirs=()
packages=()
for aar in "$out"/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$out/aars/$name"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out/aar-classes"
        for jar in "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$out/aar-classes"
        done
    fi
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_dirs+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${res_dirs[@]}" "${assets[@]}" \
    -I "$framework" \
    -J "$out/generated-sources/r" \
    -F "$out/resources.ap_" \
    --extra-packages "$extra"

cat > "$out/test-config/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.jalrono.student
EOF

if [ -d "$root/stubs/server" ] && [ -z "${SKIP_SERVER:-}" ]; then
    rm -rf "$out/server-classes"
    mkdir -p "$out/server-classes"
    javac --release 17 -encoding UTF-8 -d "$out/server-classes" $(find "$root/stubs/server" -name '*.java')
    find "$root/stubs/server" -type f ! -name '*.java' -exec cp {} "$out/server-classes/" \;
fi
