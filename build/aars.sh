#!/bin/sh
# Unpacks the AAR dependencies: classes into target/classes, resources beside them, then links
# every resource with aapt and writes the R classes of the app and of each library package.
set -e
T=target
rm -rf $T/aar && mkdir -p $T/aar $T/classes $T/generated-sources/r
PKGS=com.nj.baijiayun.module_main:com.nj.baijiayun.module_course
RES="-S src/main/res"
for f in $T/aar-deps/*.aar; do
  n=$(basename "$f" .aar)
  mkdir -p $T/aar/$n && (cd $T/aar/$n && unzip -qo ../../../"$f")
  (cd $T/classes && unzip -qo ../aar/$n/classes.jar)
  [ -s $T/aar/$n/R.txt ] && PKGS=$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar/$n/AndroidManifest.xml)
  if [ -d $T/aar/$n/res ]; then
    # aapt reads ids declared as <item type="id">, not the newer <id> tag
    find $T/aar/$n/res -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"[^>]*/>#<item type="id" name="\1"/>#g' {} +
    RES="$RES -S $T/aar/$n/res"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages $PKGS
