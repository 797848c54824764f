#!/bin/bash
# Unpacks the AAR libraries that maven-dependency-plugin copied to $1/aar: their classes go to $1/classes,
# where javac and Robolectric find them; their resources are linked with the app's by Debian's aapt,
# which writes R for the app, for every library package and for the code's other R packages.
set -e
t=$(realpath "$1")
libs=() pkgs=com.almenia.android.login:com.evtedex.api:com.lib.base
mkdir -p "$t/classes" "$t/generated-sources/r"
for aar in "$t"/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && jar xf "$aar")
  if [ -f "$d/classes.jar" ]; then (cd "$t/classes" && jar xf "$d/classes.jar" && rm -rf META-INF/*.kotlin_module); fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt 1 knows <item type="id"/>, not aapt 2's <id/>
    find "$d/res" -name "*.xml" -path "*values*" -exec sed -i -E 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    libs+=(-S "$d/res")
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done
# no --non-constant-id: the app's R.id values are used as switch labels
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${libs[@]}" \
  --extra-packages "$pkgs" -J "$t/generated-sources/r" -F "$t/resources.ap_"
