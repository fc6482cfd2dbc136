#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (their classes go to target/classes, where javac
# and surefire both see them) and makes the R classes of the app and of every AAR with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/aar-x $t/generated-sources/r $t/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=()
for aar in $t/aar/*.aar; do
    d=$t/aar-x/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
        mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$j" ] && { unzip -qq -o "$j" -d $t/classes -x 'META-INF/*' || [ $? -eq 11 ]; }
        done
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    ${extra:+--extra-packages "$extra"} -F $t/resources.ap_
root=$(pwd)
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$root/$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.quararex.diandians
PROPS
