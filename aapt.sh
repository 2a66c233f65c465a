#!/bin/bash
# Build step run by Maven (antrun) after dependency:copy-dependencies has put the AARs in target/aar:
# unpacks each AAR, puts its classes in target/classes, and has aapt make the R classes of the app
# and of every AAR, and target/resources.apk, which Robolectric reads (test_config.properties).
set -e
cd "$(dirname "$0")"
top=$(pwd)
res=(-S src/main/res)
packages=""
rm -rf target/r && mkdir -p target/classes target/r
for aar in target/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$top/$aar")
    [ -f "$dir/classes.jar" ] && (cd target/classes && jar xf "$top/$dir/classes.jar")
    # Android 10's aapt rejects these two forms of newer AARs: write them as it reads them.
    [ -f "$dir/res/values/values.xml" ] && sed -i -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
        -e 's|<attr format="[^"]*" name="\(android:[^"]*\)"/>|<attr name="\1"/>|g' "$dir/res/values/values.xml"
    [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && res+=(-S "$dir/res")
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    --extra-packages "${packages#:}" -J target/r -F target/resources.apk
javac -nowarn -d target/classes $(find target/r -name R.java)
