#!/bin/bash
# Unpacks the androidx aars copied to target/aar: their classes into target/classes, their
# resources beside them; then Debian's aapt makes R (target/gen) and target/resources.ap_.
set -e
cd "$(dirname "$0")/target"
rm -rf aar-x gen && mkdir -p aar-x classes gen
res=() pkgs=()
for aar in aar/*.aar; do
    d=aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d classes
    done
    if [ -n "$(ls "$d"/res 2>/dev/null)" ]; then
        # aapt v1 does not know the <id name="..."/> shorthand
        find "$d"/res -path "*values*" -name "*.xml" -exec sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' {} +
        res+=(-S "$d/res")
        pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml))
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J gen -F resources.ap_
