#!/bin/bash
# Compiles each stand-in native library stubs/native/<name>.c to target/native/lib<name>.so,
# found by the JVM through java.library.path.
set -e
cd "$(dirname "$0")/.."
out=${1:-target}
mkdir -p "$out/native"
jh=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}
for c in stubs/native/*.c; do
  [ -e "$c" ] || continue
  n=$(basename "$c" .c)
  gcc -shared -fPIC -O1 -I"$jh/include" -I"$jh/include/linux" -o "$out/native/lib$n.so" "$c"
done
