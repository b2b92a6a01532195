#!/bin/sh
# Links every Java and Kotlin source of the build (001_merge, 002_unnamed, stubs) into target/src/java
# and target/src/kotlin, leaving out the files that build/excluded.txt names (one path a line, from the
# project root; '#' starts a comment). The compilers read target/src only. The classes of an earlier build go:
# they may hold R ids that aapt has since changed, and the compiler would recompile only changed sources.
set -e
rm -rf target/classes target/test-classes
out=$PWD/target/src
rm -rf "$out"; mkdir -p "$out/java" "$out/kotlin"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' build/excluded.txt | grep -v '^$' | sort -u > target/excluded.sorted
for root in 001_merge/src/main/java 002_unnamed/src/main/java stubs; do
  [ -d "$root" ] || continue
  (cd "$root" && find . -type f \( -name '*.java' -o -name '*.kt' \)) | sed 's#^\./##' | while read -r f; do
    echo "$root/$f"
  done
done | sort > target/sources.all
comm -23 target/sources.all target/excluded.sorted | while read -r p; do
  rel=${p#001_merge/src/main/java/}; rel=${rel#002_unnamed/src/main/java/}; rel=${rel#stubs/}
  case "$p" in *.kt) dest=$out/kotlin/$rel ;; *) dest=$out/java/$rel ;; esac
  mkdir -p "$(dirname "$dest")"; ln -s "$PWD/$p" "$dest"
done
