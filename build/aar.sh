#!/usr/bin/env bash
# Build step (exec-maven-plugin, generate-sources): unpacks the AARs that maven-dependency-plugin
# listed in target/aars-*.txt, puts their classes (classes.jar and libs/*.jar) into target/classes
# (test-only AARs into target/test-classes) and runs Debian's aapt over the app's resources and the
# libraries' ones: R classes go to target/generated-sources/r, resources and assets to
# target/resources.ap_, which Robolectric reads through test_config.properties.
set -euo pipefail
framework_res="$1"
cd "$(dirname "$0")/.."
t=target
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }
main_aars=$(read_list "$t/aars-main.txt")
test_aars=$(read_list "$t/aars-test.txt")
res_args=()
packages=()

unpack() { # $1 the AAR, $2 the classes folder
  local dir="$t/aar/$(basename "$1" .aar)"
  if [ ! -d "$dir" ]; then mkdir -p "$dir"; unzip -qo "$1" -d "$dir"; fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qqo "$jar" -d "$2"; fi
  done
  rm -rf "$2/META-INF"
  aar_dir="$dir"
}

for aar in $main_aars; do
  unpack "$aar" "$t/classes"
  if [ -d "$aar_dir/res" ] && [ -n "$(ls -A "$aar_dir/res")" ]; then
    res_args+=(-S "$aar_dir/res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar_dir/AndroidManifest.xml" | head -n 1)
    # androidx.core's R class is committed (src/main/java/androidx/core/R.java).
    if [ "$package" != "androidx.core" ]; then packages+=("$package"); fi
  fi
done
for aar in $test_aars; do
  case " $main_aars " in *" $aar "*) ;; *) unpack "$aar" "$t/test-classes" ;; esac
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I "$framework_res" -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --extra-packages "$extra"
