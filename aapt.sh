#!/usr/bin/env bash
# Run by Maven in generate-sources, after the AARs are copied to target/aars/{main,test}:
# unpacks them, puts their classes on the classpath, has Debian's aapt compile the resources
# and write R for the app and each library package, and tells Robolectric where they are.
# Robolectric's own AARs go to target/test-aar-classes, outside the folder surefire scans.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
res=(-S src/main/res)
packages=
for scope in main test; do
    classes=$t/classes
    [ $scope = test ] && classes=$t/test-aar-classes
    mkdir -p "$classes"
    for aar in "$t"/aars/$scope/*.aar; do
        dir=$t/aar/$scope/$(basename "$aar" .aar)
        [ $scope = test ] && [ -d "$t/aar/main/$(basename "$aar" .aar)" ] && continue
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
        done
        if [ $scope = main ]; then
            [ -d "$dir/res" ] && res+=(-S "$dir/res")
            packages=${packages:+$packages:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        fi
    done
done
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    --extra-packages "$packages" -J "$t/generated-sources/r" -F "$t/resources.ap_"
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=st.xiaomi.mia4.xiaomimia4.theme.wallpapers
EOF
