#!/bin/sh
# Packages the manifest and resources, with the resources of the AARs the app uses (as an Android
# build merges them), into the resource apk that Robolectric reads, and generates R for every
# package that uses one. Debian's aapt is aapt1: the AARs' <id> tags get its <item type="id"> form,
# and the one framework attribute newer than the framework-res.apk it links against (android:lStar)
# is left out of the styleable that names it.
# Usage: package-resources.sh <build dir> <project dir> <framework-res.apk>
set -e
build="$1"; base="$2"; framework="$3"
rm -rf "$build/aar-res"
mkdir -p "$build/aar-res" "$build/generated-sources/r"
dirs=""
packages="sg.bigo.ads"
for aar in "$build"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    package=$(unzip -p "$aar" AndroidManifest.xml | sed -n 's/.*package="\([^"]*\)".*/\1/p' | head -n 1)
    [ -n "$package" ] && packages="$packages:$package"
    if unzip -l "$aar" 'res/*' > /dev/null 2>&1; then
        unzip -q -o "$aar" 'res/*' -d "$build/aar-res/$name"
        dirs="$dirs -S $build/aar-res/$name/res"
    fi
done
find "$build/aar-res" -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e '/<attr name="android:lStar"\/>/d' {} +
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $dirs \
    -I "$framework" -F "$build/resources.ap_" -J "$build/generated-sources/r" \
    --custom-package com.zalmelia.wordsearch.push --extra-packages "$packages"
