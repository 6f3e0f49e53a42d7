#!/bin/bash
# Maven puts no AAR on a class path: unpack each AAR that copy-dependencies brought, put its
# classes.jar into the compile (or test) output and leave its res/ for aapt.
set -e
cd "${1:-$(dirname "$0")/../target}"
unpack() { # aar-files-dir unpack-dir classes-dir
  rm -rf "$2"; mkdir -p "$2" "$3"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d="$2/$(basename "$f" .aar)"
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && unzip -qo "$OLDPWD/$f")
    [ -f "$d/classes.jar" ] && (cd "$3" && unzip -qo "$OLDPWD/$d/classes.jar")
  done
}
unpack aar-files aar classes
unpack test-aar-files test-aar test-classes
