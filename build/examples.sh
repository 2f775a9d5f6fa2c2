#!/usr/bin/env bash
# The library parts' examples (README, "Library parts"): builds, then runs examples.LibraryExamples under Robolectric;
# each example prints what its part answers.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -DskipTests test-compile >&2
exec java -Drobolectric.usePreinstrumentedJars=false \
  -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" org.junit.runner.JUnitCore examples.LibraryExamples
