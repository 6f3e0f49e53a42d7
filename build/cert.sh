#!/bin/bash
# Makes the stand-in server's TLS key and self-signed certificate, target/standin.p12, for the HTTPS
# hosts the libraries call (the Qiniu SDK's zone server). The test JVM trusts it (surefire's
# javax.net.ssl.trustStore) and the stand-in server ends TLS with it.
set -e
out=${1:-target}
mkdir -p "$out"
[ -f "$out/standin.p12" ] || keytool -genkeypair -keystore "$out/standin.p12" -storetype PKCS12 -storepass standin \
  -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stand-in -ext SAN=dns:uc.qbox.me
