#!/usr/bin/env bash
# The start: builds, then launches the app under Robolectric with stubs/server running; actions come from standard
# input (README, "The start"). Its arguments go to the JVM as settings, e.g. -Dstubs.appVersion=7.35.0 publishes
# that app version on stubs/server.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -DskipTests test-compile >&2
exec java -Djdk.net.hosts.file=stubs/hosts -Djavax.net.ssl.keyStore=target/stubs-tls.p12 -Djavax.net.ssl.keyStorePassword=stubtls \
  -Djavax.net.ssl.trustStore=target/stubs-tls.p12 -Djavax.net.ssl.trustStorePassword=stubtls -Drobolectric.usePreinstrumentedJars=false "$@" \
  -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" org.junit.runner.JUnitCore com.eldara.carmaster.StartApp
