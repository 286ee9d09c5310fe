#!/bin/sh
# Turns the AARs in target/dependency into classes (target/classes) and resources, then runs
# Debian's aapt: R for the app and each library in target/r, the linked resources in target/app.apk.
set -e
cd "$(dirname "$0")"
[ -f target/app.apk ] && [ -z "$(find src/main pom.xml aapt.sh -newer target/app.apk)" ] && exit 0
rm -rf target/aar target/r
mkdir -p target/aar target/r target/classes
S= A= P= i=100
# support and android.arch first: aapt keeps the first of two resources with one name
for f in target/dependency/com.android.support.*.aar target/dependency/android.arch.*.aar \
        $(ls target/dependency/*.aar | grep -vE '/(com\.android\.support|android\.arch)\.'); do
    i=$((i + 1))
    d=target/aar/$i
    unzip -qo "$f" -d $d
    for j in $d/classes.jar $d/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d target/classes
    done
    [ -d $d/res ] && S="$S -S $d/res"
    [ -d $d/assets ] && A="$A -A $d/assets"
    [ -s $d/R.txt ] && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
# aapt1 rejects <id/> and a second definition of one enum or flag attr
perl -0777 -pi -e 's{<id }{<item type="id" }g; s{<attr\b[^>]*?name="([^"]+)"[^>]*?(?<!/)>.*?</attr>}{$s{$1}++ ? "<attr name=\"$1\"/>" : $&}gse' target/aar/*/res/values*/*.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $S $A \
    -J target/r --extra-packages "${P#:}" -F target/app.apk
