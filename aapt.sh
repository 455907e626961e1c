#!/usr/bin/env bash
# Build step run by Maven (pom.xml): unpacks the AARs copied to TARGET/aars, puts their classes on
# the class path (androidx.test's into test-classes) and makes R.java (into R_DIR) and the resources
# apk TARGET/resources.ap_ with Debian's aapt: the app's res first, then each AAR's res.
# Usage: aapt.sh TARGET R_DIR
set -eu
target=$1
rdir=$2
root=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$target/classes" "$target/test-classes" "$rdir"
res=(-S "$root/src/main/res")
pkgs=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    out="$target/classes"
    case "$name" in androidx.test.*) out="$target/test-classes" ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out" -x 'META-INF/*'; fi
    done
    if [ -d "$dir/res" ] && [ "$out" = "$target/classes" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    --extra-packages "$extra" -J "$rdir" -F "$target/resources.ap_"
