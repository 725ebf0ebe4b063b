#!/usr/bin/env bash
# Unzips the AARs that Maven copied to target/aars (classes onto the class path, res for aapt),
# then runs Debian's aapt to make R.java for the app and every R package that the code or an AAR reads,
# and the resource apk that Robolectric loads.  Args: <app package> <extra R packages, colon-separated>
set -euo pipefail
cd "$(dirname "$0")/.."
app_pkg=$1; extra=$2
t=target; x=$t/aar-x; mkdir -p $x $t/classes $t/generated-sources/r
res_args=(); pkgs=$extra
for aar in $t/aars/*.aar; do
  n=$(basename "$aar" .aar); d=$x/$n
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    if [ -d "$d/res/values" ]; then
      # aapt 1 reads neither aapt2's <id name=".."/> nor attributes newer than API 29
      find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item name="\1" type="id"/>#g' \
        -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"\s*/>#<attr name="\1"/>#g' {} +
    fi
    # aapt 1 wants an id declared before a layout refers to it
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' ! -path '*values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    touch "$d/.done"
  fi
  if [ ! -f "$t/classes/.aar-$n" ]; then
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $t/classes; done
    touch "$t/classes/.aar-$n"
  fi
  # the old support library (needed by Parse and SmartRefreshLayout) gives classes only: androidx has its resources
  grep -q 'package="android.support' "$d/AndroidManifest.xml" && continue
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs="$pkgs:$p"
  fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $t/generated-sources/r/*
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --custom-package "$app_pkg" --extra-packages "$pkgs"
