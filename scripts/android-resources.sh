#!/usr/bin/env bash
# Does what the Android Gradle plugin would do for this app, with Debian's aapt v1 (run by Maven
# in generate-sources, after the AARs are copied into target/aars):
# copies each library's res/ with the three fix-ups aapt v1 needs, packages them with the app's
# res/ and assets/ into target/genio.ap_, generates the libraries' R classes, and puts every
# AAR's classes on the class path (target/classes; androidx.test's monitor in target/test-classes).
set -euo pipefail
cd "$(dirname "$0")/.."
aars=target/aars libres=target/libres gen=target/generated-sources/r
rm -rf "$libres" "$gen"
mkdir -p "$libres" "$gen" target/classes target/test-classes
res_args=() packages=()
extract() { unzip -qo "$1" -d "$2" -x 'META-INF/*' > /dev/null 2>&1 || [ $? = 11 ]; }  # 11: no META-INF
for file in "$aars"/*.aar; do
    aar=${file%.aar} name=$(basename "${file%.aar}")
    [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
    [[ $name = test.* ]] && continue
    packages+=("$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        cp -r "$aar/res" "$libres/$name"
        find "$libres/$name" -path '*/values*' -name '*.xml' -exec perl -pi -e \
            's{<id name=}{<item type="id" name=}g;
             s{<attr\b[^>]*>}{my $t = $&; $t =~ s/\s+format="[^"]*"// if $t =~ /name="android:/; $t}ge' {} +
        find "$libres/$name" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
        res_args+=(-S "$libres/$name")
    fi
    for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
        [ ! -f "$jar" ] || extract "$jar" target/classes
    done
done
extract "$aars/test.androidx.test.monitor/classes.jar" target/test-classes
# the stand-in for es.voghdev.pdfviewpager (stubs/) is a library with resources too
res_args+=(-S stubs/pdfviewpager/res) packages+=(es.voghdev.pdfviewpager.library)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F target/genio.ap_ --extra-packages "$extra"
# the app's own R is the committed src/main/java/.../R.java, which public.xml holds aapt to
rm "$gen/it/elnetro/genio21giorni/R.java"
