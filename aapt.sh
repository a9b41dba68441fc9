#!/usr/bin/env bash
# Build step run by Maven: unpacks each AAR that Maven copied to target/aars, puts its classes on
# the class path (target/classes, or target/test-classes for test AARs), then links the app's and
# the AARs' resources with aapt into R classes and target/resources.ap_.
set -euo pipefail
framework=$1
t=target
res=() assets=() packages=()
for aar in "$t"/aars/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  dir=$t/aar/$scope/$(basename "$aar" .aar)
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  classes=$t/classes
  [ "$scope" = test ] && classes=$t/test-classes
  mkdir -p "$classes"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
  [ "$scope" = test ] && continue
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  [ -d "$dir/assets" ] && assets+=(-A "$dir/assets")
  [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
mkdir -p "$t/generated-sources/aapt"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res[@]}" "${assets[@]}" -J "$t/generated-sources/aapt" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$t/resources.ap_"
