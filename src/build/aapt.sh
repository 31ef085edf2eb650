#!/usr/bin/env bash
# Unpacks each AAR that Maven copied into <build dir>/aar (classes into classes/, the test AARs' classes into
# test-aar-classes/), then builds R and resources.ap_ from src/main/res and each AAR's res with aapt.
set -e
fw=$1; t=$2
rm -rf $t/aar-x && mkdir -p $t/aar-x $t/classes $t/test-aar-classes $t/generated-sources/r $t/test-classes/com/android/tools
res=(); pkgs=()
unpack() { # aar, classes folder
    local d=$t/aar-x/$(basename "$1" .aar)
    unzip -qo "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*'; done
    if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
        res+=(-S "$d/res"); pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
    return 0
}
for a in $t/aar/*.aar; do unpack "$a" $t/classes; done
for a in $t/test-aar/*.aar; do [ -f "$a" ] && unpack "$a" $t/test-aar-classes; done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$fw" -S src/main/res "${res[@]}" \
    -A src/main/assets --extra-packages "$extra" -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.welvonex.dhl_app
P
