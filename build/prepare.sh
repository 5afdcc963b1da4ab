#!/usr/bin/env bash
# Called by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied into
# target/aar, puts their classes into target/classes, links the app's res with theirs through
# Debian's aapt (R with final ids, target/resources.ap_) and writes Robolectric's test config.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/unpacked"
packages=()
res_androidx=()
res_other=()
res_support=()
for aar in "$t"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$t/unpacked/$name"
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$t/classes"; fi
    done
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -n "$pkg" ] && { [ ! -f "$dir/R.txt" ] || [ -s "$dir/R.txt" ]; }; then
        packages+=("$pkg")
    fi
    if [ -d "$dir/res" ]; then
        case "$name" in
            androidx.*) res_androidx+=("$dir/res") ;;
            com.android.support.*) res_support+=("$dir/res") ;;
            *) res_other+=("$dir/res") ;;
        esac
    fi
done
res_dirs=("$base/src/main/res" "${res_androidx[@]}" "${res_other[@]}" "${res_support[@]}")
python3 "$base/build/fix_res.py" "${res_dirs[@]}"
args=()
for r in "${res_dirs[@]}"; do args+=(-S "$r"); done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" "${args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
mkdir -p "$t/classes/com/android/tools"
cat > "$t/classes/com/android/tools/test_config.properties" <<CONF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.sysatia.screenmirroring
CONF
