#!/usr/bin/env bash
# Does the part of an Android build that Maven has no plugin for: unpacks the AARs onto the class
# path, makes R with Debian's aapt (resources of the app and of the AARs), takes the stock face
# cascade from Debian's opencv-data, OpenCV's natives from the openpnp jar, and tells Robolectric
# where the resources and the manifest are.
set -euo pipefail
base=$1
opencv_jar=$2
t=$base/target
mkdir -p "$t/classes" "$t/aar-x" "$t/generated-sources/r" "$t/res-gen/raw" "$t/natives" \
         "$t/test-classes/com/android/tools"

extra=com.belveria.dbg.baseview:com.belveria.dbg.common:com.belveria.card.face:com.belveria.school.nfcservice
res=()
for aar in "$t"/aar/*.aar; do
  d=$t/aar-x/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'
  fi
  [ -n "$(find "$d/res" -type f 2>/dev/null | head -1)" ] && res+=(-S "$d/res")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # the checked-in com.android.databinding.library.R stays as it is
  [ -n "$pkg" ] && [ "$pkg" != com.android.databinding.library ] && extra=$extra:$pkg
done

cp /usr/share/opencv4/haarcascades/haarcascade_frontalface_alt.xml "$t/res-gen/raw/"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" -S "$t/res-gen" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$extra"

case $(uname -m) in aarch64|arm64) arch=ARMv8 ;; *) arch=x86_64 ;; esac
if [ ! -f "$t/natives/libopencv_java3.so" ]; then
  unzip -qjo "$opencv_jar" "nu/pattern/opencv/linux/$arch/libopencv_java490.so" -d "$t/natives"
  mv "$t/natives/libopencv_java490.so" "$t/natives/libopencv_java3.so"
fi

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.belveria.school.record
PROPS

# Test data: real face photos from Debian's python3-skimage (the astronaut, public domain, and the
# 25x25 faces of its Labeled Faces in the Wild subset), not committed.
if [ ! -f "$t/testdata/lfw_subset.npy" ]; then
  mkdir -p "$t/testdata/deb"
  (cd "$t/testdata/deb" && apt-get download python3-skimage >/dev/null 2>&1 \
    && dpkg-deb --fsys-tarfile python3-skimage_*.deb \
       | tar -x --strip-components=7 -C .. ./usr/lib/python3/dist-packages/skimage/data/astronaut.png \
              ./usr/lib/python3/dist-packages/skimage/data/lfw_subset.npy) \
    || echo "prepare.sh: python3-skimage not fetched (run apt-get update); face tests will fail" >&2
  rm -rf "$t/testdata/deb"
fi
